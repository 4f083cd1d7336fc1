package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the two servers the app calls, which can't be had here, on okhttp's MockWebServer
 * on this machine, answering from the files in stubs/data:
 * the offers server, GET /api/common/getLinkApps.php?myApp=PACKAGE, answers {"listApp": [...]}
 * from apps.json without the asking app; the coin ticker, GET /v1/ticker/ID, answers a one-entry
 * array for that coin from ticker.json, and 404 for an id it does not hold.
 */
public class StubServer extends Dispatcher {
    private static MockWebServer server;

    /**
     * Starts the server once and points the app's two base URLs (the system properties
     * coin.base.url and offers.base.url) at it.
     */
    public static synchronized MockWebServer start() throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new StubServer());
            server.start();
            String url = "http://" + server.getHostName() + ":" + server.getPort();
            System.setProperty("coin.base.url", url);
            System.setProperty("offers.base.url", url);
        }
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl requestUrl = request.getRequestUrl();
        try {
            if (requestUrl.encodedPath().equals("/api/common/getLinkApps.php")) {
                JsonObject answer = read("apps.json").getAsJsonObject();
                Iterator<JsonElement> apps = answer.getAsJsonArray("listApp").iterator();
                while (apps.hasNext()) {
                    if (apps.next().getAsJsonObject().get("package").getAsString().equals(requestUrl.queryParameter("myApp"))) {
                        apps.remove();
                    }
                }
                return new MockResponse().setBody(answer.toString());
            }
            if (requestUrl.encodedPath().startsWith("/v1/ticker/")) {
                for (JsonElement coin : read("ticker.json").getAsJsonArray()) {
                    if (coin.getAsJsonObject().get("id").getAsString().equals(requestUrl.pathSegments().get(2))) {
                        JsonArray answer = new JsonArray();
                        answer.add(coin);
                        return new MockResponse().setBody(answer.toString());
                    }
                }
            }
            return new MockResponse().setResponseCode(404);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }

    private static JsonElement read(String name) throws IOException {
        try (Reader reader = new FileReader("stubs/data/" + name)) {
            return new JsonParser().parse(reader);
        }
    }
}

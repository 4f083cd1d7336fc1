package com.apps.btcminer.model;

/**
 * A news site: its name and the URL that the news list shows and opens.
 */
public class NewItem {
    private String name;
    private String url;

    public NewItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Keeps one shared holder that saves a map of AppLink entries as JSON in account preferences and
 * reads it back, caching the last map read in appLinkMap.
 */
package com.apps.btcminer.custom;

import android.app.Activity;

import com.apps.btcminer.AccountPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UserHolder {

    public Map<String, AppLink> appLinkMap;
    private static UserHolder instance = null;

    public static final String KEY_APP_LINK = "KEY_APP_LINK";

    public static UserHolder getInstance(){
        if(instance ==null)
            instance = new UserHolder();
        return instance;
    }

    /**
     * Writes the wrapped map to preferences only; appLinkMap picks up the new entries on the next
     * getAppLinkList call.
     */
    public void setAppLinkList(Map<String,AppLink> appLinksPut, Activity act){
        if(appLinkMap==null)
            appLinkMap = new HashMap<>();
        Gson gson = new Gson();
        AccountPrefs.putStringPref(KEY_APP_LINK,gson.toJson(new ObjectWrapper(appLinksPut)),act);
    }

    public Map<String, AppLink> getAppLinkList(Activity act){
        if(appLinkMap==null)
            appLinkMap = new HashMap<>();
            // The TypeToken keeps the generic map type so Gson can rebuild AppLink values.
            Type type = new TypeToken<ObjectWrapper<Map<String,AppLink>>>() {}.getType();
            String json = AccountPrefs.getStringValue(KEY_APP_LINK, act, "");
            Gson gson = new Gson();
            ObjectWrapper wrapper = gson.fromJson(json, type);
            // When nothing parses, an empty map is returned and appLinkMap is left unchanged.
            if(wrapper == null) {
                return new HashMap<>();
            } else {
                appLinkMap = (Map<String, AppLink>) wrapper.getObject();
                return appLinkMap;
            }
    }
}

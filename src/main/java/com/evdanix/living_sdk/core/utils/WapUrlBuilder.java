/*
 * Merges the user JSON into the page JSON, building the free-login address from the result; a user
 * field replaces any page field with the same key.
 */
package com.evdanix.living_sdk.core.utils;

import com.evdanix.app.res.AppResourceConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Free-login web page addresses: host + "wap/freeLogin?urlType=T&data=JSON", the JSON holding the
 * user part (qesJson) and the page parameters (urlJson, which carries urlType).
 */
public class WapUrlBuilder {
    public static String WAP_URL = "http://m.shopsite.example/";

    public static String build(String qesJson, String urlJson) {
        JsonParser parser = new JsonParser();
        // urlJson must parse to a JSON object, otherwise getAsJsonObject throws.
        JsonObject data = parser.parse(urlJson).getAsJsonObject();
        // Example: page {"urlType":"2","a":1} plus user {"a":5,"uid":9} gives
        // {"urlType":"2","a":5,"uid":9}.
        for (Map.Entry<String, JsonElement> e : parser.parse(qesJson).getAsJsonObject().entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        // When urlType is absent the parameter is sent empty; it is added as it stands, while the
        // data is URL-encoded.
        String urlType = data.has("urlType") ? data.get("urlType").getAsString() : "";
        String host = AppResourceConfig.apiBaseUrlOverride != null ? AppResourceConfig.apiBaseUrlOverride : WAP_URL;
        try {
            return host + "wap/freeLogin?urlType=" + urlType + "&data=" + URLEncoder.encode(data.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this catch only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }
}

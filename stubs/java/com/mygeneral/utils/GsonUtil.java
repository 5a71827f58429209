/* Stand-in for the maker's helper library (com.mygeneral, not served by any registry): Gson
 * helpers. */
package com.mygeneral.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class GsonUtil {
    private GsonUtil() {
    }

    public static Gson buildGson() {
        return new GsonBuilder().create();
    }

    /** True when s is a JSON object or array. */
    public static boolean isJsonString(String s) {
        if (s == null) {
            return false;
        }
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() || e.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}

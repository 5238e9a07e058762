/*
 * Thin wrappers around one shared Gson instance for serializing objects and parsing JSON into a
 * given class.
 */
package app.util;

import com.google.gson.Gson;

public class GsonUtils {
    public static Gson gson = new Gson();

    public static <T> String toJson(T t) {
        return gson.toJson(t);
    }

    public static Object fromJson(String json, Class c) {
        return gson.fromJson(json, c);
    }
}

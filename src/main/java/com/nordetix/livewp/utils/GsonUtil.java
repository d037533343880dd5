/*
 * Wraps one shared Gson instance to turn objects into JSON and JSON text back into maps, lists,
 * single values or typed beans. The instance is created in the static initializer, so it is
 * non-null before any method runs. Only jsonToBean catches parse errors; the other parsers let
 * Gson's exceptions reach the caller.
 */
package com.nordetix.livewp.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/***
 * 
 *@description Json 解释成 List、Map、Java Bean 
 */
public class GsonUtil {
    /**
     * Shared by every method below; Gson instances are thread-safe, so concurrent callers can use
     * this one field.
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 将对象转成json格式
     * 
     * @param object
     * @return String
     */
    public static String objectToJson(Object object) {
        String jsonString = null;
        if (gson != null) {
            jsonString = gson.toJson(object);
        }
        return jsonString;
    }

    /**
     * 将json格式转换成map对象
     * 
     * @param jsonString
     * @return Map<?, ?>
     */
    public static Map<?, ?> jsonToMap(String jsonString) {
        Map<?, ?> map = null;
        if (gson != null) {
            // With wildcard type arguments Gson builds a map of generic values, so numbers come
            // back as Double; for example {"a":1} maps "a" to 1.0.
            map = gson.fromJson(jsonString, new TypeToken<Map<?, ?>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 将json格式转换成list对象，并准确指定类型
     * 
     * @param jsonString
     * @return List<?>
     */
    public static List<?> jsonToList(String jsonString, Type type) {
        List<?> list = null;
        if (gson != null) {
            // The caller passes the full list type, such as a TypeToken of a list of some bean, so
            // elements come back as that bean instead of as generic maps.
            list = gson.fromJson(jsonString, type);
        }
        return list;
    }

    /**
     * 将json格式转换成list对象
     * 
     * @param jsonString
     * @return List<?>
     */
    public static List<?> jsonToList(String jsonString) {
        List<?> list = null;
        if (gson != null) {
            // Without an element type, objects in the array come back as maps and numbers as
            // Double.
            list = gson.fromJson(jsonString, new TypeToken<List<?>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 根据json格式查找相关的value
     * 
     * @param jsonString
     * @return
     */
    public static Object getJsonValue(String jsonString, String key) {
        Object value = null;
        Map<?, ?> map = null;
        if (gson != null) {
            // Only top-level keys are searched. A missing key or an empty object gives null, and
            // nested values come back as maps or lists.
            map = jsonToMap(jsonString);
        }
        if (map != null && map.size() > 0)
            value = map.get(key);
        return value;
    }

    /**
     * 将json格式转换成bean对象
     *
     * @param jsonString
     * @return T
     */
    public static <T> T jsonToBean(String jsonString, Class<T> cls) {
        T obj = null;
        if (gson == null) {
            return null;
        }
        try {
            // Malformed JSON is printed and null is returned; Gson also returns null for null or
            // empty input.
            obj = gson.fromJson(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

}

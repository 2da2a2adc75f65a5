// Stand-in for the wallet SDK's JSON binder (com.baidu.wallet.core.utils): not the SDK. It fills the
// public fields of a new instance (String, int, long, boolean, double) from a JSON object.
package com.baidu.wallet.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> cls) throws JSONException {
        JSONObject obj = new JSONObject(json);
        T t;
        try {
            java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            t = c.newInstance();
        } catch (Exception e) {
            throw new JSONException("cannot create " + cls.getName());
        }
        for (Field f : cls.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !obj.has(f.getName())) {
                continue;
            }
            try {
                Class<?> type = f.getType();
                String name = f.getName();
                if (type == String.class) {
                    f.set(t, obj.optString(name));
                } else if (type == int.class) {
                    f.setInt(t, obj.optInt(name));
                } else if (type == long.class) {
                    f.setLong(t, obj.optLong(name));
                } else if (type == boolean.class) {
                    f.setBoolean(t, obj.optBoolean(name));
                } else if (type == double.class) {
                    f.setDouble(t, obj.optDouble(name));
                }
            } catch (IllegalAccessException e) {
                throw new JSONException(e.getMessage());
            }
        }
        return t;
    }
}

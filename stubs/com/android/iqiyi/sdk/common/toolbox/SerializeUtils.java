// Stand-in for the SerializeUtils helper of the client SDK's common toolbox (not served by any registry).
package com.android.iqiyi.sdk.common.toolbox;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable object into a string (Java serialization, then Base64) and back.
 */
public class SerializeUtils {

    /**
     * The object as a string; null when it is null or cannot be serialized.
     */
    public static String getSeriString(Object object) {
        if (!(object instanceof Serializable)) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The object a string of getSeriString stands for; null when the string is empty or not such
     * a string.
     */
    public static Object getObjectFromSerString(String serString) {
        if (serString == null || serString.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(serString, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}

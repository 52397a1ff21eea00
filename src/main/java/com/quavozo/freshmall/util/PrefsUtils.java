/*
 * Stores and reads values in the private shared-preferences file named share_data. putValue picks
 * the typed setter from the value's runtime class, then hands the editor to EditorCompat.
 * EditorCompat saves with apply when reflection finds it and with commit otherwise. getBoolean
 * reads from the same file, so a Boolean written by putValue can be read back there.
 */
package com.quavozo.freshmall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 数据持久化
 */
public class PrefsUtils {

    /**
     * 存放值
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences shared = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double, is stored as its toString text; a null value throws
            // here.
            editor.putString(key, value.toString());
        }
        EditorCompat.applyEditor(editor);
    }

    /**
     * 获取boolean的值
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences shared = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // Returns defValue when the key is absent; a key saved as another type makes
        // SharedPreferences throw ClassCastException.
        return shared.getBoolean(key, defValue);
    }

    private static class EditorCompat {
        /**
         * Looked up once when the class loads, and null when Editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void applyEditor(Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply writes to disk in the background and returns no result; commit is the
                    // fallback after any reflective failure and writes synchronously.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
            } catch (IllegalAccessException unused) {
            } catch (InvocationTargetException unused) {
            }
            editor.commit();
        }


    }

}

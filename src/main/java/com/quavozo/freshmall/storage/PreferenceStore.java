/*
 * Base for stores that keep values as Java properties files in the app-private "config" directory,
 * one file per name. Subclasses load the whole file, change keys and write it back, so a save
 * keeps the keys it did not touch. Helpers turn missing values into empty strings, null or 0.
 */
package com.quavozo.freshmall.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 配置文件存储基类
 */
public abstract class PreferenceStore {

    public Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    //文件存储
    protected Properties loadProperties(String fName) {
        Properties props = new Properties();
        FileInputStream fis = null;
        // Any failure, such as a missing file, is swallowed and an empty Properties is returned;
        // subclasses treat empty as nothing saved.
        try {
            File dirConf = this.context.getDir("config", Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + fName);
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e2) {
            }
        }
        return props;
    }

    protected void saveProperties(Properties props, String fName) {
        FileOutputStream fos = null;
        try {
            // Writing replaces the whole file with the given properties; errors are printed and
            // otherwise ignored.
            File dirConf = this.context.getDir("config", Context.MODE_PRIVATE);
            File conf = new File(dirConf, fName);
            fos = new FileOutputStream(conf);
            props.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e2) {
            }
        }
    }

    protected String nonNull(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    protected String intToString(int value) {
        return String.valueOf(value);
    }

    protected String getProperty(Properties props, String key) {
        if (props != null) {
            return props.getProperty(key);
        }
        return null;
    }

    /**
     * Missing or non-numeric values become 0. For example, "12" gives 12, while null or "abc"
     * gives 0.
     */
    protected int getInt(Properties props, String key) {
        String value = getProperty(props, key);
        int intValue = 0;
        try {
            intValue = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return intValue;
    }

    /**
     * Deleting a file that does not exist does nothing.
     */
    protected void deleteFile(String filename) {
        File file = this.context.getDir("config", Context.MODE_PRIVATE);
        File src = new File(file, filename);
        if (src.exists()) {
            src.delete();
        }
    }

}

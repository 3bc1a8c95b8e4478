package com.zaldavia.dev.libs.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache: one file per key in a cache directory. Values are strings (UTF-8) or
 * Serializable objects. One ACache exists per directory, so every caller of the same directory
 * shares its lock.
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * The cache in the app's cache directory, sub-directory "ACache".
     */
    public static ACache get(Context context) {
        return get(new File(context.getCacheDir(), "ACache"));
    }

    public static ACache get(File cacheDir) {
        synchronized (sInstances) {
            String key = cacheDir.getAbsolutePath();
            ACache cache = sInstances.get(key);
            if (cache == null) {
                cache = new ACache(cacheDir);
                sInstances.put(key, cache);
            }
            return cache;
        }
    }

    private File file(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        write(key, value.getBytes(UTF_8));
    }

    /**
     * Null when nothing is stored under key.
     */
    public String getAsString(String key) {
        byte[] bytes = read(key);
        return bytes != null ? new String(bytes, UTF_8) : null;
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            write(key, bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under key or the stored bytes are not a readable object, for
     * example after the class changed.
     */
    public Object getAsObject(String key) {
        byte[] bytes = read(key);
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    /**
     * Deletes every entry of this cache directory.
     */
    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Writes to a temporary file first and renames it, so a reader never sees half an entry.
     */
    private synchronized void write(String key, byte[] bytes) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File target = file(key);
        File temp = new File(cacheDir, target.getName() + ".tmp");
        try {
            FileOutputStream out = new FileOutputStream(temp);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            if (!temp.renameTo(target)) {
                target.delete();
                temp.renameTo(target);
            }
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                return bos.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}

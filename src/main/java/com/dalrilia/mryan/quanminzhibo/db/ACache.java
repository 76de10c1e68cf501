/*
 * Stores strings and serializable objects as files, one per key, and reads them back. Every get
 * call builds a new instance over the same folder, so instances share entries only through the
 * files. Write failures are printed and otherwise ignored.
 */
package com.dalrilia.mryan.quanminzhibo.db;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * Small file cache under the app's cache dir (folder "ACache"), one file per key. Used to show the
 * last lists and banners before the network answers. A missing or unreadable entry reads as null.
 * The folder is made again when "clear cache" in the settings has removed it.
 */
public class ACache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        dir.mkdirs();
        // The file name is the key's String.hashCode in decimal, e.g. key "a" gives file "97";
        // string and object entries share that name, so the last put for a key wins whichever type
        // it was.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // Written as UTF-8, matching getAsString; FileOutputStream replaces any earlier
            // content.
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized from the file length, then filled by repeated reads, since one read
        // may return fewer bytes.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the file ends early, only the bytes actually read are decoded.
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A string entry, or an object whose class has changed, fails to read here and comes
            // back as null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}

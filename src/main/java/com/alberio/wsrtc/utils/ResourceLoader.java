/*
 * Loads a packed resource into a map of names to bytes. loadBytesMap opens the source from assets
 * or from a file path according to its prefix, optionally wraps the stream in DesCipher
 * decryption, and passes it to ZipUtils.readZipEntries. The stream is closed afterwards.
 */
package com.alberio.wsrtc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.wsrtc.crypto.DesCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * @ingroup  utils
 * @brief 资源加载器
 */
public class ResourceLoader {
    /**
     * 通过ZIP包创建一个文件缓存
     * @param pgzName 资源路径，支持 assets:// 与 file:// 前缀
     * @param decoder  解密器，为null时不解密
     * @param context 应用程序上下文
     * @return 创建的文件缓存
     */
    public static Map<String,byte[]> loadBytesMap(String pgzName, DesCipher decoder, Context context) {
        Map<String,byte[]> pgzBytesMap = null;
        // An empty name or a null context returns null without opening anything.
        if (!TextUtils.isEmpty(pgzName) && (context != null)) {

            InputStream is = null;

            try {
                if (pgzName.startsWith("assets://")) {
                    // Android assets 目录下
                    String assertName = pgzName.substring("assets://".length());

                    is = context.getAssets().open(assertName);

                } else if (pgzName.startsWith("file://")) {
                    // SD卡，Data目录等
                    String filePath = pgzName.substring("file://".length());
                    File file = new File(filePath);
                    if (file.isFile() && file.exists()) {
                        is = new FileInputStream(filePath);
                    } else {
                        return  null;
                    }

                } else {
                    return  null;
                }

                if (decoder != null) {
                    is = decoder.decryptStream(is);
                }

            } catch (FileNotFoundException e) {

                e.printStackTrace();

            } catch (Exception e) {

                e.printStackTrace();

            }

            // Exceptions are only printed, so a failed open leaves is null and the method returns
            // null.
            if (is == null) {
                pgzBytesMap =  null;
            } else {

                pgzBytesMap = ZipUtils.readZipEntries(is);

                try {
                    is.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return pgzBytesMap;
    }
}

/*
 * Loads key/value settings from a properties file and serves them as trimmed strings. Instances
 * come only from loadFromFile, which returns null on any read failure. loadDefault looks for
 * alberio_rtc.conf in the directory that FileUtils2.getExternalSubDir returns.
 */
package com.alberio.wsrtc.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class RtcConfig {

    private Properties properties = null;

    /**
     * Private so that loadFromFile is the only way to build an instance, and it always attaches
     * the loaded properties.
     */
    private RtcConfig(){

    }

    /**
     * Returns null if the external directory is unavailable or if alberio_rtc.conf is absent or
     * unreadable.
     */
    public static RtcConfig loadDefault(){
        File defaultFile = FileUtils2.getExternalSubDir("");
        if(defaultFile != null){
            defaultFile = new File(defaultFile,"alberio_rtc.conf");
            if(defaultFile.exists())
                return loadFromFile(defaultFile);
        }
        return null;
    }

    public static RtcConfig loadFromFile(File propFile){
        if(propFile == null){
            return null;
        }

        Properties properties = new Properties();

        try{
            // Any failure to open or parse the file makes the method return null instead of a
            // partly loaded config.
            properties.load(new FileInputStream(propFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        RtcConfig config = new RtcConfig();
        config.properties = properties;

        return config;
    }

    public String getValue(String key){
        return getValueOrDefault(key, null);
    }

    public String getValueOrDefault(String key, String defaultValue){
        // With no properties attached, the lookup is logged and skipped, so the caller gets
        // defaultValue.
        if (properties == null) {
            ALog.e("StreamProperties", "mProperties is null,ignore");
        } else {
            String property = properties.getProperty(key);
            if (property != null) {
                // Surrounding whitespace is stripped, so a stored value "42 " comes back as "42";
                // a missing key falls through to defaultValue.
                return property.trim();
            }
        }

        return defaultValue;
    }

}

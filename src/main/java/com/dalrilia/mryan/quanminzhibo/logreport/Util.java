/*
 * Fetches the device's public address from a web service that replies with a single line of script
 * wrapping a JSON object.
 */
package com.dalrilia.mryan.quanminzhibo.logreport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class Util {

    /**
     * Asks the same service as Https.getIpShare for the public address ("cip"); withCity appends
     * its city name ("cname") after a space. Runs on the calling thread, so not on the main one.
     */
    public static String getPublicIp(boolean withCity) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new URL("http://pv.sohu.com/cityjson?ie=utf-8").openConnection().getInputStream(), "utf-8"));
        try {
            String line = reader.readLine();
            // Only the text from the first { to the last } is parsed, which strips the script
            // around the JSON. A reply with no braces throws here.
            JSONObject json = JSON.parseObject(line.substring(line.indexOf("{"), line.lastIndexOf("}") + 1));
            String ip = json.getString("cip");
            return withCity ? ip + " " + json.getString("cname") : ip;
        } finally {
            // Closing in finally releases the stream even when reading or parsing throws.
            reader.close();
        }
    }
}

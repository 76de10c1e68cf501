// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Checks the request signature the way h_http.Http (and network.RequestIntercepter) build it: the
 * last "time" and "sign" parameters are the signature; sign = md5(the other parameters' values in
 * key order + time + salt). Http sorts a list of keys, so a key sent n times adds its last value n
 * times; RequestIntercepter sorts a map, so once. A value the app signed as null ("null" in the
 * string) goes out empty, so each empty value is tried both ways.
 * The Retrofit client com.fennevel.network.api.Api signs with its own salt and looks each value up
 * in a map it never fills: its sign is md5("null" once per parameter + time + its salt).
 */
class Sign {
    private static final String SALT = "SIGN_SALT_PLACEHOLDER";
    private static final String API_SALT = "YOUR_SIGN_SALT";

    static boolean valid(List<String[]> params) {
        int time = last(params, "time");
        int sign = last(params, "sign");
        if (time < 0 || sign < 0 || !params.get(time)[1].matches("-?\\d+")) return false;
        StringBuilder nulls = new StringBuilder();
        for (int i = 2; i < params.size(); i++) nulls.append("null");
        if (params.get(sign)[1].equals(md5(nulls + params.get(time)[1] + API_SALT))) return true;
        Map<String, String> values = new TreeMap<>();
        Map<String, Integer> counts = new TreeMap<>();
        for (int i = 0; i < params.size(); i++) {
            if (i == time || i == sign) continue;
            String[] p = params.get(i);
            values.put(p[0], p[1]);
            counts.merge(p[0], 1, Integer::sum);
        }
        String[] empty = values.entrySet().stream().filter(e -> e.getValue().isEmpty()).map(Map.Entry::getKey).toArray(String[]::new);
        int k = Math.min(empty.length, 10);
        for (int mask = 0; mask < 1 << k; mask++) {
            for (int i = 0; i < k; i++) values.put(empty[i], (mask >> i & 1) == 1 ? "null" : "");
            StringBuilder list = new StringBuilder();
            StringBuilder map = new StringBuilder();
            for (Map.Entry<String, String> e : values.entrySet()) {
                for (int n = counts.get(e.getKey()); n > 0; n--) list.append(e.getValue());
                map.append(e.getValue());
            }
            String tail = params.get(time)[1] + SALT;
            String expected = params.get(sign)[1];
            if (expected.equals(md5(list + tail)) || expected.equals(md5(map + tail))) return true;
        }
        return false;
    }

    private static int last(List<String[]> params, String name) {
        for (int i = params.size() - 1; i >= 0; i--) if (params.get(i)[0].equals(name)) return i;
        return -1;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

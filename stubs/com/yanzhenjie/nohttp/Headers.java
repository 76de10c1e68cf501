// Stand-in for NoHttp 1.1.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Response headers, names compared case-insensitively. */
public class Headers {
    private final Map<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers(Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> e : headers.entrySet())
            if (e.getKey() != null) map.put(e.getKey(), e.getValue());
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public String getValue(String key) {
        List<String> values = map.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}

// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Platform endpoints under system/: start-up settings, the user agreement, the app package list. */
class SystemApi {
    SystemApi(StubServer server) {
        JSONObject seed = server.seed;
        // Read by InitDataConfigMgr.parseJson.
        server.add("system/initData", req -> Reply.ok(seed.getJSONObject("initData")));
        // Https.service reads data.content.
        server.add("system/about/getRegistAgreement", req -> Reply.ok(seed.getJSONObject("registAgreement")));
        // UploadDialog reads data[0]: the newest package for the client type in the request header,
        // its apkUrl on this server.
        server.add("system/appPackage/getAppPackage", req -> {
            JSONArray list = new JSONArray();
            for (Object p : seed.getJSONArray("appPackages"))
                if (String.valueOf(((JSONObject) p).get("clientType")).equals(req.header("clientType")))
                    list.add(new JSONObject(true).fluentPutAll((JSONObject) p).fluentPut("apkUrl", server.baseUrl() + ((JSONObject) p).getString("apkUrl")));
            list.sort((a, b) -> ((JSONObject) b).getIntValue("verno") - ((JSONObject) a).getIntValue("verno"));
            return Reply.ok(list);
        });
    }
}

// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** A reply in the shape BaseHttps reads: {"code":200,"message":...,"data":...}; errors carry another code. */
public class Reply {
    final int status;
    final String body;
    /** A reply that is not the app's JSON (a file, object storage): these bytes of this type. */
    byte[] bytes;
    String type = "application/json;charset=utf-8";
    /** Extra response headers, name then value. */
    final java.util.List<String[]> headers = new java.util.ArrayList<>();

    Reply(int status, int code, String message, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        if (data != null) json.put("data", data);
        this.status = status;
        this.body = JSON.toJSONString(json);
    }

    static Reply raw(int status, byte[] bytes, String type) {
        Reply r = new Reply(status, status, "", null);
        r.bytes = bytes;
        r.type = type;
        return r;
    }

    static Reply ok(Object data) {
        return new Reply(200, 200, "成功", data);
    }

    static Reply file(byte[] bytes, String type) {
        Reply reply = new Reply(200, 200, "", null);
        reply.bytes = bytes;
        reply.type = type;
        return reply;
    }

    static Reply fail(int code, String message) {
        return new Reply(200, code, message, null);
    }
}

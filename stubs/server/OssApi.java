// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The object storage (Aliyun OSS, endpoint oss-cn-beijing.aliyuncs.com) that the served OSS SDK
 * uploads to, which cannot be reached here: the test host's network sends requests for
 * *.aliyuncs.com, and for the SDK's HTTPDNS address, through StubServer as proxy. Objects are kept
 * by bucket (the host's first label) and key; a PUT needs the keys of an STS token issued by
 * system/system/getOssToken, and a PUT with an x-oss-callback header calls the callback's path on
 * this server with the callback body, as OSS would call the app's server, and answers with its reply.
 */
class OssApi {
    static final String HOST = "oss-cn-beijing.aliyuncs.com";
    /** HTTPDNS server the SDK asks for the address of an OSS host. */
    private static final String HTTPDNS = "203.107.1.1";

    private final StubServer server;
    /** bucket/key → content. */
    private final Map<String, byte[]> objects = new HashMap<>();
    /** AccessKeyId → {AccessKeySecret, SecurityToken, user id} of the STS tokens issued. */
    private final Map<String, String[]> tokens = new HashMap<>();

    OssApi(StubServer server) {
        this.server = server;
        server.addHost("." + HOST, this::object);
        // The HTTPDNS answer here always lists no addresses, whereas Aliyun's HTTPDNS returns IP
        // addresses for the host that was asked about.
        server.addHost(HTTPDNS, req -> Reply.raw(200, "{\"host\":\"\",\"ips\":[],\"ttl\":60}".getBytes(StandardCharsets.UTF_8), "application/json"));
    }

    /** The public URL of an object. */
    static String url(String bucket, String key) {
        return "http://" + bucket + "." + HOST + "/" + key;
    }

    synchronized void put(String bucket, String key, byte[] content) {
        objects.put(bucket + "/" + key, content);
    }

    synchronized boolean has(String bucket, String key) {
        return objects.containsKey(bucket + "/" + key);
    }

    /** A new STS token for the user: {AccessKeyId, AccessKeySecret, SecurityToken}. */
    synchronized String[] issue(User u) {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        String[] token = {UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString().replace("-", ""), String.valueOf(u.id)};
        // Issued tokens are kept for the life of the server and never expire, unlike STS
        // credentials, which carry an expiration time after which OSS rejects them.
        tokens.put(id, token);
        return new String[]{id, token[0], token[1]};
    }

    private Reply object(Req req) throws Exception {
        String bucket = req.header("Host").replaceAll(":\\d+$", "");
        bucket = bucket.substring(0, bucket.length() - HOST.length() - 1);
        String key = req.path;
        if ("GET".equals(req.method())) {
            byte[] content;
            synchronized (this) {
                content = objects.get(bucket + "/" + key);
            }
            return content == null ? error(404, "NoSuchKey", "The specified key does not exist.") : Reply.raw(200, content, "application/octet-stream");
        }
        // Only GET and PUT are served; OSS also answers HEAD, DELETE and POST on objects, which
        // here all get 405.
        if (!"PUT".equals(req.method())) return error(405, "MethodNotAllowed", "The specified method is not allowed.");
        String auth = req.header("Authorization");
        String[] token;
        synchronized (this) {
            // Only the AccessKeyId between "OSS " and the last colon is looked up, and the
            // signature after the colon is never checked, whereas OSS recomputes it and answers
            // 403 SignatureDoesNotMatch when it differs.
            token = auth == null || !auth.startsWith("OSS ") || !auth.contains(":") ? null
                    : tokens.get(auth.substring(4, auth.lastIndexOf(':')));
        }
        if (token == null) return error(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        if (!token[1].equals(req.header("x-oss-security-token"))) return error(403, "InvalidSecurityToken", "The security token you provided is invalid.");
        put(bucket, key, req.body);
        String etag = "\"" + hex(MessageDigest.getInstance("MD5").digest(req.body)) + "\"";
        Reply reply;
        String callback = req.header("x-oss-callback");
        if (callback == null) {
            reply = Reply.raw(200, new byte[0], "application/xml");
        } else {
            JSONObject cb = JSON.parseObject(new String(Base64.getDecoder().decode(callback), StandardCharsets.UTF_8));
            String vars = req.header("x-oss-callback-var");
            JSONObject values = vars == null ? new JSONObject() : JSON.parseObject(new String(Base64.getDecoder().decode(vars), StandardCharsets.UTF_8));
            String body = cb.getString("callbackBody");
            for (String name : values.keySet())
                body = body.replace("${" + name + "}", URLEncoder.encode(String.valueOf(values.get(name)), "UTF-8"));
            // Every variable not sent in x-oss-callback-var is blanked, including system variables
            // such as ${bucket}, ${object}, ${size}, ${etag} and ${mimeType}, which OSS fills in
            // with the uploaded object's own values.
            body = body.replaceAll("\\$\\{[^}]*\\}", "");
            List<String[]> params = new ArrayList<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.add(new String[]{pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8")});
            }
            Reply answer = server.call(new URI(cb.getString("callbackUrl")).getPath().replaceAll("^/+", ""), params);
            if (answer.status != 200) return error(203, "CallbackFailed", "Error status : " + answer.status + ".");
            reply = Reply.raw(200, answer.body.getBytes(StandardCharsets.UTF_8), "application/json");
        }
        reply.headers.add(new String[]{"ETag", etag});
        reply.headers.add(new String[]{"x-oss-request-id", UUID.randomUUID().toString()});
        return reply;
    }

    private static Reply error(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>" + HOST + "</HostId></Error>";
        return Reply.raw(status, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}

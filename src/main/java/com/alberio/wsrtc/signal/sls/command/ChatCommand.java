/*
 * Builds a JSON command of the form {"command": name, "param": {...}} from string and integer
 * parameters added earlier, then passes it through WsAuthToken.encrypt when the encrypt flag is
 * set. Parameters must be added with putStringParam or putIntParam before buildCommand is called.
 * Each buildCommand call rebuilds the string from the current contents of both maps.
 */
package com.alberio.wsrtc.signal.sls.command;

import com.alberio.wsrtc.utils.ALog;
import com.alberio.wsrtc.utils.WsAuthToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 聊天命令：将命令名和参数构建为 JSON 字符串，可选加密。
 */
public class ChatCommand extends BaseCommand {

    protected String label = "";
    private Map<String, String> stringParams = new HashMap<String, String>();
    private Map<String, Integer> intParams = new HashMap<String, Integer>();

    public ChatCommand() {

    }

    public ChatCommand(String command) {
        this.command = command;
        this.encrypt = true;
    }

    public ChatCommand(String command, boolean encrypt) {
        this.command = command;
        this.encrypt = encrypt;
    }

    public void putIntParam(String key, Integer value) {
        intParams.put(key, value);
    }

    public void putStringParam(String key, String value) {
        stringParams.put(key, value);
    }

    @Override
    public String buildCommand() {
        String data = "";
        try {
            JSONStringer jSONStringer = new JSONStringer();
            jSONStringer.object();
            jSONStringer.key("command").value(command);
            jSONStringer.key("param");
            jSONStringer.object();
            // String parameters are written before integer ones; within each group the order
            // follows HashMap iteration, so it is not predictable.
            for (Entry<String, String> entry : stringParams.entrySet()) {
                jSONStringer.key(entry.getKey()).value(entry.getValue());
            }
            for (Entry<String, Integer> entry : intParams.entrySet()) {
                jSONStringer.key(entry.getKey()).value(entry.getValue());
            }
            jSONStringer.endObject();
            jSONStringer.endObject();
            data = jSONStringer.toString();
            ALog.d("ChatCommandSender", "performHttpRequest: command:" + command);
            if (!encrypt) {
                ALog.d("ChatCommandSender", "performHttpRequest: param:" + data);
            }

            // The param JSON is logged only when encryption is off, so encrypted commands keep
            // their plaintext out of the logs.
            if (encrypt) {
                data = WsAuthToken.encrypt(data);
            }
        } catch (JSONException jSONException) {
            // A JSONException makes the method return an empty string instead of partial JSON.
            data = "";
            jSONException.printStackTrace();
        }
        return data;
    }
}

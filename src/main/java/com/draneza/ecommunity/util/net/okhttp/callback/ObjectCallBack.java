/*
 * Turns an encrypted response into a Response holding typed data. The body's "json" field is
 * decrypted with the key the request was encrypted with and logged under title. The plaintext's
 * message and data are then mapped onto code, message, data, list and pageInfo.
 */
package com.draneza.ecommunity.util.net.okhttp.callback;

import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.util.crypto.CryptoUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.okhttp.utils.L;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用请求的密钥解密 {"json":密文}，明文 {"message":{"ec","em"},"data":…} 解析为Response：
 * String类型时data为整个明文；data含pageInfo时gridData为list；数组为list；对象为data
 */
public abstract class ObjectCallBack extends Callback {
    private final Class clazz;
    private final String key;
    private final String title;

    public ObjectCallBack(Class clazz, String key, String title) {
        this.clazz = clazz;
        this.key = key;
        this.title = title;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object parseNetworkResponse(okhttp3.Response response) throws Exception {
        // A missing "json" field yields an empty string. Any exception from decrypting or parsing
        // is thrown to RequestCall, which reports it through onError.
        String json = new JSONObject(response.body().string()).optString("json");
        String text = CryptoUtil.decrypt(json, key, "DESede/ECB/PKCS7Padding");
        L.e(title + " = " + text);
        JSONObject object = new JSONObject(text);
        // message is required and throws when absent, while ec and em default to empty strings.
        JSONObject message = object.getJSONObject("message");
        Response result = new Response();
        result.setCode(message.optString("ec"));
        result.setMessage(message.optString("em"));
        Object data = object.opt("data");
        // Branch order matters: the pageInfo check must come before the plain object case, since a
        // paged result is also a JSONObject. Data that is missing, null or a primitive sets
        // neither data nor list.
        if (clazz == String.class) {
            result.setData(text);
        } else if (data instanceof JSONObject && ((JSONObject) data).has("pageInfo")) {
            result.setList(JsonBeanParser.parseList(clazz, ((JSONObject) data).optJSONArray("gridData")));
            result.setPageInfo(JsonBeanParser.parse(PageInfo.class, ((JSONObject) data).optJSONObject("pageInfo")));
        } else if (data instanceof JSONArray) {
            result.setList(JsonBeanParser.parseList(clazz, (JSONArray) data));
        } else if (data instanceof JSONObject) {
            result.setData(JsonBeanParser.parse(clazz, (JSONObject) data));
        }
        return result;
    }
}

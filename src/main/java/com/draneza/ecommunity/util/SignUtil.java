/*
 * Signs text with HMAC-SHA1 keyed by secret, both encoded as UTF-8, and returns the MAC as
 * standard Base64.
 */
package com.draneza.ecommunity.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 天气接口签名：HMAC-SHA1，Base64文本
 */
public class SignUtil {

    public static String sign(String data, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Every failure inside the try, including a null data or secret, ends as an
            // IllegalStateException, so callers never receive a null signature.
            throw new IllegalStateException(e);
        }
    }
}

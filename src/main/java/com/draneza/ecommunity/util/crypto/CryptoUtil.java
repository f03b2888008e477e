/*
 * Encrypts and decrypts request and response text. generateKey turns a time string into a key,
 * cipher() prepares a JDK Cipher from that key and a transformation, and encrypt and decrypt wrap
 * it with UTF-8 text and Base64. Both sides must use the same key and transformation for decrypt
 * to recover the text.
 */
package com.draneza.ecommunity.util.crypto;

import com.draneza.ecommunity.util.TextFormatUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求报文加解密：密钥由请求时间(HHmmss)生成，密文为Base64文本
 */
public class CryptoUtil {

    /**
     * 由时间串生成24位密钥：SHA-256摘要的十六进制前24位
     */
    public static String generateKey(String time) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(time.getBytes(StandardCharsets.UTF_8));
            // Only the first 24 characters are kept; cipher() later encodes them as UTF-8 to form
            // the key bytes.
            return TextFormatUtil.bytesToHex(digest).substring(0, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text, String key, String transformation) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key, transformation).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(data);
    }

    public static String decrypt(String text, String key, String transformation) throws Exception {
        byte[] data = cipher(Cipher.DECRYPT_MODE, key, transformation).doFinal(Base64.getDecoder().decode(text));
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * PKCS7Padding对8字节分组与JDK的PKCS5Padding相同
     */
    private static Cipher cipher(int mode, String key, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation.replace("PKCS7Padding", "PKCS5Padding"));
        // For "DESede/ECB/PKCS7Padding", the Cipher is created as "DESede/ECB/PKCS5Padding" and
        // the key spec algorithm is "DESede".
        String algorithm = transformation.split("/")[0];
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
        return cipher;
    }
}

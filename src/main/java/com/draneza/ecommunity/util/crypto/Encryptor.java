/*
 * Computes a SHA-1 digest of the given bytes and returns it as hex through TextFormatUtil; a
 * missing algorithm is rethrown as IllegalStateException.
 */
package com.draneza.ecommunity.util.crypto;

import com.draneza.ecommunity.util.TextFormatUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1摘要，结果为小写十六进制串（合作方页面令牌、手势密码）
 */
public class Encryptor {

    public String encrypt(byte[] data) {
        try {
            return TextFormatUtil.bytesToHex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

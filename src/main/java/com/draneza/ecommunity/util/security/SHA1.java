/*
 * Returns the same hex SHA-1 digest as Encryptor, creating a new Encryptor on each call.
 */
package com.draneza.ecommunity.util.security;

import com.draneza.ecommunity.util.crypto.Encryptor;

/**
 * SHA-1摘要，同Encryptor
 */
public class SHA1 {

    public String getDigestOfString(byte[] data) {
        return new Encryptor().encrypt(data);
    }
}

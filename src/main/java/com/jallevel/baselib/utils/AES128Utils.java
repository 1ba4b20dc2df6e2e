/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, using the key's UTF-8 bytes as the
 * AES key, and returns the ciphertext as single-line Base64; cipher errors surface as an unchecked
 * exception.
 */
package com.jallevel.baselib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 加密：AES/ECB/PKCS5Padding，16 字节密钥，结果 Base64（不换行）
 */
public class AES128Utils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key's UTF-8 byte length sets the key size: 16 bytes gives AES-128; a length that
            // AES does not accept makes init throw InvalidKeyException, which is rethrown below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES 加密失败", e);
        }
    }
}

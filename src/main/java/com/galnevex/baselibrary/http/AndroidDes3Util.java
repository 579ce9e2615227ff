/*
 * Encrypts and decrypts UTF-8 text with Triple DES in CBC mode and returns Base64 text; the two
 * public pairs differ only in which AppConfig key they pass. encrypt and decrypt each build a
 * fresh Cipher through cipher(), which derives the key and takes the IV from AppConfig.DES3_IV, so
 * no cipher state is shared between calls. Any failure, including a null argument, surfaces as
 * IllegalArgumentException with the original exception as its cause.
 */
package com.galnevex.baselibrary.http;

import android.util.Base64;

import com.galnevex.baselibrary.config.AppConfig;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES（DESede/CBC/PKCS5Padding）加解密，密文为 Base64 文本。
 * encode/decode 用接口密钥，encodeUpdate/decodeUpdate 用升级接口密钥。
 * 失败时抛出 IllegalArgumentException。
 */
public class AndroidDes3Util {

    private static final String ALGORITHM = "DESede/CBC/PKCS5Padding";

    public static String encode(String plainText) {
        return encrypt(plainText, AppConfig.DES3_KEY());
    }

    public static String decode(String encryptText) {
        return decrypt(encryptText, AppConfig.DES3_KEY());
    }

    public static String encodeUpdate(String plainText) {
        return encrypt(plainText, AppConfig.DES3_UPDATE_KEY());
    }

    public static String decodeUpdate(String encryptText) {
        return decrypt(encryptText, AppConfig.DES3_UPDATE_KEY());
    }

    private static String encrypt(String plainText, String key) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
            byte[] data = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line; decrypt uses DEFAULT, which also accepts text
            // that contains line breaks.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("3DES encode failed", e);
        }
    }

    private static String decrypt(String encryptText, String key) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
            byte[] data = cipher.doFinal(Base64.decode(encryptText, Base64.DEFAULT));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("3DES decode failed", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("desede")
                .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // CBC needs an 8-byte IV, and both directions must use the same key and IV, or decryption
        // fails on padding or yields wrong text.
        cipher.init(mode, secretKey, new IvParameterSpec(AppConfig.DES3_IV().getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}

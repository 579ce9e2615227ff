// Stand-in for RxTool (com.vondear.rxtool), not served: only what this app calls.
package com.vondear.rxtool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as upper-case hex strings.
 */
public class RxEncryptTool {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private RxEncryptTool() {
    }

    /** MD5 of the string's UTF-8 bytes. */
    public static String encryptMD5ToString(String data) {
        MessageDigest md5 = md5();
        return toHex(md5.digest(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** MD5 of the file's content; "" when the file can't be read. */
    public static String encryptMD5File2String(File file) {
        MessageDigest md5 = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return toHex(md5.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}

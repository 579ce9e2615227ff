/*
 * Helpers for signing and encrypting requests. getSortedContent turns a parameter map into a
 * canonical key=value string, and getMD5 hashes a string to lowercase hex. The two RSA methods
 * encrypt with an X.509 public key and return Base64 text. The methods share no state, and each
 * caught failure comes back as an empty string.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.util.Base64;

import com.galnevex.baselibrary.cons.Cons;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public class SignUtils {

    public static String getSortedContent(Map<String, Object> map) {
        StringBuffer content = new StringBuffer();
        // Keys are copied and sorted in natural String order, so {b=2, a=1} always gives "a=1&b=2"
        // whatever order the map iterates in. An empty map gives "", and a null value is written
        // as "null".
        List<String> keys = new ArrayList<String>(map.keySet());
        // 按照key做首字母升序排列
        Collections.sort(keys);
        int index = 0;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Object value = map.get(key);
            content.append((index == 0 ? "" : "&") + key + "=" + value);
            index++;
        }
        return content.toString();
    }

    /**
     * 生成签名数据
     *
     * @param input
     *            需要签名的字符串
     * @return 小写十六进制的MD5字符串，失败时返回空串
     */
    public static String getMD5(String input) {

        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            byte[] bs = md.digest(input.getBytes());
            // 把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bs.length; i++) {
                // Masking turns the signed byte into 0 to 255, and values up to 0xf get a leading
                // zero, e.g. 0x0a becomes "0a". The 16-byte digest therefore always gives 32
                // characters.
                int temp = bs[i] & 0xff;
                if (temp <= 0xf) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(temp));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }

    public static final String RSA = "RSA";

    public static final String TRANSFORMATION = "RSA/None/PKCS1Padding";

    /**
     * Expects the key as DER-encoded X.509 bytes. Base64.DEFAULT output contains line breaks, and
     * any exception returns "".
     */
    public static String encryptByPublicKey(byte[] data, byte[] key) {
        String value = "";
        try {
            // 生成publickey
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(key);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            PublicKey publicKey = keyFactory.generatePublic(pubKeySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            value = Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String rsaEncode(String src) {
        String key = Cons.RSA_PUBLIC_KEY;
        String value = "";
        try {
            // The constant is Base64 text holding an X.509 public key. PKCS#1 padding limits the
            // UTF-8 input to the key size in bytes minus 11; longer input throws and gives "".
            byte[] decoded = Base64.decode(key, Base64.DEFAULT);
            RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(decoded));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            value = Base64.encodeToString(cipher.doFinal(src.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}

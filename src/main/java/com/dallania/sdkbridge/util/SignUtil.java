/*
 * The key is read from OrderConfig.SIGN_KEY on each call, so changing it at startup affects every
 * later signature.
 */
package com.dallania.sdkbridge.util;

import com.dallania.sdkbridge.order.OrderConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {
    //签名:str加密钥的MD5,小写十六进制
    public static String GetSign(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((str + OrderConfig.SIGN_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a byte as two unsigned digits: 5 gives 05, -1 gives ff, so the
                // result is always 32 characters.
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

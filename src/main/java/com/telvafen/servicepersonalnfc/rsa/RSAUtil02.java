/*
 * Encrypts a UTF-8 string with an RSA public key supplied as Base64 X.509 text. getPublicKey
 * decodes the key, and encrypt encrypts the plaintext chunk by chunk with PKCS#1 padding, joins
 * the cipher blocks and returns them as one unwrapped Base64 string.
 */
package com.telvafen.servicepersonalnfc.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding，分段加密，结果 Base64）
 */
public class RSAUtil02 {

    // 1024 位密钥每段最多 117 字节明文
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * 由 Base64 编码的 X.509 公钥得到 PublicKey
     */
    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 公钥加密，失败时返回空字符串
     */
    public static String encrypt(String plain, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] data = plain.getBytes("UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 250-byte input becomes chunks of 117, 117 and 16 bytes, giving three 128-byte
            // blocks (384 bytes) with a 1024-bit key. An empty string produces no blocks, so the
            // result is "".
            for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // A bad key or cipher error also returns "", so callers cannot tell a failure from
            // empty input.
            e.printStackTrace();
            return "";
        }
    }
}

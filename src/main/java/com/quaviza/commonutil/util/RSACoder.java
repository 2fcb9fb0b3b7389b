package com.quaviza.commonutil.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key. Formats (the server must use the same): the public key is
 * standard Base64 of its X.509 (SubjectPublicKeyInfo) encoding, the server's private key is
 * PKCS#8; cipher "RSA/ECB/PKCS1Padding"; all binary values travel as standard Base64 (padded,
 * no line breaks). {@link #decryptByPublicKey} reverses what the server encrypted with its private
 * key (PKCS#1 type 1, e.g. the raw AES key bytes). Data longer than one block is handled in blocks:
 * encryption splits the plain bytes into pieces of (key bytes - 11) and joins the cipher blocks,
 * decryption reads blocks of (key bytes).
 */
public class RSACoder {

    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    public static byte[] decryptByPublicKey(String data, String publicKey) throws Exception {
        RSAPublicKey key = publicKey(publicKey);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return doBlocks(cipher, Base64.decode(data, Base64.DEFAULT), (key.getModulus().bitLength() + 7) / 8);
    }

    public static byte[] encryptByPublicKey(String data, String publicKey) throws Exception {
        RSAPublicKey key = publicKey(publicKey);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return doBlocks(cipher, data.getBytes(StandardCharsets.UTF_8), (key.getModulus().bitLength() + 7) / 8 - 11);
    }

    public static String encryptBASE64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static RSAPublicKey publicKey(String base64Key) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT));
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    private static byte[] doBlocks(Cipher cipher, byte[] input, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize) {
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}

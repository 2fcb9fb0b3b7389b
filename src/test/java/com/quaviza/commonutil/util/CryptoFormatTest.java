/*
 * Checks the app's crypto helpers against a server side written with javax.crypto and
 * java.util.Base64: the RSA-wrapped session key, AES-ECB bodies both ways, RSA payloads split over
 * several blocks, CBC password encryption, and when PreferenceUtil asks for a new AES key. Each
 * test builds the server's half itself, so no network or stub is involved.
 */
package com.quaviza.commonutil.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's side of the key exchange and body encryption against a server that does the same
 * with plain javax.crypto and java.util.Base64.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoFormatTest {

    /**
     * A fresh RSA pair of the given size per call; 1024 bits gives 128-byte blocks.
     */
    private static KeyPair rsa(int bits) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(bits);
        return generator.generateKeyPair();
    }

    @Test
    public void sessionKeyFromTheServerEncryptsAndDecryptsBodies() throws Exception {
        KeyPair pair = rsa(1024);
        String pubKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        byte[] rawAes = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        Cipher wrap = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The server wraps the AES key with its private key, so the app unwraps it with the public
        // key it received.
        wrap.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        String aesSecretKey = Base64.getEncoder().encodeToString(wrap.doFinal(rawAes));

        // what GetAesAppKeyService stores under "AES"
        String aes = RSACoder.encryptBASE64(RSACoder.decryptByPublicKey(aesSecretKey, pubKey));

        String request = "{\"mobile\":\"13812345678\",\"password\":\"秘密\"}";
        // The server side uses AES/ECB/PKCS5Padding with the raw 16 bytes, so the app must recover
        // those same bytes from its stored string.
        Cipher server = Cipher.getInstance("AES/ECB/PKCS5Padding");
        server.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rawAes, "AES"));
        String sent = AESCipher.aesEncryptbase64keyString(request, aes);
        assertEquals(request, new String(server.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));

        // The same cipher object is re-initialised to encrypt a response that the app then
        // decrypts.
        server.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(rawAes, "AES"));
        String response = Base64.getEncoder().encodeToString(server.doFinal("{\"status\":1}".getBytes(StandardCharsets.UTF_8)));
        assertEquals("{\"status\":1}", AESCipher.aesDecryptString(response, aes));
    }

    @Test
    public void registerPayloadLongerThanOneRsaBlockReachesTheServerWhole() throws Exception {
        KeyPair pair = rsa(1024);
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String payload = "{\"uuid\":\"0f8fad5b-d9cb-469f-a165-70867728950e\",\"mobile\":\"13812345678\","
                + "\"smsVerifyCode\":\"123456\",\"passWord\":\"Abcdefg1!\"}";
        // 117 bytes is the most one 1024-bit RSA block holds with PKCS#1 padding (128 − 11), so
        // this payload forces more than one block.
        assertTrue(payload.getBytes(StandardCharsets.UTF_8).length > 117);

        byte[] sent = Base64.getDecoder().decode(RSACoder.encryptBASE64(RSACoder.encryptByPublicKey(payload, key)));
        Cipher server = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        server.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // The server decrypts each 128-byte ciphertext block on its own and joins the pieces; the
        // payload must come back whole and in order.
        for (int i = 0; i < sent.length; i += 128) {
            plain.write(server.doFinal(sent, i, 128));
        }
        assertEquals(payload, plain.toString("UTF-8"));
    }

    @Test
    public void newPasswordIsCbcWithTheServersKeyAndIv() throws Exception {
        // Key and IV are 16 characters each, so 16 UTF-8 bytes: AES-128 with a 16-byte IV.
        String key = "k3y-0f-16-chars!";
        String iv = "1nit-vector-16b!";
        String sent = AESCipher.aesEncryptString("Abcdefg1!", key, iv);
        Cipher server = Cipher.getInstance("AES/CBC/PKCS5Padding");
        server.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        assertEquals("Abcdefg1!", new String(server.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));
    }

    @Test
    public void aesKeyIsFetchedWhenMissingOrExpired() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PreferenceUtil.shouldUpdateAes(context));
        // Any non-empty key with an expiry one day ahead (86,400,000 ms) counts as fresh.
        PreferenceUtil.set("AES", "MDEyMzQ1Njc4OWFiY2RlZg==", context);
        PreferenceUtil.set("AESVALUExpire", System.currentTimeMillis() + 86_400_000L, context);
        assertFalse(PreferenceUtil.shouldUpdateAes(context));
        // One millisecond in the past is already expired.
        PreferenceUtil.set("AESVALUExpire", System.currentTimeMillis() - 1L, context);
        assertTrue(PreferenceUtil.shouldUpdateAes(context));
    }
}

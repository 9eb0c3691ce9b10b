/*
 * Checks RSAUtil against the JDK. Encrypt must give base64 that the matching 1024-bit private key
 * decrypts with PKCS#1 padding, also for text longer than one block. buildSign must keep the JSON
 * fields and add an MD5 sign over them sorted by key.
 */
package cn.elvator.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    @Test
    public void encryptDecryptsWithThePrivateKeyAlsoOverSeveralBlocks() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The public key is passed as MIME base64 of its X.509 encoding, which has line breaks, so
        // encrypt must accept those.
        String publicKey = Base64.getMimeEncoder().encodeToString(pair.getPublic().getEncoded());

        String shortText = "{\"device\":\"abc\"}";
        StringBuilder longText = new StringBuilder();
        // 45 appends of 9 chars make 405 chars, which is 585 UTF-8 bytes. That is more than the
        // 117 bytes one PKCS#1 block of a 1024-bit key carries, so encrypt must split.
        while (longText.length() < 400) {
            longText.append("事件-event-");
        }
        assertEquals(shortText, decrypt(RSAUtil.encrypt(shortText, publicKey), pair));
        assertEquals(longText.toString(), decrypt(RSAUtil.encrypt(longText.toString(), publicKey), pair));
    }

    @Test
    public void buildSignAddsTheDigestOfTheFieldsInKeyOrder() throws Exception {
        JsonObject signed = JsonParser.parseString(
                RSAUtil.buildSign("{\"b\":2,\"a\":\"x\",\"c\":{\"d\":true}}")).getAsJsonObject();

        assertEquals("x", signed.get("a").getAsString());
        assertEquals(2, signed.get("b").getAsInt());
        // The expected sign is MD5 of a=x&b=2&c=..., with nested c kept as JSON text, printed as
        // 32 zero-padded lowercase hex digits.
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest("a=x&b=2&c={\"d\":true}".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), signed.get("sign").getAsString());
    }

    private static String decrypt(String base64, KeyPair pair) throws Exception {
        byte[] data = Base64.getDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each ciphertext block of a 1024-bit key is 128 bytes, so blocks are decrypted one by one
        // and joined; a length that is not a multiple of 128 would throw.
        for (int offset = 0; offset < data.length; offset += 128) {
            out.write(cipher.doFinal(data, offset, 128));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

/*
 * Cryptographic helpers for outgoing requests: RSA encryption of text with a Base64 public key, a
 * random seed, and a signing step that adds an MD5 digest of a JSON object's fields under "sign".
 * The seed comes from one SecureRandom shared by all callers.
 */
package cn.elvator.sdk.utils;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

public class RSAUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * RSA/PKCS#1 encryption with a Base64 X.509 public key, block by block (key size less 11 bytes
     * each), the joined cipher text as Base64.
     */
    public static String encrypt(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding takes 11 bytes of each block. A 2048-bit key gives (2048 + 7) / 8 = 256
        // bytes, which leaves 245 bytes of plain text per block.
        int blockSize = (key.getModulus().bitLength() + 7) / 8 - 11;
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each block is encrypted on its own and the outputs are joined in order. For example, 600
        // bytes split into 245, 245 and 110 give three 256-byte blocks: 768 bytes, or 1024 Base64
        // characters.
        for (int offset = 0; offset < plain.length; offset += blockSize) {
            out.write(cipher.doFinal(plain, offset, Math.min(blockSize, plain.length - offset)));
        }
        // NO_WRAP keeps the Base64 text on one line, with no newline characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * A fresh random nonce for the request.
     */
    public static int randomSeed(Object request) {
        // nextInt's bound is exclusive, so the seed lies between 0 and Integer.MAX_VALUE - 1 and
        // is never negative.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    /**
     * The same JSON object with a "sign" field: the MD5 of its fields as key=value joined by &amp;, in
     * key order.
     */
    public static String buildSign(String json) {
        // The input must be a JSON object; anything else makes getAsJsonObject throw.
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        // The TreeMap orders the keys by string comparison, so the signed text does not depend on
        // the field order of the input JSON.
        Map<String, JsonElement> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            JsonElement value = entry.getValue();
            // Primitives are written without quotes through getAsString, while objects, arrays and
            // null use their JSON text. For example, {"b":2,"a":"x"} becomes a=x&b=2.
            text.append(entry.getKey()).append('=').append(value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        // A "sign" field already in the input is part of the signed text, and is then replaced by
        // the new digest.
        object.addProperty("sign", md5(text.toString()));
        return object.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as positive, and %032x pads leading zeros,
            // so the result is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

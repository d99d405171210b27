package com.branoro.msmartsdk.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's hashes and ciphers. Anything that talks to the SDK (cloud, device) must compute the
 * same, so every method states exactly what it does.
 *
 * <p><b>Common rules.</b> Strings are turned into bytes as UTF-8. "hex" means two lower-case hex
 * digits per byte, no separators; hex input is also accepted in upper case. Every AES here is
 * AES-128 in ECB mode with PKCS#5/PKCS#7 padding ({@code AES/ECB/PKCS5Padding}): the ciphertext
 * is the plaintext length rounded up to the next multiple of 16 (a plaintext whose length is
 * already a multiple of 16 gains a whole block of 0x10 bytes). A null argument, a malformed hex
 * string or a ciphertext that does not decrypt (wrong length, wrong key, bad padding) gives null
 * instead of an exception.</p>
 *
 * <p><b>AES keys.</b></p>
 * <ul>
 * <li>{@link #encodeAES}/{@link #decodeAES}: the key string's UTF-8 bytes, cut to 16 bytes or
 * padded with 0x00 to 16 bytes (so "AES_KEY_16_BYTES" is used verbatim and "" is 16 zero
 * bytes).</li>
 * <li>{@link #daesWithKey}/{@link #eaesWithKey}: the 16-byte MD5 digest of the key string (the
 * SDK passes the app key).</li>
 * <li>{@link #daesWithUserIdAndKey}: the 16-byte MD5 digest of userId + appKey (plain string
 * concatenation).</li>
 * <li>LAN frames ({@link #eaes32WithoutKey}/{@link #daes32WithoutKey}): the built-in key
 * {@link #LAN_KEY_HEX}, 32 hex digits = 16 bytes, shared by the SDK and the devices.</li>
 * </ul>
 *
 * <p><b>Login.</b> The loginId comes from the cloud (user/loginId/get). The login password is
 * {@code esha(password, loginId, appKey)} = SHA-256hex(loginId + SHA-256hex(password) + appKey);
 * a password that is already SHA-256hex goes through {@code eshaWithoutEncode}. The cloud keeps
 * SHA-256hex(password) from registration and checks the same formula. The accessToken of a login
 * reply is {@code eaesWithKey(dataKey, appKey)}; the SDK recovers the dataKey with
 * {@link #daesWithKey} and uses it for {@link #encodeAES}/{@link #decodeAES} of payloads.</p>
 *
 * <p><b>LAN frames (0x5A5A).</b> The body is {@code eaes32WithoutKey(body)}; the 16 bytes after
 * the body are {@code emd5WithoutKey(frame[0 .. 40 + encryptedBody.length))} =
 * MD5(header ‖ encrypted body ‖ the 16 key bytes).</p>
 */
public class EncodeAndDecodeUtils {

    /**
     * The built-in key of LAN frames, as 32 hex digits (16 bytes). It keys the body AES and is
     * appended to the data hashed by {@link #emd5WithoutKey}.
     */
    public static final String LAN_KEY_HEX = "b0e7352cba82c345adae4876a675e7de";

    private static final byte[] LAN_KEY = hexToBytes(LAN_KEY_HEX);

    private static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static volatile EncodeAndDecodeUtils instance;

    private EncodeAndDecodeUtils() {
    }

    public static EncodeAndDecodeUtils getInstance() {
        if (instance == null) {
            synchronized (EncodeAndDecodeUtils.class) {
                if (instance == null) {
                    instance = new EncodeAndDecodeUtils();
                }
            }
        }
        return instance;
    }

    // ---------------------------------------------------------------- hashes

    /**
     * MD5 of the UTF-8 bytes of content, as 32 hex digits. Null gives null.
     */
    public String encodeMD5(String content) {
        if (content == null) {
            return null;
        }
        return bytesToHex(digest("MD5", content.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * SHA-256 of the UTF-8 bytes of content, as 64 hex digits. Null gives null.
     */
    public String encodeSHA(String content) {
        if (content == null) {
            return null;
        }
        return bytesToHex(digest("SHA-256", content.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * SHA-256hex(loginId + SHA-256hex(content) + appKey): the content is hashed first, then salted
     * with the login id in front and the app key behind. Null loginId/appKey count as "".
     */
    public String esha(String content, String loginId, String appKey) {
        return eshaWithoutEncode(encodeSHA(content), loginId, appKey);
    }

    /**
     * SHA-256hex(loginId + content + appKey): like {@link #esha} for content that is already a
     * hash. Null content gives null; null loginId/appKey count as "".
     */
    public String eshaWithoutEncode(String content, String loginId, String appKey) {
        if (content == null) {
            return null;
        }
        return encodeSHA(nullToEmpty(loginId) + content + nullToEmpty(appKey));
    }

    /**
     * The 16-byte MD5 digest of data ‖ the 16 bytes of {@link #LAN_KEY_HEX}: the signature at the
     * end of a LAN frame. Null gives null.
     */
    public byte[] emd5WithoutKey(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] salted = Arrays.copyOf(data, data.length + LAN_KEY.length);
        System.arraycopy(LAN_KEY, 0, salted, data.length, LAN_KEY.length);
        return digest("MD5", salted);
    }

    // ---------------------------------------------------------------- AES with a given key

    /**
     * AES (see class rules) of the UTF-8 bytes of content under the key string cut or 0x00-padded
     * to 16 bytes; the ciphertext as hex.
     */
    public String encodeAES(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        return bytesToHex(aes(Cipher.ENCRYPT_MODE, fitKey(key), content.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Inverse of {@link #encodeAES}: hex ciphertext in, UTF-8 plaintext out.
     */
    public String decodeAES(String hex, String key) {
        if (hex == null || key == null) {
            return null;
        }
        return bytesToString(aes(Cipher.DECRYPT_MODE, fitKey(key), hexToBytes(hex)));
    }

    /**
     * AES of the UTF-8 bytes of data under MD5(key); the ciphertext as hex. The SDK sends e.g. a
     * third-party user id this way, keyed with the app key.
     */
    public String eaesWithKey(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        return bytesToHex(aes(Cipher.ENCRYPT_MODE, md5Key(key), data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Inverse of {@link #eaesWithKey}: hex ciphertext in, the UTF-8 plaintext out, under MD5(key).
     * The SDK gets the data key of a session this way from the login reply's accessToken.
     */
    public String daesWithKey(String hex, String key) {
        if (hex == null || key == null) {
            return null;
        }
        return bytesToString(aes(Cipher.DECRYPT_MODE, md5Key(key), hexToBytes(hex)));
    }

    /**
     * Decrypts a pushed status report: hex ciphertext in, UTF-8 plaintext out (the SDK expects the
     * frame as comma-separated decimal bytes), under MD5(userId + appKey). The sender encrypts
     * the same way: AES of the UTF-8 text under MD5(userId + appKey), as hex.
     */
    public String daesWithUserIdAndKey(String hex, String userId, String appKey) {
        if (hex == null) {
            return null;
        }
        return bytesToString(aes(Cipher.DECRYPT_MODE, md5Key(nullToEmpty(userId) + nullToEmpty(appKey)),
                hexToBytes(hex)));
    }

    // ---------------------------------------------------------------- LAN frame body

    /**
     * AES of the raw bytes under the built-in key {@link #LAN_KEY_HEX}; the ciphertext bytes
     * (length rounded up to the next multiple of 16, always at least one byte longer). Null
     * gives null.
     */
    public byte[] eaes32WithoutKey(byte[] data) {
        if (data == null) {
            return null;
        }
        return aes(Cipher.ENCRYPT_MODE, LAN_KEY, data);
    }

    /**
     * Inverse of {@link #eaes32WithoutKey}: the plaintext bytes, or null when the input is null,
     * not a whole number of 16-byte blocks or badly padded.
     */
    public byte[] daes32WithoutKey(byte[] data) {
        if (data == null) {
            return null;
        }
        return aes(Cipher.DECRYPT_MODE, LAN_KEY, data);
    }

    // ---------------------------------------------------------------- helpers

    private static byte[] aes(int mode, byte[] key, byte[] input) {
        if (input == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            LogUtils.e("EncodeAndDecodeUtils", "aes failed : " + e.toString());
            return null;
        }
    }

    private static byte[] digest(String algorithm, byte[] input) {
        try {
            return MessageDigest.getInstance(algorithm).digest(input);
        } catch (NoSuchAlgorithmException e) {
            // MD5 and SHA-256 are required of every Java platform.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] fitKey(String key) {
        return Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static byte[] md5Key(String key) {
        return digest("MD5", key.getBytes(StandardCharsets.UTF_8));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16));
            sb.append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }

    /**
     * Two hex digits per byte, either case; odd length or a non-hex digit gives null.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}

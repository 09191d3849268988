/*
 * Stand-in for com.tozny:java-aes-crypto (AesCbcWithIntegrity), which no Maven registry serves.
 * Only the members this project calls, written from its callers: AES-128-CBC with PKCS5 padding and
 * an HMAC-SHA256 over IV and cipher text, keys derived from a password with PBKDF2.
 */
package com.tozny.crypto.android;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbcWithIntegrity {

    private static final int ITERATIONS = 10000;
    private static final int AES_KEY_BITS = 128;
    private static final int HMAC_KEY_BITS = 256;

    /** The encryption key and the integrity (HMAC) key. */
    public static class SecretKeys {
        private final SecretKey confidentialityKey;
        private final SecretKey integrityKey;

        SecretKeys(SecretKey confidentialityKey, SecretKey integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }
    }

    /** Cipher text with its IV and MAC; as text "iv:mac:cipherText", each part Base64. */
    public static class CipherTextIvMac {
        private final byte[] cipherText;
        private final byte[] iv;
        private final byte[] mac;

        CipherTextIvMac(byte[] cipherText, byte[] iv, byte[] mac) {
            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }

        /**
         * @param text the form {@link #toString()} gives
         */
        public CipherTextIvMac(String text) {
            String[] parts = text.split(":");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Cannot parse iv:mac:cipherText");
            }
            iv = Base64.decode(parts[0], Base64.NO_WRAP);
            mac = Base64.decode(parts[1], Base64.NO_WRAP);
            cipherText = Base64.decode(parts[2], Base64.NO_WRAP);
        }

        @Override
        public String toString() {
            return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(mac, Base64.NO_WRAP)
                    + ":" + Base64.encodeToString(cipherText, Base64.NO_WRAP);
        }
    }

    public static SecretKeys generateKeyFromPassword(String password, String salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(java.nio.charset.Charset.forName("UTF-8")),
                ITERATIONS, AES_KEY_BITS + HMAC_KEY_BITS);
        byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeys(
                new SecretKeySpec(Arrays.copyOfRange(keyBytes, 0, AES_KEY_BITS / 8), "AES"),
                new SecretKeySpec(Arrays.copyOfRange(keyBytes, AES_KEY_BITS / 8, keyBytes.length), "HmacSHA256"));
    }

    public static CipherTextIvMac encrypt(String plainText, SecretKeys keys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] iv = new byte[16];
        // The IV comes straight from a new SecureRandom here, whereas the library first applies
        // its own pseudo-random generator fixes for older Android versions before it draws random
        // bytes.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));
        return new CipherTextIvMac(cipherText, iv, mac(iv, cipherText, keys));
    }

    /**
     * @throws GeneralSecurityException when the MAC does not match: a wrong key or altered text
     */
    public static String decryptString(CipherTextIvMac civ, SecretKeys keys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        if (!MessageDigest.isEqual(mac(civ.iv, civ.cipherText, keys), civ.mac)) {
            throw new GeneralSecurityException("MAC mismatch");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(civ.iv));
        return new String(cipher.doFinal(civ.cipherText), "UTF-8");
    }

    private static byte[] mac(byte[] iv, byte[] cipherText, SecretKeys keys) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(keys.integrityKey);
        mac.update(iv);
        return mac.doFinal(cipherText);
    }
}

/*
 * Working replacement for the weifrom frame DES helper: DES/ECB/PKCS5Padding with the first 8 bytes of the key,
 * text in Base64 (same input, same output, so encrypted preference keys can be looked up again).
 */
package com.weifrom.frame.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class MXUtilsDES {
    public static String encrypt(String data, String key) {
        byte[] out = crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), key);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key) {
        byte[] out = crypt(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP), key);
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] input, String key) {
        try {
            DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

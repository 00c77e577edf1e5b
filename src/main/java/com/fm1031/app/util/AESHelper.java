package com.fm1031.app.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES/ECB/PKCS5Padding; the key's UTF-8 bytes are the AES key, the cipher text is Base64. */
public final class AESHelper {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private AESHelper() {
    }

    public static String getDecryptStr(String key, String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), UTF8);
    }
}

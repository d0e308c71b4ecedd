package com.valdetor.base.utils;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in: the SDK's string cipher is not part of this code. decrypt hands back the given text's
 * own bytes and decodes nothing.
 */
public final class CryptoUtil {

    public static final class StringCrypto {

        public static byte[] decrypt(String text) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
    }
}

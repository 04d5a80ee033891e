/*
 * Round-trips text through UTF-8 bytes and Base64 without line breaks, so decode(encode(s)) equals
 * s. Java always provides UTF-8, so the IllegalStateException branches cannot be reached;
 * malformed Base64 makes decode throw IllegalArgumentException.
 */
package com.mitano.chinanews.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The cached feed text is stored as Base64 of its UTF-8 bytes; decode gives the text back.
 */
public class ContentCodec {

    public static String encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

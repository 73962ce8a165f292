/*
 * Turns a string into a text form and back: compress deflates its UTF-8 bytes, Base64-encodes them
 * without line breaks and scrambles the result with inserted letters, while decompress strips
 * those letters, Base64-decodes and inflates. The two pipelines must mirror each other step for
 * step, so a change to scramble's insert positions needs the matching change in stripNoise. Any
 * failure on either path yields null rather than an exception.
 */
package com.sm.multiplecache.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public final class StringCodec {

    public static String compress(String stringContent) {

        if (stringContent != null) {
            byte[] deflated = deflate(stringContent);
            StringBuilder encodedString;
            try {
                encodedString = new StringBuilder(new String(
                        Base64.encode(deflated, Base64.NO_WRAP), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                encodedString = null;
            }
            // scramble returns null when encoding failed, so compress gives null instead of
            // throwing.
            return scramble(encodedString);
        }
        return null;
    }

    public static String decompress(String stringContent) {

        if (stringContent != null) {
            try {
                // Catching Exception also covers a malformed Base64 argument, so bad input comes
                // back as null.
                return inflate(Base64.decode(stripNoise(stringContent).getBytes("UTF-8"), Base64.NO_WRAP));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static byte[] deflate(String stringContent) {

        OutputStream outputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            outputStream = new DeflaterOutputStream(byteArrayOutputStream);
            outputStream.write(stringContent.getBytes("UTF-8"));
            outputStream.flush();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            // Closing the DeflaterOutputStream finishes the deflate stream and writes its trailer;
            // flush alone leaves the data incomplete, which is why the bytes are read only after
            // this.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    private static String inflate(byte[] blob) {

        String inflateData = null;

        InflaterInputStream inflaterInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] byteChunk = new byte[8192];
        int count = 0;

        try {
            inflaterInputStream = new InflaterInputStream(new ByteArrayInputStream(blob));
            // Reads in 8 KB chunks until read reports end of stream; a corrupt blob throws an
            // IOException subclass and leaves the result null.
            while ((count = inflaterInputStream.read(byteChunk)) > 0) {
                byteArrayOutputStream.write(byteChunk, 0, count);
            }
            inflateData = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
                if (inflaterInputStream != null)
                    inflaterInputStream.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        return inflateData;
    }

    // Inserts four random upper-case letters at positions derived from the length
    private static String scramble(StringBuilder encodedString) {

        if (encodedString == null) {
            return null;
        }
        // nextInt(25)+65 spans 65..89, so the letters run from 'A' to 'Y', and each of the two
        // letters is inserted twice.
        char firstRandomCharacter = (char) (new Random().nextInt(25) + 65);
        char secondRandomCharacter = (char) (new Random().nextInt(25) + 65);
        int length = encodedString.length();
        if (length > 5) {
            // Each index applies to the builder after the earlier inserts; e.g. length 10 puts
            // letters at 2, 4, 6 and 9, giving length 14.
            encodedString.insert(2, firstRandomCharacter);
            encodedString.insert((length / 2) - 1, firstRandomCharacter);
            encodedString.insert((length / 2) + 1, secondRandomCharacter);
            encodedString.insert(length - 1, secondRandomCharacter);
        }
        return encodedString.toString();
    }

    // Removes the four letters added by scramble, in reverse order
    private static String stripNoise(String encryptedString) {
        int stringLength = encryptedString.length();
        if (stringLength > 5) {
            StringBuilder encodedString = new StringBuilder(encryptedString);
            // Deleting from the highest index down undoes each insert in turn; for length 14 the
            // base length is 10, so indices 9, 6, 4 and 2 are removed.
            encodedString.deleteCharAt((stringLength - 4) - 1);
            encodedString.deleteCharAt((stringLength - 4) / 2 + 1);
            encodedString.deleteCharAt((stringLength - 4) / 2 - 1);
            encodedString.deleteCharAt(2);
            return encodedString.toString();
        }
        return encryptedString;
    }
}

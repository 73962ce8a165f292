/*
 * A fresh AES cipher is built on every call from the one fixed KEY, so text written by encrypt
 * reads back through decrypt across runs, and no cipher state is held between calls. encrypt takes
 * the UTF-8 bytes. decrypt throws on text that is not Base64 or whose length does not fit the
 * cipher's blocks.
 */
package mobi.zendanix.tj.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mobi.zendanix.sdk.util.Hash;

/**
 * md5Hex is one-way (lowercase MD5 hex, safe as a file name); encrypt and decrypt are the AES
 * pair for the small files LogFileManager keeps on the SD card, as one Base64 line.
 */
public class CryptoUtil {

	private static final byte[] KEY = "zendanix_tj_key!".getBytes();

	public static String md5Hex(String s) {
		return Hash.MD5(s).toLowerCase();
	}

	public static String encrypt(String s) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(s.getBytes("UTF-8")),
				Base64.NO_WRAP);
	}

	public static String decrypt(String s) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(s, Base64.NO_WRAP)), "UTF-8");
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher;
	}
}

package com.galnodex.android.util;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Secret algorithm class.
 * 
 */
public final class Secret {
	private static final String TAG = "Secret";

	/**
	 * hash names a MessageDigest algorithm. The result is null for null data or an unknown
	 * algorithm, which is only logged.
	 */
	public static byte[] hash(byte[] data, String hash) {
		byte[] d = null;
		if (data != null) {
			try {
				// A fresh digest on each call keeps no state shared between calls.
				MessageDigest digest = MessageDigest.getInstance(hash);
				digest.update(data);
				d = digest.digest();
			} catch (NoSuchAlgorithmException e) {
				Log.e(TAG, e.toString());
			}
		}
		return d;
	}

	/**
	 * @param data	a byte array data
	 * @return	md5 value (byte[])
	 */
	public static byte[] md5(byte[] data) {
		return hash(data, "MD5");
	}

	/**
	 * @param string	a string data
	 * @return	md5 value (string)
	 */
	public static String md5(String string) {
		return Utils.bytesToHex(md5(Utils.stringToBytes(string)));
	}

}

package com.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the user id sent to the cloud server's order detail calls: AES-128/CBC/PKCS5Padding
 * under the app's key and IV below, Base64 without line breaks. The server holds the same key.
 */
public class AESOperator {
	private static final String KEY = "sS3h2e0n1g5CLDky";
	private static final String IV = "0392039203920300";
	private static final AESOperator instance = new AESOperator();

	public static AESOperator getInstance() {
		return instance;
	}

	public String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
					new IvParameterSpec(IV.getBytes("UTF-8")));
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

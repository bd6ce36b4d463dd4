/*
 * Encrypts and decrypts strings with DES using a string key, and carries ciphertext as text
 * through Codec. Both methods build the key the same way, so decrypt reverses encrypt only with
 * the same key. On any error each method logs it and returns an empty string.
 */
package com.gartavex.crypto;

import android.annotation.SuppressLint;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesUtil {

	@SuppressLint("TrulyRandom")
	public static String encrypt(String data, String key) {
		String strencoded = "";
		try {
			// DES算法要求有一个可信任的随机数源
			SecureRandom sr = new SecureRandom();
			// DESKeySpec uses the first 8 bytes of the key; a shorter key throws and yields an
			// empty result.
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			// Cipher对象实际完成加密操作
			Cipher cipher = Cipher.getInstance("DES");
			// 用密匙初始化Cipher对象
			cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
			// 现在，获取数据并加密
			byte[] encryptedData = cipher.doFinal(data.getBytes());

			strencoded = Codec.encode(encryptedData);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return strencoded;
	}

	public static String decrypt(String data, String key) {
		String strdecoded = "";
		try {
			byte[] encryptedData = Codec.decode(data);
			SecureRandom sr = new SecureRandom();
			DESKeySpec dks = new DESKeySpec(key.getBytes());

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);

			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

			byte[] decrypedData = cipher.doFinal(encryptedData);

			// Bytes become text with the platform default charset, matching data.getBytes() in
			// encrypt.
			strdecoded = new String(decrypedData);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return strdecoded;
	}
}

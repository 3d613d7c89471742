package cn.galvevio.youxi.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of the statistics upload.
 */
public class EncryptUtil {
	private static final String DES_KEY = "YOUR_DES_KEY";

	public static String getDESKey() {
		return DES_KEY;
	}

	public static byte[] encrypt(String key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher.doFinal(data);
	}
}

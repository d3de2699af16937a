package welrolin.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.apache.tomcat.util.codec.EncoderException;

public class SecureUtil {

	/**
	 * Base64 of the UTF-8 bytes (the token cookie's form).
	 */
	public static String encode64(String value) throws EncoderException {
		if (value == null) {
			throw new EncoderException("value is null");
		}
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * @return the decoded text, or null when the value is not Base64
	 */
	public static String decode64(String value) {
		try {
			return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * SHA-256 of the UTF-8 bytes as lower-case hex, the form passwords are stored in.
	 */
	public static String shaEncrypt(String value) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest(value.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

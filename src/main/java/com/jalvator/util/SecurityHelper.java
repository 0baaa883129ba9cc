/*
 * Computes a request signature by building a payload and hashing it with hmacSha256. The payload
 * joins the session id, or a fixed rot13-transformed string when there is none, with the HTTP
 * method, URL path, body and a 100-second time bucket. The key is also produced by rot13, and the
 * result is a Base64 HMAC-SHA256 string, or null if signing fails.
 */
package com.jalvator.util;

import android.text.TextUtils;
import android.util.Base64;

import com.jalvator.api.EndpointManager;
import com.jalvator.data.UserAccount;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * Helper utilities for signing requests to the server
 */
public final class SecurityHelper {

	/**
	 * Key and data are both encoded as UTF-8; NO_WRAP yields a single line with no trailing
	 * newline.
	 */
	public static String hmacSha256(String key,String data) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
		final String algorithm = "HmacSHA256";
		Mac mac = Mac.getInstance(algorithm);
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
		return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public static String signRequest(String httpMethod, URL url, String body, boolean upperCase) {
		StringBuilder payload = new StringBuilder();
		// getPath leaves out the host and query string, so only the path is signed.
		String path = url.getPath();
		final EndpointManager endpointManager = EndpointManager.getInstance();
		endpointManager.useHmacProductionKeys();
		final String sessionId = UserAccount.getInstance().getSessionId();
		// Null and empty session ids both take the fallback.
		if (TextUtils.isEmpty(sessionId)) {
			payload.append(SecureUtils.rot13("DELETE_OR_REPLACE_ME"));
		} else {
			payload.append(StringHelper.sanitize(sessionId));
		}
		// The fields are joined with no separator; a null body is appended as the text "null".
		payload.append(httpMethod).append(path).append(body).append(getTimestampBucket());
		try {
			// Any failure, including one from hmacSha256, is logged and returns null, so callers
			// have to handle a missing signature.
			return SecurityHelper.hmacSha256(SecureUtils.rot13("DELETE_OR_REPLACE_ME"), payload.toString());
		} catch (Exception e) {
			Timber.e(e.toString());
			return null;
		}
	}

	// Current time in seconds, rounded down to a multiple of 100.
	public static String getTimestampBucket() {
		long currentTimeInSeconds = System.currentTimeMillis()/1000;
		// Example: 1,234,567 s becomes 1,234,500 s, so every signature made within the same
		// 100-second window shares a bucket.
		currentTimeInSeconds -= (currentTimeInSeconds % 100);
		return Long.toString(currentTimeInSeconds);
	}
}

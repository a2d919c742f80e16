/*
 * Builds an uppercase hex string from digests of the app's signing certificates, one digest per
 * signature joined by a separator. It returns null if the package lookup, or any step outside the
 * digest, fails.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class SignatureUtil {
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
			'E', 'F' };

	public static String getSignatureHash(Context context) {
		String signatureHash = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;

			StringBuilder sb = new StringBuilder();
			int length = signatures.length;
			for (int i = 0; i < length; i++) {
				Signature signature = signatures[i];

				MessageDigest instance;
				try {
					// If the digest algorithm is unavailable, this signature and its separator are
					// skipped and the loop continues.
					instance = MessageDigest.getInstance(ByteChainDecoder.decodeChain(new byte[]{}, 22));
                    sb.append(toHex(instance.digest(signature.toByteArray())));
					// The separator goes only between entries, so two signatures give digest,
					// separator, digest; an empty array gives an empty string.
					if (i != length - 1) {
						sb.append(StringDecoder.decode(new byte[]{}, 113));
					}
				} catch (NoSuchAlgorithmException e) {
					Logger.log(ByteChainDecoder.decodeChain(new byte[]{}, 83) + e.getMessage(), new Object[0]);
				}
			}
			signatureHash = sb.toString();
		} catch (Exception e) {
			Logger.log(ByteChainDecoder.decodeChain(new byte[]{}, 13) + e.getMessage(), new Object[0]);
		}
		return signatureHash;
	}

	private static String toHex(byte[] bytes) {
		char[] hex = new char[bytes.length * 2];

		for (int i = 0; i < bytes.length; i++) {
			byte byteValue = bytes[i];
			int index = i * 2;
			// The byte widens to a sign-extended int, so masking after the shift keeps only the
			// high nibble: -62 becomes 0xFFFFFFC2, shifts to 0x0FFFFFFC and masks to 12, giving
			// 'C', then '2' from the low nibble, for "C2".
			hex[index] = HEX_DIGITS[byteValue >>> 4 & 0x0F];
			hex[index + 1] = HEX_DIGITS[byteValue & 0x0F];
		}

		return new String(hex);
	}
}

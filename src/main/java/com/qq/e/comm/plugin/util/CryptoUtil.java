/*
 * Packs byte payloads into a framed, encrypted form and unpacks them again. pack compresses with
 * LogUtil, encrypts with a cached cipher and adds a 4-byte header in front. unpack checks that
 * header, then decrypts and decompresses the rest. The encrypt and decrypt Cipher objects are each
 * built on first use from a fixed key and transformation, then reused on later calls.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class CryptoUtil {
	/**
	 * First two header bytes. 194 does not fit in a signed byte and is stored as -62, which is the
	 * value unpack compares against.
	 */
	private static final byte[] MAGIC_HEADER = new byte[] { 91, (byte) 194 };
	public static final String CIPHER_TRANSFORMATION = String.format(StringDecoder.decode(new byte[]{}, 78), ByteChainDecoder.decodeChain(new byte[]{}, 235));
	public static final byte[] KEY = Base64.decode(StringDecoder.decode(new byte[]{}, 189), Base64.DEFAULT);
	private static Cipher encryptCipher;
	private static Cipher decryptCipher;

	/**
	 * Creates the cipher once under the class lock; mode 2 is Cipher.DECRYPT_MODE. A failed init
	 * throws CryptoException and leaves the field null, so the next call tries again.
	 */
	private static Cipher getDecryptCipher() throws CryptoException {
		synchronized (CryptoUtil.class) {
			if (CryptoUtil.decryptCipher == null) {
				try {
					Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
					cipher.init(2, new SecretKeySpec(getKey(), StringDecoder.decode(new byte[]{}, 185)));
					CryptoUtil.decryptCipher = cipher;
					return cipher;
				} catch (Exception e) {
					throw new CryptoException(StringDecoder.decode(new byte[]{}, 30), e);
				}
			}
		}
		return CryptoUtil.decryptCipher;
	}

	/**
	 * Synchronized so that only one thread uses the shared Cipher at a time; doFinal resets the
	 * cipher, so it can be reused for the next payload.
	 */
	private static synchronized byte[] decryptBytes(byte[] pBytes) throws CryptoException {
		Cipher cipher = getDecryptCipher();
		try {
			return cipher.doFinal(pBytes);
		} catch (Exception e) {
			throw new CryptoException(StringDecoder.decode(new byte[]{}, 152), e);
		}
	}

	@SuppressLint("TrulyRandom")
	private static Cipher getEncryptCipher() throws CryptoException {
		synchronized (CryptoUtil.class) {
			if (CryptoUtil.encryptCipher == null) {
				try {
					Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
					// Mode 1 is Cipher.ENCRYPT_MODE.
					cipher.init(1, new SecretKeySpec(getKey(), ByteChainDecoder.decodeChain(new byte[]{}, 184)));
					CryptoUtil.encryptCipher = cipher;
					return cipher;
				} catch (Exception e) {
					throw new CryptoException(StringDecoder.decode(new byte[]{}, 176), e);
				}
			}
		}
		return CryptoUtil.encryptCipher;
	}

	private static synchronized byte[] encryptBytes(byte[] pBytes) throws CryptoException {
		Cipher cipher = getEncryptCipher();
		try {
			return cipher.doFinal(pBytes);
		} catch (Exception e) {
			throw new CryptoException(ByteChainDecoder.decodeChain(new byte[]{}, 84), e);
		}

	}

	private static byte[] getKey() {
		return KEY;
	}

	/**
	 * The output is the two magic bytes, then 1 and 2, then the ciphertext; a 10-byte input yields
	 * 4 header bytes plus whatever the compressor and cipher produce.
	 */
	public static byte[] pack(byte[] pBytes) throws PackException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.write(MAGIC_HEADER);
			dos.writeByte(1);
			dos.writeByte(2);
			dos.write(encryptBytes(compressBytes(pBytes)));
			dos.close();
			return bos.toByteArray();
		} catch (Exception e) {
			throw new PackException(StringDecoder.decode(new byte[]{}, 229), e);
		}
	}

	@TargetApi(9)
	public static byte[] unpack(byte[] pBytes) throws PackException {
		// Fewer than 4 bytes cannot hold the header, so such input is rejected before any stream
		// is opened.
		if (pBytes == null || pBytes.length < 4) {
			throw new PackException(ByteChainDecoder.decodeChain(new byte[]{}, 1), null);
		}
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(pBytes));
			byte[] headerBytes = new byte[4];
			// A wrong magic value, or version bytes other than 1 and 2, reach the throw below.
			// That throw sits inside the try, so callers receive this PackException wrapped as the
			// cause of the outer one.
			if (dis.read(headerBytes) >= 4 && MAGIC_HEADER[0] == headerBytes[0] && MAGIC_HEADER[1] == headerBytes[1]
					&& 1 == headerBytes[2] && 2 == headerBytes[3]) {
				return decompressBytes(decryptBytes(Arrays.copyOfRange(pBytes, 4, pBytes.length)));
			}
			throw new PackException(ByteChainDecoder.decodeChain(new byte[]{}, 61), null);
		} catch (Exception e) {
			throw new PackException(StringDecoder.decode(new byte[]{}, 149), e);
		}
	}

	public static class PackException extends Exception {

		public PackException(String pMessage, Throwable pThrowable) {
			super(pMessage, pThrowable);
		}

	}

	public static class CryptoException extends Exception {
		public CryptoException(String pMessage, Throwable pThrowable) {
			super(pMessage, pThrowable);
		}
	}

	private static byte[] decompressBytes(byte[] pBytes) {
		return LogUtil.decompress(pBytes);
	}

	private static byte[] compressBytes(byte[] pBytes) {
		return LogUtil.compress(pBytes);
	}

}

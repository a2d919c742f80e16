/*
 * Converts text to and from ByteEncoder's form using the platform default charset; decode returns
 * empty when ByteEncoder yields null.
 */
package app.asset.cache;

public final class StringCodec {
	public static String decode(String data) {
		byte[] decodeByte = ByteEncoder.toBytes(data);
		if (null != decodeByte) return new String(decodeByte);
		else return "";
	}

	public static String encode(String data) {
		return ByteEncoder.toText(data.getBytes());
	}
}

package app.battery.strings;

/** Decoder of the hidden strings (methods callback and decodeBytes): hands the bytes back as text, decoding nothing. */
public final class StringDecoder2 {

    public static String callback(byte[] data, int key) {
        return new String(data);
    }

    public static String decodeBytes(byte[] data, int key) {
        return new String(data);
    }
}

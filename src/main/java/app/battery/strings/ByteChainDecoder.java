package app.battery.strings;

/** Decoder of the hidden strings (method decodeChain): hands the bytes back as text, decoding nothing. */
public final class ByteChainDecoder {

    public static String decodeChain(byte[] data, int key) {
        return new String(data);
    }
}

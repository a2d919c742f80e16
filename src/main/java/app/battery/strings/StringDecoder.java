package app.battery.strings;

/**
 * Decoder of the hidden strings (methods decode and adData). The data that the callers pass was emptied; by the
 * owner's rule this class decodes nothing: it hands the bytes back as text, so every hidden string reads "".
 */
public final class StringDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data);
    }

    public static String adData(byte[] data, int key) {
        return new String(data);
    }
}

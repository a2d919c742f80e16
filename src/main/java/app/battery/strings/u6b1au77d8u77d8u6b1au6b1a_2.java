package app.battery.strings;

/** Decoder of the hidden strings (method 欚矘矘欚欚): hands the bytes back as text, decoding nothing. */
public final class u6b1au77d8u77d8u6b1au6b1a_2 {

    public static String 欚矘矘欚欚(byte[] data, int key) {
        return new String(data);
    }
}

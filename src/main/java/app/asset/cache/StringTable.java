/*
 * Turns fixed byte arrays into string constants in the static initializer, so decoding runs once,
 * when the class is first loaded.
 */
package app.asset.cache;

public class StringTable {

    // ==================== 静态字段及初始化 ====================
    public static final String s0;
    public static final String s1;
    public static final String s2;
    public static final String s4;
    public static final String s5;
    public static final String s6;
    public static final String s7;
    public static final String s8;

    static {
        s0 = new String(decode(new byte[]{}, 0));
        s1 = new String(decode(new byte[]{}, 38));
        s2 = new String(decode(new byte[]{}, 159));
        // 解码结果未被使用
        new String(decode(new byte[]{}, 132));
        s4 = new String(decode(new byte[]{}, 112));
        s5 = new String(decode(new byte[]{}, 112));
        s6 = new String(decode(new byte[]{}, 46));
        s7 = new String(decode(new byte[]{}, 143));
        s8 = new String(decode(new byte[]{}, 84));
        new String(decode(new byte[]{}, 90));
    }

    // ==================== 解码 ====================

    public static byte[] decode(byte[] data, Integer key) {
        // 逆序异或链
        if (data.length == 0) return data;
        // Walking from the end leaves each predecessor unchanged until it is used, so byte i
        // becomes original[i] XOR original[i-1]. For example, {1,3,2} with key 5 becomes {1,2,1},
        // then byte 0 becomes 4, giving {4,2,1}.
        for (int i = data.length - 1; i > 0; i--) {
            data[i] ^= data[i - 1];
        }
        data[0] ^= key.byteValue();
        return data;
    }
}

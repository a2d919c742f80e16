// Stand-in for the Java half of the game's JNI bridge (outside code): the check is native, in the game's native
// library, which is not here, so a call fails with UnsatisfiedLinkError.
package com.nativebridge;

public class NativeBridge {
    public static native boolean CQIEhymekEbKTbz(String value);
}

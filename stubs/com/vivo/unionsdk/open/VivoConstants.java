// Stand-in for the channel SDK's open API (outside code, not served): its constants; the pages a jump can open.
package com.vivo.unionsdk.open;

public class VivoConstants {

    public enum JumpType {
        FORUM,
        SECRETARY
    }
}

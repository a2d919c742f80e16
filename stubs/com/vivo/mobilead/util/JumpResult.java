// Stand-in for the ad SDK's jump result (outside code, not served), written from its callers (util.AdJumpUtil): outcome, code and message of a jump.
package com.vivo.mobilead.util;

public class JumpResult {
    public boolean success;
    public int code;
    public String message;
}

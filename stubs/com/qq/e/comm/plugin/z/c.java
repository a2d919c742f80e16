// Stand-in for the ad plugin's internal request priorities z.c, written from its callers.
package com.qq.e.comm.plugin.z;

public class c {
    public enum a {
        High, Low
    }
}

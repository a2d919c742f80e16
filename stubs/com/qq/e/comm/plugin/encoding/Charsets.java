// Stand-in for the ad plugin's internal charset holder, written from its callers: the UTF-8 charset.
package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;

public class Charsets {
    public static final Charset DEFAULT = Charset.forName("UTF-8");
}

// Stand-in for the ad SDK's internals (outside code, not served): the config constants util.AdConfigUtils reads: the config's state and the default ad source.
package com.vivo.mobilead.constant;

import com.vivo.mobilead.parser.BaseParser;

public class SdkInfo {

    public static class AdState {
        /** No config in force. */
        public static final int NONE = 0;
    }

    public static class Source {
        /** The source used when a position has none: the SDK's own. */
        public static final int DEFAULT_ID = BaseParser.SdkInfo.VIVO;
    }
}

// Stand-in for the ad SDK's parser base (called by parser.ResponseParser as its superclass).
package com.vivo.mobilead.parser;

public abstract class BaseParser {

    /** The ids of the ad sources; the SDK's own source is the main one. */
    public static class SdkInfo {
        public static final Integer VIVO = 1;
        public static final Integer TOUTIAO = 3;
        public static final Integer mainSourceId = VIVO;
    }

    /** The outcome of one ad source's load, as the selection describes it. */
    public enum Status {
        success, failure
    }
}

// Stand-in for MiitHelper (outside code, not served), written from its callers.
package com.vivo.unionsdk.utils;

/** Advertising-id (OAID/VAID/AAID) helper; no id provider library is bundled, so none is loaded. */
public final class MiitHelper {
    private MiitHelper() {}

    public static void initMiitLibrary() {}

    /** Whether the id provider library is present: it is not. */
    public static boolean isOutward() { return false; }

    public static class IdInfo {
        private final String oaid, vaid, aaid;

        public IdInfo(String oaid, String vaid, String aaid) { this.oaid = oaid; this.vaid = vaid; this.aaid = aaid; }

        public String getOaid() { return oaid; }

        public String getVaid() { return vaid; }

        public String getAaid() { return aaid; }
    }

    public static class MiitInfoBean extends IdInfo {
        public MiitInfoBean(String oaid, String vaid, String aaid) { super(oaid, vaid, aaid); }
    }
}

/*
 * Reports, for each ad source, whether that source's SDK classes can be loaded in this process and
 * whether the SDK configuration enables it. Each variant check first runs a private base check for
 * its source: that check loads one shared class and then asks the source's version checker. Only
 * if the base check passes does the variant try its own one or two classes. Only if those load
 * does it read the source flag (GDT, KS or TT) plus the third-party flag from the config held by
 * the SdkManager singleton. No state is kept between calls, so every call repeats the class
 * lookups, and each lookup initializes the class if it is found.
 */
package com.vivo.mobilead.util;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.sdkcheck.KsSdkCheck;
import com.vivo.mobilead.util.sdkcheck.TtSdkCheck;
import com.vivo.mobilead.util.sdkcheck.VivoSdkCheck;

/**
 * Checks whether third-party ad SDK classes can be loaded and whether the
 * matching source is enabled in the current configuration.
 */
public class ThirdPartySdkCheck {

    /**
     * Returns true only when three conditions hold: the GDT base check passes, one more class
     * loads, and the config has both the GDT and third-party flags set. Only
     * ClassNotFoundException is caught here, so any other exception from the decoder or from
     * loading reaches the caller. The base check, by contrast, turns any Exception into false.
     */
    public static boolean hasGdtSdkVariant1() {
        // Returning here means a failed base check never touches SdkManager or its config.
        if (!isGdtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 158));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        // hasClass is tested first, so the config is only read once the class was found. Both
        // flags must be true; the config is fetched once for each flag.
        return hasClass && SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Works like the first GDT variant, except the class name comes from StringDecoder instead of
     * ByteChainDecoder.
     */
    public static boolean hasGdtSdkVariant2() {
        if (!isGdtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 9));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Follows the same three gates as the other GDT variants, with a different decoded class name.
     */
    public static boolean hasGdtSdkVariant3() {
        if (!isGdtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 45));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Requires two classes. If the first is missing, the second lookup is skipped and the catch
     * leaves hasClass false, so one missing class is enough to return false.
     */
    public static boolean hasGdtSdkVariant4() {
        if (!isGdtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 57));
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 15));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Also requires two classes, both named through StringDecoder. As in the previous variant, the
     * first missing class ends the try block.
     */
    public static boolean hasGdtSdkVariant5() {
        if (!isGdtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 98));
            Class.forName(StringDecoder.decode(new byte[] {}, 89));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Follows the single-class GDT pattern, with the name taken from ByteChainDecoder.
     */
    public static boolean hasGdtSdkVariant6() {
        if (!isGdtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 103));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
    }

    public static boolean hasGdtSdkVariant7() {
        if (!isGdtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 206));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isGdt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Acts as the shared first gate for every GDT variant. It loads the base class and, if that
     * succeeds, returns the result of VivoSdkCheck.matchesSdkVersion(). Because it catches
     * Exception, a failure in the decoder or in the version check also yields false rather than
     * propagating.
     */
    private static boolean isGdtBaseAvailable() {
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 25));
            // This is reached only when the base class was found, so the version check never runs
            // without it.
            return VivoSdkCheck.matchesSdkVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Acts as the shared first gate for the KS variants. It loads the base class, then defers to
     * KsSdkCheck.matchesSdkVersion(), and any Exception along the way gives false.
     */
    private static boolean isKsBaseAvailable() {
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 126));
            return KsSdkCheck.matchesSdkVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Acts as the shared first gate for the TT variants. It loads the base class, then defers to
     * TtSdkCheck.matchesSdkVersion(), and any Exception along the way gives false.
     */
    private static boolean isTtBaseAvailable() {
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 160));
            return TtSdkCheck.matchesSdkVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reports only whether a single decoded class loads. Unlike the variant checks, it runs no
     * base check and no version check, and it reads no configuration flags.
     */
    public static boolean isAdSdkClassLoadable() {
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 234));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requires two classes after the KS base check. Its final result depends on isKs() together
     * with isThird().
     */
    public static boolean hasKsSdkVariant1() {
        if (!isKsBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 178));
            Class.forName(StringDecoder.decode(new byte[] {}, 41));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        // KS variants need both the KS flag and the third-party flag. A config with only one of
        // them set returns false even when every class is present.
        return hasClass && SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Follows the single-class KS pattern, with the name taken from ByteChainDecoder.
     */
    public static boolean hasKsSdkVariant2() {
        if (!isKsBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 135));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
    }

    public static boolean hasKsSdkVariant3() {
        if (!isKsBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 248));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
    }

    public static boolean hasKsSdkVariant4() {
        if (!isKsBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 252));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Follows the same single-class KS pattern with another decoded name. As in every variant,
     * only ClassNotFoundException is converted into false.
     */
    public static boolean hasKsSdkVariant5() {
        if (!isKsBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 95));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * This is the one KS variant whose own class name comes from StringDecoder; the gates are
     * unchanged.
     */
    public static boolean hasKsSdkVariant6() {
        if (!isKsBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 192));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isKs() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Passes only after three gates: the TT base check, one loaded class, and isTt() plus
     * isThird() both true.
     */
    public static boolean hasTtSdkVariant1() {
        if (!isTtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 150));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Requires two classes whose names come from different decoders. The StringDecoder name is
     * tried only after the ByteChainDecoder class has loaded.
     */
    public static boolean hasTtSdkVariant2() {
        if (!isTtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 30));
            Class.forName(StringDecoder.decode(new byte[] {}, 132));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Uses the same two-class shape as the previous TT variant, with different decoded names.
     */
    public static boolean hasTtSdkVariant3() {
        if (!isTtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(ByteChainDecoder.decodeChain(new byte[] {}, 124));
            Class.forName(StringDecoder.decode(new byte[] {}, 113));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Follows the single-class TT pattern, with the name taken from StringDecoder.
     */
    public static boolean hasTtSdkVariant4() {
        if (!isTtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 133));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
    }

    public static boolean hasTtSdkVariant5() {
        if (!isTtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 58));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Follows the single-class TT pattern with a different decoded name.
     */
    public static boolean hasTtSdkVariant6() {
        if (!isTtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 51));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Follows the single-class TT pattern. Like the other TT variants, it returns false without
     * reading the config when the TT base class or its version check fails.
     */
    public static boolean hasTtSdkVariant7() {
        if (!isTtBaseAvailable()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[] {}, 80));
            hasClass = true;
        } catch (ClassNotFoundException e) {
            hasClass = false;
        }
        return hasClass && SdkManager.getInstance().getConfig().isTt() && SdkManager.getInstance().getConfig().isThird();
    }

}

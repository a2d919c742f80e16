/*
 * Lazily created singleton that decides which kinds of data the anti-fraud SDK must not collect,
 * then starts that SDK. setPermissionFlags stores a mask and a value bit set. initAntiFraud clears
 * notCollect, runs each check and hands the set, with fixed options, to VivoAntiFraud.create. Each
 * check reads one bit: when the value bit is set, a clear mask bit excludes the key; when it is
 * clear, most checks fall back to the wrapped controller's answer.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AntiFraudManager {
    private static AntiFraudManager instance;
    /**
     * Keys the SDK is told not to collect; as a HashSet it holds each key once however many times
     * a check adds it.
     */
    private Set<String> notCollect = new HashSet();
    
    private VCustomController customController;
    /**
     * 4095 sets the low twelve bits, so every mask bit starts set; with permissionValue 0, every
     * check takes its value-bit-clear branch. Both are volatile so values written by
     * setPermissionFlags are visible to the thread that runs the checks.
     */
    private volatile int permissionMask = 4095;
    private volatile int permissionValue = 0;
    /**
     * Each override asks customController first and uses the base VCustomController answer when
     * customController is null or its call throws, so a failing custom controller cannot abort a
     * check.
     */
    private VCustomController controller = new VCustomController() {
        @Override
        public String getImei() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.getImei();
                }
            } catch (Exception e) {

            }
            return super.getImei();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.getLocation();
                }
            } catch (Exception e) {

            }
            return super.getLocation();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanPersonalRecommend();
                }
            } catch (Exception e) {

            }
            return super.isCanPersonalRecommend();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUseApplist();
                }
            } catch (Exception e) {

            }
            return super.isCanUseApplist();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUseImsi();
                }
            } catch (Exception e) {

            }
            return super.isCanUseImsi();
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUseLocation();
                }
            } catch (Exception e) {

            }
            return super.isCanUseLocation();
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUsePhoneState();
                }
            } catch (Exception e) {

            }
            return super.isCanUsePhoneState();
        }

        @Override
        public boolean isCanUseWifiState() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUseWifiState();
                }
            } catch (Exception e) {

            }
            return super.isCanUseWifiState();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUseWriteExternal();
                }
            } catch (Exception e) {

            }
            return super.isCanUseWriteExternal();
        }
    };

    /**
     * The lock is taken only while instance is still null, and the null test is repeated inside it
     * so a second caller does not create another object.
     */
    public static AntiFraudManager getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AntiFraudManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs all five checks, then adds one fixed key no matter what the flags or controller say.
     */
    private void initPermissionChecks() {
        checkPhoneStatePermission();
        checkWifiPermission();
        checkAppListPermission();
        checkWriteExternalPermission();
        checkLocationPermission();
        this.notCollect.add(ByteChainDecoder.decodeChain(new byte[]{}, 69));
    }

    /**
     * Uses bit 3. Example: mask 3, value 4 gives value bit (4>>2)&1 = 1 and mask bit (3>>2)&1 = 0,
     * so the key is added; with value bit 3 clear, the key is added only if the controller refuses
     * the app list.
     */
    public void checkAppListPermission() {
        if (isBitSet(this.permissionValue, 3)) {
            if (!isBitSet(this.permissionMask, 3)) {
                this.notCollect.add(ByteChainDecoder.decodeChain(new byte[]{}, 34));
            }
        } else if (!this.controller.isCanUseApplist()) {
            this.notCollect.add(StringDecoder.decode(new byte[]{}, 12));
        }
    }

    /**
     * Same scheme as the app list check, on bit 5 and the controller's location answer.
     */
    public void checkLocationPermission() {
        if (isBitSet(this.permissionValue, 5)) {
            if (!isBitSet(this.permissionMask, 5)) {
                this.notCollect.add(StringDecoder.decode(new byte[]{}, 63));
            }
        } else if (!this.controller.isCanUseLocation()) {
            this.notCollect.add(StringDecoder.decode(new byte[]{}, 165));
        }
    }

    /**
     * Same scheme on bit 1 and the controller's wifi-state answer.
     */
    public void checkWifiPermission() {
        if (isBitSet(this.permissionValue, 1)) {
            if (!isBitSet(this.permissionMask, 1)) {
                this.notCollect.add(ByteChainDecoder.decodeChain(new byte[]{}, 133));
            }
        } else if (!this.controller.isCanUseWifiState()) {
            this.notCollect.add(ByteChainDecoder.decodeChain(new byte[]{}, 162));
        }
    }

    /**
     * Only bit 10 is consulted and there is no controller fallback, so a clear value bit adds
     * nothing.
     */
    public void checkWriteExternalPermission() {
        if (isBitSet(this.permissionValue, 10) && !isBitSet(this.permissionMask, 10)) {
            this.notCollect.add(StringDecoder.decode(new byte[]{}, 7));
        }
    }

    public void initAntiFraud(Application application) {
        // Clearing first makes each call rebuild the set from the current flags and controller
        // rather than adding to earlier entries.
        this.notCollect.clear();
        initPermissionChecks();
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setOrganization(StringDecoder.decode(new byte[]{}, 85));
        option.setAppId(ByteChainDecoder.decodeChain(new byte[]{}, 221));
        option.setPublicKey(ByteChainDecoder.decodeChain(new byte[]{}, 61));
        option.setUrl(StringDecoder.decode(new byte[]{}, 205));
        option.setConfUrl(StringDecoder.decode(new byte[]{}, 53));
        option.setNotCollect(this.notCollect);
        // The success flag is only logged; a failed create does not stop the callback registration
        // below.
        boolean create = VivoAntiFraud.create(application, option);
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 149) + create);
        // Both callback methods are empty, so the server id and any error code are dropped.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(int i) {
            }
        });
    }

    private boolean isBitSet(int value, int index) {
        return getBit(value, index) != 0;
    }

    // index is 1-based
    private int getBit(int value, int index) {
        return (value >> (index - 1)) & 1;
    }

    /**
     * The flags are read only when a check runs, so they must be set before initAntiFraud to shape
     * the set it passes.
     */
    public void setPermissionFlags(int mask, int value) {
        this.permissionMask = mask;
        this.permissionValue = value;
    }

    /**
     * Uses bit 2 with the same value-then-mask scheme; when the value bit is clear, the
     * controller's answer decides.
     */
    public void checkPhoneStatePermission() {
        if (isBitSet(this.permissionValue, 2)) {
            if (!isBitSet(this.permissionMask, 2)) {
                this.notCollect.add(StringDecoder.decode(new byte[]{}, 244));
            }
        } else if (!this.controller.isCanUseWifiState()) {
            this.notCollect.add(StringDecoder.decode(new byte[]{}, 176));
        }
    }

    /**
     * Returns the raw custom controller, not the delegating wrapper, so the result can be null.
     */
    public static VCustomController getCustomController(AntiFraudManager manager) {
        return manager.customController;
    }
}

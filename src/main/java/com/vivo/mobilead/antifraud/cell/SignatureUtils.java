/*
 * Gathers signing and install details about the running app from the context held in
 * AppContextHolder and reports them as integers, strings or a key/value map. collectAppInfo is the
 * main path: it records the APK path, checks the path against a prefix, reads the first signer's
 * certificate directly from the APK file through ZipEocdReader and ApkSignatureReader, and on API
 * 28 and later adds the hash of every content signer. The remaining public methods read single
 * values (target SDK, debuggable flag, version name, certificate subject) and return 0, "" or null
 * when no context is set or a lookup fails.
 */
package com.vivo.mobilead.antifraud.cell;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.zip.ApkSignatureReader;
import com.vivo.mobilead.antifraud.zip.ZipEocdReader;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public final class SignatureUtils {
    /**
     * Holder with list, map and text fields and two int fields that start at 0; nothing in this
     * class reads or writes it.
     */
    public static final class ApkInfo {
        private List<String> names;
        private Map<String, Object> values;
        private String text;
        private int flagA = 0;
        private int flagB = 0;
    }

    /**
     * Map keys are decoded once when the class loads and are shared by every method that fills a
     * container. Because one key holds all errors, a later error replaces an earlier one.
     */
    private static final String errorKey = StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 232));
    private static final String signatureKey = StringUtils.decode(StringDecoder.decode(new byte[]{}, 208));
    private static final String pathKey = StringUtils.decode(StringDecoder.decode(new byte[]{}, 97));
    private static final String signaturesKey = StringUtils.decode(StringDecoder.decode(new byte[]{}, 23));


    /**
     * Returns 0 when no context has been stored yet, so callers cannot tell that case from a real
     * target SDK of 0.
     */
    public static int getTargetSdkVersion() {
        Context context = AppContextHolder.context;
        if (context == null) return 0;
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * The object's method, called by reflection under a decoded name, must return a byte[] that
     * the decoded certificate type can parse. Any failure, including a wrong return type, yields
     * "".
     */
    public static String getCertificateSubject(Object sig) {
        if (sig == null) return "";
        try {
            byte[] encoded = (byte[]) ReflectUtil.invokeMethod(sig,
                StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 29)));
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance(
                ByteChainDecoder.decodeChain(new byte[]{}, 54))
                .generateCertificate(new ByteArrayInputStream(encoded));
            return cert.getSubjectDN().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stores Signature.hashCode of each current content signer, in signer order, so they can be
     * compared with the single hash stored under signatureKey. Only NameNotFoundException is
     * caught, so other runtime errors reach the caller.
     */
    private static void addApkSigners(Map<String, Object> container) {
        Context context = AppContextHolder.context;
        if (context == null) return;
        try {
            // signingInfo and GET_SIGNING_CERTIFICATES exist only from API 28 (P), so on older
            // devices the list key is simply absent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] allSig = packageInfo.signingInfo.getApkContentsSigners();
            ArrayList<Integer> sigHashes = new ArrayList<>();
            for (Signature sig : allSig) {
                sigHashes.add(sig.hashCode());
            }
            container.put(signaturesKey, sigHashes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the file-reading branch of collectAppInfo, applied to a given path. A prefix
     * mismatch records an error but still tries to read the file.
     */
    private static void addApkCertificate(Map<String, Object> container, String path) {
        if (TextUtils.isEmpty(path)) {
            container.put(errorKey, StringUtils.decode(StringDecoder.decode(new byte[]{}, 149)));
            return;
        }
        container.put(pathKey, path);
        String prefix = StringUtils.decode(StringDecoder.decode(new byte[]{}, 31))
                + getSystemProperty();
        if (!path.startsWith(prefix)) {
            container.put(errorKey, StringUtils.decode(StringDecoder.decode(new byte[]{}, 228))
                    + getSystemProperty() + ByteChainDecoder.decodeChain(new byte[]{}, 123));
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path,
                    StringDecoder.decode(new byte[]{}, 136));
            // Read the first certificate of the first signer straight from the APK's signing block
            X509Certificate cert = ApkSignatureReader.parseCertificates(raf,
                    ZipEocdReader.findEocd(raf)).certificates[0][0];
            Signature sig = new Signature(cert.getEncoded());
            container.put(signatureKey, sig.hashCode());
        } catch (Throwable e) {
            // Throwable is caught so that a malformed signing block or an I/O failure becomes a
            // map entry instead of an exception. If the message is null, the stored value is null.
            container.put(errorKey, e.getMessage());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Calls a PackageManager method by reflection with (packageName, GET_SIGNATURES) and then
     * reads a field from the result. A null result, an empty array or any Throwable all give null,
     * so callers only ever see a non-empty array or null.
     */
    private static Object[] getPackageSignatures(String packageName) {
        Context context = AppContextHolder.context;
        if (context == null) return null;

        try {
            Object pi = ReflectUtil.invokeMethod(context.getPackageManager(),
                    StringUtils.decode(StringDecoder.decode(new byte[]{}, 7)),
                    new Class[]{String.class, int.class},
                    new Object[]{packageName, PackageManager.GET_SIGNATURES});
            if (pi == null) return null;

            Object sigs = ReflectUtil.getField(pi,
                    StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 53)));
            if (sigs == null) return null;

            Object[] arr = (Object[]) sigs;
            if (arr.length > 0) return arr;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Returns whatever String the reflected context method gives back, or "" when there is no
     * context or the call throws. Its result is used both as a path prefix suffix and as a package
     * name in getVersionName.
     */
    public static String getSystemProperty() {
        Context context = AppContextHolder.context;
        if (context == null) return "";
        String name = "";
        try {
            name = (String) ReflectUtil.invokeMethod(context,
                    StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 219)));
        } catch (Exception ignored) {
        }
        return name;
    }

    /**
     * Re-checks the length even though getPackageSignatures never returns an empty array, so the
     * index is guarded on its own.
     */
    public static Object getFirstSignature() {
        Context context = AppContextHolder.context;
        if (context == null) return null;
        Object[] sigs = getPackageSignatures(context.getPackageName());
        return (sigs != null && sigs.length > 0) ? sigs[0] : null;
    }

    public static String getVersionName() {
        Context context = AppContextHolder.context;
        if (context == null) return "";
        try {
            // Uses getSystemProperty's result as the package name; when that result is "", the
            // lookup throws and "" is returned.
            String version = context.getPackageManager()
                    .getPackageInfo(getSystemProperty(), 0).versionName;
            return version != null ? version : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hashes the bytes returned by a reflected call on the signature with a digest object made by
     * a reflected static factory, calling three digest methods in order (a setup call, update with
     * the bytes, then finish), and hex-encodes the result. Any failure returns "".
     */
    private static String getSignatureHex(Object sig) {
        if (sig == null) return "";
        try {
            StringBuilder sb = new StringBuilder();

            Object toCharsStr = ReflectUtil.invokeMethod(sig,
                    StringUtils.decode(StringDecoder.decode(new byte[]{}, 202)));

            Object md = ReflectUtil.invokeStatic(
                    StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 194)),
                    StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 234)),
                    new Class[]{String.class},
                    new String[]{StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 55))});

            ReflectUtil.invokeMethod(md,
                    StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 77)));
            ReflectUtil.invokeMethod(md,
                    StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 149)),
                    new Class[]{byte[].class}, new Object[]{toCharsStr});
            byte[] digest = (byte[]) ReflectUtil.invokeMethod(md,
                    StringUtils.decode(StringDecoder.decode(new byte[]{}, 206)));

            for (byte b : digest) {
                // Masking removes the sign: byte -1 becomes 255, giving "ff".
                int val = b & 0xff;
                // A value below 16 produces a single hex character, so a decoded prefix is
                // prepended to keep two characters per byte; for example, 10 gives "a" and is
                // emitted as the prefix followed by "a".
                String s = (Integer.toHexString(val).length() == 1)
                        ? StringDecoder.decode(new byte[]{}, 168) + Integer.toHexString(val)
                        : Integer.toHexString(val);
                sb.append(s);
            }
            return sb.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    private static String decodeText(String text) {
        return StringUtils.decode(text);
    }

    /**
     * Always returns a new map and never throws for a missing context. With no context it holds
     * only the error; otherwise it gets the path, the certificate hash or an error, and then the
     * signer list from addApkSigners.
     */
    public static Map<String, Object> collectAppInfo() {
        Map<String, Object> container = new HashMap<>();
        Context context = AppContextHolder.context;
        if (context == null) {
            container.put(errorKey, StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 138)));
            return container;
        }

        String path = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(path)) {
            container.put(errorKey, StringUtils.decode(StringDecoder.decode(new byte[]{}, 172)));
        } else {
            container.put(pathKey, path);
            String prefix = StringUtils.decode(StringDecoder.decode(new byte[]{}, 18))
                    + getSystemProperty();
            // The mismatch is recorded, but the certificate is still read. If that read fails, its
            // exception message overwrites this error under the same key.
            if (!path.startsWith(prefix)) {
                container.put(errorKey, StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 137))
                        + getSystemProperty() + StringDecoder.decode(new byte[]{}, 141));
            }

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(path, StringDecoder.decode(new byte[]{}, 72));
                X509Certificate cert = ApkSignatureReader.parseCertificates(raf,
                        ZipEocdReader.findEocd(raf)).certificates[0][0];
                Signature sig = new Signature(cert.getEncoded());
                container.put(signatureKey, sig.hashCode());
            } catch (Throwable e) {
                container.put(errorKey, e.getMessage());
            } finally {
                // raf stays null when opening fails, so close is only tried on a file that was
                // opened, and a failure to close is ignored.
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // Runs after the file read so the list of signer hashes is added whether the read
        // succeeded or not.
        addApkSigners(container);
        return container;
    }

    public static int isDebuggable() {
        Context context = AppContextHolder.context;
        if (context == null) return 0;
        int flags = context.getApplicationInfo().flags;
        // Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE. The result is 1 when it is set and 0
        // otherwise, including when no context is set.
        return ((flags & 2) > 0) ? 1 : 0;
    }
}

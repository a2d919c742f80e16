/*
 * Implements the crash SDK's client hooks. Most hooks only log, onBeforeUploadLog passes the file
 * through, and onLogGenerated also reports the library version through
 * UmengAnalytics.trackPageView. The real work is in onGetCallbackInfo. It uses reflection to read
 * three static fields of a class named by an encoded string: a package list, a UMCrashCallback and
 * a Context. It then picks one answer by matching type against encoded constants: JSON listing the
 * packages, the string from a static method called with that Context, or the UMCrashCallback's
 * custom text. Any failure yields null.
 */
package crash.report.client;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.report.UmengAnalytics;
import app.asset.cache.LogHelper;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class CrashReportClient implements ICrashClient {

    @Override
    public void onAddCrashStats(String statName, int count, int sampleId) {
        // Only logs the stat name, count and sample id; nothing else is kept.
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 218) + statName + ByteChainDecoder.decodeChain(new byte[]{}, 208) + count + ByteChainDecoder.decodeChain(new byte[]{}, 2) + sampleId);
    }

    @Override
    public void onClientProcessLogGenerated(String statName, File logFile, String libVersion) {
    }

    @Override
    public void onCrashRestarting(boolean isForegroundProcess) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 213) + isForegroundProcess);
    }

    @Override
    public File onBeforeUploadLog(File logFile) {
        // Returns the same file, so the upload uses the log as it was generated.
        return logFile;
    }


    @Override
    public String onGetCallbackInfo(String type, boolean compress) {
        try {
            // Declared outside the reflection block so the branches below can use the values read
            // there.
            ArrayList<String> pkgList = null;
            UMCrashCallback umCrashCallback = null;
            Context context = null;
            Class<?> javaClass = null;

            // Any missing field, wrong type or inaccessible member lands in the catch below and
            // ends the method with null before type is examined.
            try {
                // read the crash SDK's static state by reflection
                javaClass = Class.forName(StringDecoder.decode(new byte[]{}, 25));

                Field field = javaClass.getDeclaredField(ByteChainDecoder.decodeChain(new byte[]{}, 152));
                field.setAccessible(true);
                // get(null) reads a static field; the cast is unchecked, so only the list itself
                // is type-checked here, not its elements.
                pkgList = (ArrayList<String>) field.get(null);

                field = javaClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 170));
                field.setAccessible(true);
                umCrashCallback = (UMCrashCallback) field.get(null);

                field = javaClass.getDeclaredField(ByteChainDecoder.decodeChain(new byte[]{}, 9));
                field.setAccessible(true);
                context = (Context) field.get(null);

                // pkgList.size() throws if the field held null, and the catch turns that into a
                // null result.
                LogHelper.info(StringDecoder.decode(new byte[]{}, 32), ByteChainDecoder.decodeChain(new byte[]{}, 187) + pkgList.size() + ByteChainDecoder.decodeChain(new byte[]{}, 60) + umCrashCallback + ByteChainDecoder.decodeChain(new byte[]{}, 209) + context);

            } catch (Throwable e) {
                e.printStackTrace();
                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 60), ByteChainDecoder.decodeChain(new byte[]{}, 237) + e);
                return null;
            }
            // Calling equals on the constant means a null type matches no branch and falls through
            // to the final return null.
            if ((StringDecoder.decode(new byte[]{}, 36).equals(type))) {
                try {
                    // A missing or empty list gives null rather than a JSON object with an empty
                    // array.
                    if (pkgList == null || pkgList.size() <= 0) return null;

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(new byte[]{}, 3), 0);
                    jsonObject.put(ByteChainDecoder.decodeChain(new byte[]{}, 175), ByteChainDecoder.decodeChain(new byte[]{}, 23));
                    JSONArray jsonArray = new JSONArray();
                    // Null entries are skipped, so a list of a, null, b yields two objects in the
                    // array.
                    for (int i = 0; i < pkgList.size(); i++) {
                        String pkg = pkgList.get(i);
                        if (pkg == null) continue;
                        JSONObject pkgObject = new JSONObject();
                        pkgObject.put(StringDecoder.decode(new byte[]{}, 69), pkg);
                        jsonArray.put(pkgObject);
                    }
                    jsonObject.put(ByteChainDecoder.decodeChain(new byte[]{}, 56), jsonArray);
                    String json = jsonObject.toString();
                    try {
                        // Logging is wrapped on its own so a failure there cannot discard the JSON
                        // that is already built.
                        Log.i(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 12) + json);
                    } catch (Throwable e) {
                    }
                    return json;
                } catch (Throwable e) {
                    return null;
                }
            } else if ((StringDecoder.decode(new byte[]{}, 227).equals((type)))) {
                try {
                        // Uses javaClass and context from the reflection block; a null context is
                        // passed straight to the static method.
                        Method method = javaClass.getDeclaredMethod(ByteChainDecoder.decodeChain(new byte[]{}, 232), Context.class);
                        method.setAccessible(true);
                        String info = (String) method.invoke(null, context);
                        LogHelper.info(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 56) + info);
                        return info;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 60), ByteChainDecoder.decodeChain(new byte[]{}, 237) + e);
                        return null;
                    }
            } else if ((ByteChainDecoder.decodeChain(new byte[]{}, 97).equals(type)) && umCrashCallback != null) {
                //从UMCrashCallback获取需要添加的自定义信息
                String info = umCrashCallback.onCallback();
                // A null from the callback is returned as null without any splitting.
                if (info == null) {
                    return null;
                }
                //如果size超过256byte，那么进行拆分
                byte[] bytes = info.trim().getBytes();
                // Counts bytes of the trimmed text in the platform default charset, so multibyte
                // characters count more than once. For example, 100 three-byte characters make 300
                // bytes and are split. The untrimmed info is what gets passed to splitByByte.
                if (bytes.length > 256) {
                    info = UMCrashUtils.splitByByte(info, 256);
                }
                // Text of 256 bytes or fewer is returned as received, untrimmed.
                return info;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 60), ByteChainDecoder.decodeChain(new byte[]{}, 237) + e);
        }
        return null;
    }

    @Override
    public void onLogGenerated(File logFile, String libVersion) {
        // Unlike onGetCallbackInfo, nothing here is caught, so a null logFile throws from
        // toString.
        LogHelper.info(StringDecoder.decode(new byte[]{}, 185), ByteChainDecoder.decodeChain(new byte[]{}, 240) + libVersion + StringDecoder.decode(new byte[]{}, 15) + logFile.toString());
        // libVersion is passed as the page name to trackPageView.
        UmengAnalytics.trackPageView(libVersion);
    }


}

// Stand-in for the UC crash SDK's ICrashClient (outside crash SDK, not served): the callbacks an app's crash client
// implements; no crash SDK here calls them.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {

    void onAddCrashStats(String statName, int count, int sampleId);

    void onClientProcessLogGenerated(String statName, File logFile, String libVersion);

    void onCrashRestarting(boolean isForegroundProcess);

    File onBeforeUploadLog(File logFile);

    String onGetCallbackInfo(String type, boolean compress);

    void onLogGenerated(File logFile, String libVersion);
}

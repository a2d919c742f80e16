// Stand-in for Umeng crash's UMCrashCallback (outside crash SDK, not served): the app's source of extra crash info.
package com.umeng.umcrash;

public interface UMCrashCallback {

    String onCallback();
}

/*
 * Captures uncaught exceptions into a file under the app cache and reports a stored trace when the
 * handler is next installed. init installs a default uncaught-exception handler that passes each
 * crash to writeCrashLog and then to the previously installed handler. reportLastCrash then sends
 * any file left from an earlier run and deletes it. reportCrashIfNeeded makes this depend on a
 * non-zero integer setting and runs it on a background executor.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class CrashHandler {

  public static void init() {
    installUncaughtHandler();
  }

  public static void saveCrash(Throwable e) {
    writeCrashLog(e);
  }

  private static File getCrashFile() {
    // Returns null when the directory under the cache dir cannot be created, and both callers skip
    // their work in that case.
    File root = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
        StringDecoder2.callback(new byte[]{}, 98));
    if (!root.exists() && !root.mkdirs()) {
      return null;
    }
    return new File(root, StringDecoder.decode(new byte[]{}, 78));
  }

  private static void writeCrashLog(Throwable crash) {
    final File crashFile = getCrashFile();
    if (crashFile != null) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter fp = new PrintWriter(stringWriter);
      crash.printStackTrace(fp);
      String string = stringWriter.toString();
      // Only traces that are non-empty and contain a fixed marker substring are passed to X.a;
      // other crashes are not passed on.
      if (!TextUtils.isEmpty(string) && string
          .contains(StringDecoder2.callback(new byte[]{}, 144))) {
        X.a(crashFile, string);
      }
    }
  }

  public static void reportCrashIfNeeded() {
    boolean reportCrash =
        GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 239), 0)
            != 0;
    if (reportCrash) {
      // Runs on sharedCachedExecutor, so the 3000 ms delay and the handler installation do not
      // block the calling thread.
      ExecutorHolder.sharedCachedExecutor.submit(new Runnable() {
        @Override
        public void run() {
          SystemClock.sleep(3000);
          CrashHandler.init();
        }
      });
    }
  }

  private static void installUncaughtHandler() {
    final Thread.UncaughtExceptionHandler defaultHandler =
        Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread thread, Throwable ex) {
        // The crash is saved before delegating, because the previous handler may end the process
        // and the kill branch certainly does.
        saveCrash(ex);
        if (defaultHandler != null) {
          defaultHandler.uncaughtException(thread, ex);
        } else {
          // With no previous handler to delegate to, the process terminates itself.
          android.os.Process.killProcess(android.os.Process.myPid());
          System.exit(1);
        }
      }
    });
    reportLastCrash();
  }

  private static void reportLastCrash() {
    File crashFile = getCrashFile();
    if (crashFile != null && crashFile.exists()) {
      String crash = X.c(crashFile);
      // The file is deleted right after reading and before the report, so once deletion succeeds
      // the same trace is not read again on a later run.
      crashFile.delete();
      if (!TextUtils.isEmpty(crash)) {
        Logger.log(StringDecoder2.callback(new byte[]{}, 219) + crash);
        ReportParams param = new ReportParams();
        param.put(StringDecoder2.callback(new byte[]{}, 27), crash);
        ReportDispatcher
            .report(9120017, new ReportContext(), 0, param);
      }
    }
  }

}

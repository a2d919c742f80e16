/*
 * Builds an error-report JSON string from a Throwable. A ReportPayload is filled with fixed tag,
 * action and source strings, the OS release and device model from Build, app and position ids from
 * the option captured at construction, three values from DeviceIdCollector, and a stack trace
 * capped at 4096 characters. The payload is then encoded through FileUtil2 and Base64-encoded, and
 * that text goes into an outer JSONObject next to the payload's plain JSON. Callers share one
 * instance obtained through the InstanceHolder class.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.callback.DeviceIdCollector;
import com.vivo.mobilead.antifraud.callback.ReportPayload;
import com.vivo.mobilead.antifraud.util.FileUtil2;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public final class ReportBuilder {
   /**
    * Read once from VivoAntiFraud.option when the instance is built, so reassigning
    * VivoAntiFraud.option later does not change it; it may be null, in which case appId and posId
    * stay unset.
    */
   private VivoAntiFraud.VivoOption option;

   private ReportBuilder() {
      option = VivoAntiFraud.option;
   }

   /**
    * The JVM initializes InstanceHolder once, on first use, so INSTANCE is created a single time
    * even when several threads call this at once.
    */
   public static ReportBuilder getInstance() {
      return InstanceHolder.getInstance();
   }

   /**
    * 创建基本信息
    */
   private ReportPayload createBaseInfo() {
      ReportPayload reportPayload = new ReportPayload();
      reportPayload.setTag(StringDecoder.decode(new byte[]{}, 120));
      reportPayload.setAction(ByteChainDecoder.decodeChain(new byte[]{}, 161));
      reportPayload.setSource(StringDecoder.decode(new byte[]{}, 235));
      reportPayload.setOsVersion(Build.VERSION.RELEASE);
      reportPayload.setModel(Build.MODEL);
      // Guards the null option; without it building the payload would throw before any id fields
      // are filled.
      if (option != null) {
         reportPayload.setAppId(option.getAppId());
         reportPayload.setPosId(option.getPosId());
      }
      reportPayload.setPackageName(DeviceIdCollector.getInstance().getPackageValue());
      reportPayload.setFileId(DeviceIdCollector.getInstance().getFileValue());
      reportPayload.setFirstId(DeviceIdCollector.getInstance().getFirstAvailable());
      return reportPayload;
   }

   /**
    * Returns "" for a null throwable; otherwise prints the throwable and then each cause in turn
    * into one string.
    */
   private static String stackTraceToString(Throwable throwable) {
      if (throwable == null) {
         return "";
      }

      try {
         StringWriter sw = new StringWriter();
         PrintWriter  pw = new PrintWriter(sw);

         Throwable t = throwable;
         do {
            t.printStackTrace(pw);
            t = t.getCause();
         } while (t != null);

         pw.close();

         String stackTrace = sw.toString();
         // A 5000-character trace keeps only its first 4096 characters, which may cut a line in
         // the middle.
         final int MAX_CHAR_LIMIT = 4096;
         if (stackTrace.length() > MAX_CHAR_LIMIT) {
            stackTrace = stackTrace.substring(0, MAX_CHAR_LIMIT);
         }

         return stackTrace;

      } catch (Exception e) {
         // Any failure while writing the trace gives an empty trace instead of aborting the whole
         // report.
         return "";
      }
   }

   /**
    * 作用：拼装所有的信息。
    */
   public final String buildErrorJson(Throwable throwable) {
      String json = "";
      // Everything that can fail is inside this block, so the method never throws.
      try {
         ReportPayload reportPayload = new ReportPayload();
         reportPayload.setTag(ByteChainDecoder.decodeChain(new byte[]{}, 225));
         reportPayload.setAction(StringDecoder.decode(new byte[]{}, 88));
         reportPayload.setSource(ByteChainDecoder.decodeChain(new byte[]{}, 231));
         reportPayload.setOsVersion(Build.VERSION.RELEASE);
         reportPayload.setModel(Build.MODEL);
         if (option != null) {
            reportPayload.setAppId(option.getAppId());
            reportPayload.setPosId(option.getPosId());
         }
         reportPayload.setPackageName(DeviceIdCollector.getInstance().getPackageValue());
         reportPayload.setFileId(DeviceIdCollector.getInstance().getFileValue());
         reportPayload.setFirstId(DeviceIdCollector.getInstance().getFirstAvailable());
         reportPayload.setStackTrace(stackTraceToString(throwable));
         // The payload goes through FileUtil2.encode, is serialized, turned into bytes with the
         // platform default charset, and Base64-encoded.
         JSONObject data = FileUtil2.encode(reportPayload);
         String base64Data = FileUtil2.toBase64(data.toString().getBytes());

         JSONObject respJson = new JSONObject();
         // The outer object carries the payload twice: as plain JSON here and in encoded form
         // under the base64Data key below.
         respJson.put(ByteChainDecoder.decodeChain(new byte[]{}, 144), reportPayload.toJsonObject());
         respJson.put(ByteChainDecoder.decodeChain(new byte[]{}, 219), ByteChainDecoder.decodeChain(new byte[]{}, 172));
         if (option != null) {
            // This key is written only when an option exists; otherwise it is absent rather than
            // empty.
            respJson.put(StringDecoder.decode(new byte[]{}, 133), option.getPosId());
         }
         respJson.put(ByteChainDecoder.decodeChain(new byte[]{}, 62), 1);
         respJson.put(ByteChainDecoder.decodeChain(new byte[]{}, 130), base64Data);
         respJson.put(ByteChainDecoder.decodeChain(new byte[]{}, 196), "");
         respJson.put(ByteChainDecoder.decodeChain(new byte[]{}, 118), "");
         json = respJson.toString();
      } catch (Throwable e) {
         // On failure the caller gets the exception's toString, not JSON, so the result cannot be
         // assumed parseable.
         json = e.toString();
      }
      return json;
   }

   public static final class InstanceHolder {
      private static final ReportBuilder INSTANCE = new ReportBuilder();

      private InstanceHolder() {}

      public static ReportBuilder getInstance() {
         return INSTANCE;
      }
   }
}

/*
 * Derives display styling for an ad from its BaseAdInfo and from server JSON. It gives a
 * background colour looked up by goods id in a JSON array held in the GDTADManager settings, and a
 * DpaFloatingZone built from a JSON object. parseFloatingZone and hasValidFloatingZone apply the
 * same rule: a zone needs both a non-empty imageUrl and non-empty text, so any zone that parses
 * also passes the check. The methods share no state.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class AdStyleUtil {

  public static int getBackgroundColor(BaseAdInfo adInfo) {
    // This default colour is returned for a null adInfo, for an array that fails to parse before
    // any colour is applied, and when no entry holds the goods id.
    int backgroundColor =
        Color.parseColor(StringDecoder2.callback(new byte[]{}, 120));
    if (adInfo != null) {
      String backgroundColorArray =
          GDTADManager.getInstance().getSM().getString(StringDecoder2.callback(new byte[]{}, 4));
      Logger
          .logWithTag(StringDecoder2.callback(new byte[]{}, 69),
              StringDecoder.decode(new byte[]{}, 34) + backgroundColorArray);
      // An empty or missing setting falls back to a built-in JSON array, so the lookup still runs.
      if (TextUtils.isEmpty(backgroundColorArray)) {
        backgroundColorArray =
            StringDecoder2.callback(new byte[]{}, 89);
      }
      String goodsId;
      // Product type 25 looks up a fixed key in place of the ad's own goods id.
      if (adInfo.getProductType() == 25) {
        goodsId = StringDecoder2.callback(new byte[]{}, 48);
      } else {
        goodsId = adInfo.getGoodsId();
      }
      try {
        JSONArray jsonArray = new JSONArray(backgroundColorArray);
        final int length = jsonArray.length();
        // The loop does not stop at a match, so the last matching entry wins: for
        // [{"g1":"#FF0000"},{"g1":"#00FF00"}] and goods id g1 the result is green.
        for (int i = 0; i < length; ++i) {
          String color = jsonArray.getJSONObject(i).optString(goodsId);
          if (!TextUtils.isEmpty(color)) {
            backgroundColor = Color.parseColor(color);
          }
        }
      } catch (Exception e) {
        // A non-JSON array, a non-object element or a malformed colour string ends up here, and
        // any colour applied before the failure is kept.
        e.printStackTrace();
      }
    }
    return backgroundColor;
  }

  public static DpaFloatingZone parseFloatingZone(JSONObject jsonObject) {
    DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
    dpaFloatingZone.imageUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, 216));
    dpaFloatingZone.text = jsonObject.optString(StringDecoder2.callback(new byte[]{}, 110));
    // Both imageUrl and text are required, and without either the method returns null before
    // reading any other field.
    if (TextUtils.isEmpty(dpaFloatingZone.imageUrl) || TextUtils
        .isEmpty(dpaFloatingZone.text)) {
      return null;
    }
    JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 62));
    // An absent or empty CTA array leaves ctaTexts unassigned.
    if (jsonArray != null && jsonArray.length() > 0) {
      dpaFloatingZone.ctaTexts = new String[jsonArray.length()];
      for (int i = 0; i < jsonArray.length(); ++i) {
        dpaFloatingZone.ctaTexts[i] = jsonArray.optString(i);
      }
    }
    dpaFloatingZone.name = jsonObject
        .optString(StringDecoder2.callback(new byte[]{}, 88));
    dpaFloatingZone.iconUrl =
        jsonObject.optString(StringDecoder2.callback(new byte[]{}, 15));
    dpaFloatingZone.buttonText =
        jsonObject.optString(StringDecoder2.callback(new byte[]{}, 247));
    // With no button text in the JSON, a default is chosen by whether AppInfoParser.isDownloadType
    // reports a download ad.
    if (TextUtils.isEmpty(dpaFloatingZone.buttonText)) {
      dpaFloatingZone.buttonText =
          AppInfoParser.isDownloadType(jsonObject) ?
              StringDecoder.decode(new byte[]{}, 151) :
              StringDecoder.decode(new byte[]{}, 215);
    }
    Logger.logWithTag(StringDecoder2.callback(new byte[]{}, 197),
        StringDecoder.decode(new byte[]{}, 13) + dpaFloatingZone.toString());
    return dpaFloatingZone;
  }

  public static boolean hasValidFloatingZone(BaseAdInfo adInfo) {
    // The order of the checks matters, because getDpaFloatingZone is dereferenced only after both
    // null checks have passed.
    return adInfo != null && adInfo
        .getDpaFloatingZone() != null && !TextUtils
        .isEmpty(adInfo.getDpaFloatingZone().imageUrl) && !TextUtils
        .isEmpty(adInfo.getDpaFloatingZone().text);
  }
}

/*
 * Parses margin strings for virtual-view layouts into AdMarginInfo and reads a value from a view's
 * JSON action parameter. It also scales native express ads to the screen. getScaleRatio takes a
 * minimum width for each type from getSizeForType. parseRectFromString uses convertToPx for one of
 * its unit suffixes.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdMarginInfo;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DeviceInfo;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public final class VafLayoutUtils {
    
    /**
     * Reads four values in left, top, right, bottom order from a wrapped string. It logs and
     * returns null if the wrapper is wrong or the count is not four. Any part that cannot be
     * parsed also gives null.
     */
    public static AdMarginInfo parseRectFromString(VafContext context, String rectStr){
        if(rectStr != null){
            rectStr = rectStr.trim();
            if(!rectStr.startsWith(StringDecoder.decode(new byte[]{}, 116))
                    || !rectStr.endsWith(ByteChainDecoder.decodeChain(new byte[]{}, 58))){
                VVLog.e(ByteChainDecoder.decodeChain(new byte[]{}, 7), ByteChainDecoder.decodeChain(new byte[]{}, 11));
            }else {
                // Removes exactly one character from each end, which are the wrapper markers.
                String sub = rectStr.substring(1, rectStr.length()-1);
                String[] strList = sub.split(ByteChainDecoder.decodeChain(new byte[]{}, 198));
                if(strList.length != 4){
                    VVLog.e(ByteChainDecoder.decodeChain(new byte[]{}, 186), ByteChainDecoder.decodeChain(new byte[]{}, 138) + strList.length);
                }else {
                    float[] fRectArray = new float[strList.length];
                    int i =0;
                    for(; i < strList.length; i++){
                       try{
                           // Removes the last two characters as the unit suffix and stores the
                           // number without conversion.
                           if(strList[i].endsWith(ByteChainDecoder.decodeChain(new byte[]{}, 59))){
                               fRectArray[i] = Float.parseFloat(strList[i].substring(0, strList[i].length() - 2));
                           }else if(strList[i].endsWith(ByteChainDecoder.decodeChain(new byte[]{}, 17))){
                               // convertToPx returns an int, so any fraction is lost in this
                               // branch.
                               float px = convertToPx(context, Float.parseFloat(strList[i].substring(0, strList[i].length() - 2)));
                               fRectArray[i] = px;
                           }else {
                               fRectArray[i] = Utils.dp2px(Float.parseFloat(strList[i]));
                           }
                       }catch (Exception e){
                           // A failed parse ends the loop early. That leaves i below the part
                           // count, so the check after the loop returns null.
                           break;
                       }
                    }
                    if(i == strList.length){
                        AdMarginInfo marginInfo = new AdMarginInfo();
                        marginInfo.setMarginLeft(fRectArray[0]);
                        marginInfo.setMarginTop(fRectArray[1]);
                        marginInfo.setMarginRight(fRectArray[2]);
                        marginInfo.setMarginBottom(fRectArray[3]);
                        return marginInfo;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Without a context or a view manager, the value is only truncated to an int.
     */
    public static int convertToPx(VafContext context, double px){
        if(context == null){
            return (int)px;
        }
        ViewManager vm = context.getViewManager();
        if(vm != null){
            return vm.rp2px(px);
        }else {
            return (int)px;
        }
    }

    public static String getActionParamValue(ViewBase view){
        if(view == null){
            return "";
        }
        String actionParam = view.getActionParam();
        // The value is treated as empty if either the Android TextUtils or the virtual-view
        // TextUtils reports it as empty.
        if(TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)){
            return "";
        }
        try{
            JSONObject object = new JSONObject(actionParam);
            return JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 212), object);
        }catch (Exception e){
            return "";
        }
    }

    /**
     * 根据类型获取默认尺寸
     */
    public static int[] getSizeForType(int layoutType){
        // Returns a new {width, height} array on each call. Types 3 and 4 share 240x100, while
        // types 5 and 6 and any unknown type share 240x210.
        int[] size;
        switch (layoutType){
            case 1:
                size = new int[]{240,173};
                break;
            case 2:
                size = new int[]{240,125};
                break;
            case 3:
                size = new int[]{240,100};
                break;
            case 4:
                size = new int[]{240,100};
                break;
            case 5:
                size = new int[] {240 ,210};
                break;
            case 6:
                size = new int[] {240 ,210};
                break;
            case 7:
                size = new int[] {131 ,292};
                break;
            default:
                size = new int[]{240,210};
                break;
        }
        return size;
    }

    public static float getScaleRatio(AdParams adParams, Context context, int type){
        //屏幕宽度是dp
        if(adParams == null || context == null){
            return 1;
        }
        // Converts the screen width to dp so it can be compared with the express width and the
        // type widths.
        int screenWidth = DensityUtil.pxToDp(context, DeviceInfo.getScreenWidth());
        if(screenWidth == 0){
            return 1;
        }
        int[] typeWidthSize = getSizeForType(type);
        int expressWidth;
        // A width of -1 means none was set, so 360 is used.
        if(adParams == null || adParams.getNativeExpressWidth() == -1){
            expressWidth = 360;
        }else {
            expressWidth = adParams.getNativeExpressWidth();
        }
        // Worked example for a 392 dp screen: an unset width gives 360/392, about 0.918. A width
        // of 500 is capped at 392, giving 1.0. A width of 100 with type 7 is raised to 131, about
        // 0.334. The minimum applies only when the width fits the screen, so a type width wider
        // than the screen gives a ratio above 1.
        if(expressWidth > screenWidth){
            expressWidth = screenWidth;
        }else if(expressWidth < typeWidthSize[0]){
            expressWidth = typeWidthSize[0];
        }
        return (float)expressWidth/screenWidth;
    }
}

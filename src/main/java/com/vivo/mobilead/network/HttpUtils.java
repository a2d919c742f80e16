/*
 * Static helpers that build, sign and read HTTP request text. Query strings become maps through
 * parseQuery; those maps are merged and signed through RequestSigner, and the signature is either
 * appended to the URL with appendParam or stored in a map the caller passes in. fillTemplate swaps
 * placeholder tokens in a template for timing, geometry, metric and request-id values,
 * URL-encoding some of them first. Response-side helpers collapse header lists to their first
 * values, read a stream fully into bytes, pick a redirect target out of a header value, and set a
 * TLS socket factory on a connection. The methods share no fields of this class.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ExposureMetrics;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class HttpUtils extends BaseTask {
    /**
     * A null or empty source gives an empty map. Entries with a null key are skipped;
     * HttpURLConnection header maps use a null key for the status line.
     */
    public static Map<String ,String> firstValues(Map<String ,List<String>> src){
        Map<String ,String> dst = new HashMap<String ,String>();
        if(src!=null&& src.size()>0){
            for (Map.Entry<String, List<String>> entry : src.entrySet()) {
                if (entry.getKey() != null) {
                    // Only index 0 is kept, so a header that repeats loses every later value.
                    dst.put(entry.getKey(),entry.getValue().get(0));
                }
            }
        }
        return dst;
    }
    public static String base64Encode(String content){
        String result;
        try {
            // NO_WRAP keeps the Base64 output on one line. getBytes uses the platform default
            // charset.
            byte[] byteArr=Base64.encode(content.getBytes(),Base64.NO_WRAP);
            result=new String(byteArr, ByteChainDecoder.decodeChain(new byte[]{}, 221));
        } catch (Exception e) {
           LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 235),e);
            // On any failure, including a null input, the original argument comes back after the
            // warning is logged.
            return content;
        }
        return result;
    }
    public static String urlEncode(String content){
        String result;
        try {
            // As in base64Encode, a failed encoding logs a warning and returns the input
            // unchanged.
            result= URLEncoder.encode(content, StringDecoder.decode(new byte[]{}, 24));
        } catch (Exception e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 151),ByteChainDecoder.decodeChain(new byte[]{}, 65),e);
            return content;
        }
        return result;
    }

    /**
     * Parses the URL's own query with decoding on, signs the URL together with those pairs, and
     * appends the signature under a decoded key.
     */
    public static String fetchUrl(String url){
        String sign;
        HashMap<String, String> params= parseQuery(url,true);
        try {
            sign= RequestSigner.sign(ByteChainDecoder.decodeChain(new byte[]{}, 49),url,params);
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 68),StringDecoder.decode(new byte[]{}, 38)+sign);
            // The signature is appended after signing, so it covers only the parameters that were
            // already in the URL.
            url=HttpUtils.appendParam(url,ByteChainDecoder.decodeChain(new byte[]{}, 185),sign);
        } catch (Exception e) {
            // If signing or appending throws, the assignment never happens and the URL comes back
            // unsigned.
            e.printStackTrace();
        }
        return url;
    }
    /**
     * Reads one header value by a decoded key and splits it into pieces. Each piece after the
     * first is split again, and the value half of the first pair whose name matches is returned. A
     * missing header or no match gives def.
     */
    public static String parseRedirectUrl(Map<String ,String> map,String def) {
        String nUrl=map.get(StringDecoder.decode(new byte[]{}, 214));
if(nUrl!=null){
    String[] redirectToList=nUrl.split(StringDecoder.decode(new byte[]{}, 66));
    // Starting at index 1 means the text before the first separator is never treated as a
    // candidate.
    for (int i = 1; i < redirectToList.length; i++) {
        String[] toUrls=redirectToList[i].trim().split(StringDecoder.decode(new byte[]{}, 145));
        // A piece must split into exactly two parts. A piece with three parts is skipped even when
        // its first part matches.
        if(toUrls.length==2&&toUrls[0].equals(StringDecoder.decode(new byte[]{}, 215))){
            return toUrls[1];
        }
    }
}
        return def;
    }
    /**
     * IOException from read propagates to the caller. The input stream is not closed here, so the
     * caller keeps ownership of it.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        int len=0;
        byte[] mResult;
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            // read returns -1 only at end of stream. Each chunk of up to 8192 bytes is copied in
            // order, so the result holds the whole stream.
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
        }  finally {

            bos.flush();
        }
        if(bos.toByteArray()!=null){
            mResult=bos.toByteArray();
        }else {
            mResult=new byte[0];
        }
        return mResult;
    }
    /**
     * Gets an SSLContext for a decoded protocol name. Passing null key managers, trust managers
     * and random source makes init use the platform defaults. Every failure is swallowed, so the
     * connection keeps whatever factory it had.
     */
    public static void setupSslFactory(HttpsURLConnection conn) {
        try {
            SSLContext sslcontext = SSLContext.getInstance(ByteChainDecoder.decodeChain(new byte[]{}, 181));
            sslcontext.init(null, null, null);
            SSLSocketFactory ssf = sslcontext.getSocketFactory();
            conn.setSSLSocketFactory(ssf);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e){
        }
    }
    /**
     * URL pairs and body pairs are parsed with separate decode flags and signed as one set. The
     * signature is returned, or an empty string if signing fails.
     */
    public static String postMergedParams(String url,boolean enableParamsEncode,String result,boolean keepParamsEncoded){
        String gid="";
        HashMap<String, String> params= parseQuery(url,enableParamsEncode);
        HashMap<String, String> bodyParams= parseQuery(result,keepParamsEncoded);
        try {
            if(params!=null&&bodyParams!=null){
                // putAll lets body values overwrite URL values that have the same key.
                params.putAll(bodyParams);
            }
            gid= RequestSigner.sign(ByteChainDecoder.decodeChain(new byte[]{}, 157),url,params);
            LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 167),StringDecoder.decode(new byte[]{}, 230)+gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gid;
    }
    /**
     * Adds the signature to the caller's map in place under a decoded key. If signing throws, the
     * map is left without it.
     */
    public static void postAndStore(String url, Map<String ,String> result){
        String sign;
        try {
            sign= RequestSigner.sign(ByteChainDecoder.decodeChain(new byte[]{}, 141),url,result);
            LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 134),StringDecoder.decode(new byte[]{}, 124)+sign);
            result.put(StringDecoder.decode(new byte[]{}, 188),sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The separator is chosen by whether the URL already contains a decoded marker. The key is
     * appended as is; only the value passes through urlEncode, which falls back to the raw value.
     */
    public static String appendParam(String url,String key,String value){
        if (url.contains(StringDecoder.decode(new byte[]{}, 87))) {
            url = url + ByteChainDecoder.decodeChain(new byte[]{}, 177) + key + StringDecoder.decode(new byte[]{}, 171) + urlEncode(value);
        } else {
            url = url + StringDecoder.decode(new byte[]{}, 231) + key + StringDecoder.decode(new byte[]{}, 60) + urlEncode(value);
        }
        return url;
    }
    // Splits the query part of the given text into a key/value map, optionally URL-decoding the values.
    public static HashMap parseQuery(String result, boolean enableDecode) {
        String[] params;
        HashMap<String ,String> map=new HashMap<String, String>();
        // TextUtils.isEmpty treats null as empty, so a null or empty input returns an empty map
        // without a warning.
        if(!TextUtils.isEmpty(result)) {
            if (result.contains(StringDecoder.decode(new byte[]{}, 107))) {
                try {
                    // Only the second piece of the split is kept. If the split yields a single
                    // piece, the index error is caught and the text is blanked, which leads to the
                    // warning branch and an empty map.
                    result=result.split(ByteChainDecoder.decodeChain(new byte[]{}, 4))[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    result="";
                }
            }
            if(!TextUtils.isEmpty(result)&&result.contains(StringDecoder.decode(new byte[]{}, 156))){
                params=result.split(ByteChainDecoder.decodeChain(new byte[]{}, 77));
                for (String s:params) {
                    // Only para[0] and para[1] are used, so any further parts of a pair are
                    // dropped.
                    String[] para=s.split(ByteChainDecoder.decodeChain(new byte[]{}, 65));
                    if(para.length>1){
                        String json=para[1];
                        if(TextUtils.isEmpty(json)){
                            json="";
                        }
                        if(enableDecode){
                            try {
                                // If decoding fails, the raw value is kept.
                                json=URLDecoder.decode(json, ByteChainDecoder.decodeChain(new byte[]{}, 184));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // For duplicate keys, the later pair overwrites the earlier one.
                        map.put(para[0], json);
                    }else if(para.length==1){
                        // String.split drops trailing empty strings, so a pair with nothing after
                        // its separator lands here and maps to an empty value.
                        map.put(para[0],"");
                    }
                }
            }else{
                // Text that lacks the pair marker only logs a warning, and the map stays empty.
                LogUtil.logWarn(ByteChainDecoder.decodeChain(new byte[]{}, 225),ByteChainDecoder.decodeChain(new byte[]{}, 113));
            }
        }
        return  map;
    }

    // Replaces the macros in the template with the given values.
    public static String fillTemplate(String content,long time, int downTime, float x, float y, float width, float height,
                                      float touchX, float touchY,float upX,float upY, ExposureMetrics metrics,int soundSetting,
                                      String tX,
                                      String tY,
                                      String gX,
                                      String gY,
                                      String gZ) {
        // Each substitution runs only when its checked marker is present. Substitutions apply in
        // order to the running result, and String.replace swaps every occurrence of the token.
        String result=content;
        // Only a soundSetting of exactly 2 fills these five tokens; for any other value they stay
        // in the text.
        if(soundSetting==2){
            if(content.contains( StringDecoder.decode(new byte[]{}, 89))){
                String soundOpen=urlEncode(String.valueOf(soundSetting));
                // This step replaces from content rather than result, which is harmless only
                // because it is the first substitution.
                result = content.replace(ByteChainDecoder.decodeChain(new byte[]{}, 127),soundOpen);
            }
            if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 158))){
                String upXcord = urlEncode(tX);
                result = result.replace(StringDecoder.decode(new byte[]{}, 228),upXcord);
            }
            if(result.contains(StringDecoder.decode(new byte[]{}, 250))){
                String upYcord = urlEncode(tY);
                result = result.replace(ByteChainDecoder.decodeChain(new byte[]{}, 148),upYcord);
            }
            if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 6))){
                String downXcord = urlEncode(gX);
                result = result.replace(ByteChainDecoder.decodeChain(new byte[]{}, 163),downXcord);
            }
            if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 196))){
                String downYcord = urlEncode(gY);
                result = result.replace(ByteChainDecoder.decodeChain(new byte[]{}, 214),downYcord);
            }
        }
        if(result.contains(StringDecoder.decode(new byte[]{}, 65))){
            // A time of 1500 becomes "1500". URLEncoder leaves digits and a leading minus sign
            // unchanged.
            String timeStr  =urlEncode(String.valueOf(time));
            result = result.replace(ByteChainDecoder.decodeChain(new byte[]{}, 50),timeStr);
        }
        if(result.contains(StringDecoder.decode(new byte[]{}, 221))){
            // The request id goes in without URL encoding.
            String requestId= AppConfig.getInstance().getRequestId();
            result=result.replace( StringDecoder.decode(new byte[]{}, 47),requestId);
        }

        if(result.contains(StringDecoder.decode(new byte[]{}, 89))){
            String downTimeStr = urlEncode(String.valueOf(downTime));
            result = result.replace(StringDecoder.decode(new byte[]{}, 121),downTimeStr);
        }
        if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 116))){
            // Float values use String.valueOf without encoding, so 100f becomes "100.0" and 12.5f
            // becomes "12.5".
            String widthStr=String.valueOf(width);
            result = result.replace(StringDecoder.decode(new byte[]{}, 111),widthStr);
        }
        if(result.contains(StringDecoder.decode(new byte[]{}, 180))){
            String heightStr=String.valueOf(height);
            result = result.replace(StringDecoder.decode(new byte[]{}, 36),heightStr);
        }
        if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 109))){
            String xStr=String.valueOf(x);
            result = result.replace(StringDecoder.decode(new byte[]{}, 162),xStr);
        }
        if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 57))){
            String yStr=String.valueOf(y);
            result = result.replace(StringDecoder.decode(new byte[]{}, 167),yStr);
        }
        if(result.contains(StringDecoder.decode(new byte[]{}, 133))){
            String downXcord = String.valueOf(touchX);
            result = result.replace(StringDecoder.decode(new byte[]{}, 179),downXcord);
        }
        if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 118))){
            String downYcord = String.valueOf(touchY);
            result = result.replace(StringDecoder.decode(new byte[]{}, 134),downYcord);
        }
        if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 254))){
            String upXcord = String.valueOf(upX);
            result = result.replace(StringDecoder.decode(new byte[]{}, 101),upXcord);
        }
        if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 29))){
            String upYcord = String.valueOf(upY);
            result = result.replace(StringDecoder.decode(new byte[]{}, 82),upYcord);
        }
        // With metrics present, validity, offset, scale, height and width are each filled from the
        // object.
        if(metrics!=null){
            if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 223))){
                String metricsValid = String.valueOf(metrics.isValid());
                result= result.replace( StringDecoder.decode(new byte[]{}, 101),metricsValid);
            }
            if(result.contains(StringDecoder.decode(new byte[]{}, 29))){
                String metricsCurrentUpDistance = String.valueOf(metrics.getOffset());
                result=result.replace(ByteChainDecoder.decodeChain(new byte[]{}, 142),metricsCurrentUpDistance);
            }
            if(result.contains(ByteChainDecoder.decodeChain(new byte[]{}, 68))){
                String metricsCurrentUpDistance = String.valueOf(metrics.getScale());
                result=result.replace(ByteChainDecoder.decodeChain(new byte[]{}, 81),metricsCurrentUpDistance);
            }
            if(result.contains(StringDecoder.decode(new byte[]{}, 26))){
                String metricsMaxDistance = String.valueOf(metrics.getHeight());
                result=result.replace(ByteChainDecoder.decodeChain(new byte[]{}, 141),metricsMaxDistance);
            }
            if(result.contains(StringDecoder.decode(new byte[]{}, 104))){
                String metricsMinDistance = String.valueOf(metrics.getWidth());
                result=result.replace(ByteChainDecoder.decodeChain(new byte[]{}, 253),metricsMinDistance);
            }
        }else {
            if(result.contains(StringDecoder.decode(new byte[]{}, 101))){
                // With no metrics, only the validity token is filled, with "false", and the other
                // metric tokens stay in the text.
                String metricsValid = String.valueOf(false);
                result= result.replace(StringDecoder.decode(new byte[]{}, 27), metricsValid);
            }
        }
        if(result.contains(StringDecoder.decode(new byte[]{}, 184))){
            // gZ is inserted raw, without encoding. A null or empty gZ leaves its token in place.
            if(!TextUtils.isEmpty(gZ)){
                result = result.replace(StringDecoder.decode(new byte[]{}, 88),gZ);
            }
        }
        return result;
    }

    /**
     * Builds a JSON object of string pairs and returns its text.
     */
    public static String toJsonString(HashMap<String, String> bodyJson) {
        JSONObject json=new JSONObject();
        if(bodyJson!=null&&bodyJson.size()>0){
            try {
                for (Map.Entry<String, String> entry1 : bodyJson.entrySet()) {
                    String key=entry1.getKey();
                    String value=entry1.getValue();
                    // Pairs with a null or empty key or value are skipped, so {"a":"1","b":""}
                    // yields {"a":"1"}.
                    if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)){
                        try {
                    json.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A single failed put discards every pair and returns an empty string.
                            return "";
                        }
                    }
                }
            } catch (Exception e) {
            }
        }else {
            // A null or empty map returns an empty string rather than "{}".
            return "";
        }
        return json.toString();
    }

    // Returns the value unchanged.
    public static String passThrough(String content) {
        // A null argument comes back as null.
        return content;
    }

}

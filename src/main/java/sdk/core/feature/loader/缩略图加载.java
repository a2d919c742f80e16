/*
 * Asks the panel manager singleton to load an ad response for a request. It then either fetches
 * the first URL of that response as a bitmap, or reuses a bitmap the response already holds, and
 * writes the bitmap's width and height into the params of the response's own request. A null
 * response is reported as a failure. A load error is reported as an event, and so is a response
 * with no URLs, no bitmap, no error message, no result and a non-matching action.
 */
package sdk.core.feature.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.image.cache.ImageLoader;
import app.asset.cache.LogHelper;
import renbezo.lifecycle.AdRequest;
import sdk.core.feature.model.面板管理实例;
import sdk.core.feature.response.AdResponse;
import app.battery.strings.StringDecoder;

/**
 * 缩略图加载
 */
public class 缩略图加载 {
    /**
     * 加载缩略图
     *
     * @param request 请求参数
     */
    public static void loadThumbnail(final AdRequest request) {
        // A null request returns silently, since every report goes through the request itself.
        if (request == null) {
            return;
        }
        final AdResponse response = 面板管理实例.getInstance()
                .loadAd(request);
        if (response == null) {
            // 没有加载结果，上报失败
            request.reportFailure(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 242), "", "");
            return;
        }
        // 地址列表不为空，加载缩略图
        if (response.getUrls() != null && response.getUrls().size() > 0) {
            // 加载第一个地址的缩略图，返回Bitmap
            String url = (String) response.getUrls().get(0);
            ImageLoader.getLoader().loadImageInternal(面板管理实例.getInstance().getApplication(), url, new ImageLoader.LoadListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        // 只在尚无图片时保存
                        if (response.getBitmap() == null) {
                            response.setBitmap(bitmap);
                            // 更新素材参数
                            AdRequest responseRequest = response.getRequest();
                            if (responseRequest != null) {
                                // Sizes go into the params of the response's request, while the
                                // log text below is built from the outer request's type and URL.
                                HashMap<String, String> params = responseRequest.getParams();
                                if (params != null) {
                                    params.put(StringDecoder.decode(new byte[]{}, 26), String.valueOf(bitmap.getWidth()));
                                    params.put(StringDecoder.decode(new byte[]{}, 84), String.valueOf(bitmap.getHeight()));
                                    String layoutInfo = StringDecoder.decode(new byte[]{}, 45) + request.getType()
                                            + StringDecoder.decode(new byte[]{}, 233) + request.getUrl();
                                    LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 113), layoutInfo);
                                    String logInfo = StringDecoder.decode(new byte[]{}, 163) + bitmap.getWidth()
                                            + StringDecoder.decode(new byte[]{}, 200) + bitmap.getHeight();
                                    LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 193), logInfo);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String url, String error) {
                    // The failure is reported on the outer request, with the failed URL and the
                    // error text joined into one detail string.
                    request.reportEvent(StringDecoder.decode(new byte[]{}, 186),
                            StringDecoder.decode(new byte[]{}, 108) + url + StringDecoder.decode(new byte[]{}, 182) + error, "", "");
                }
            });
        } else {
            // 已有图片
            if (response.getBitmap() != null) {
                // 更新素材参数
                AdRequest responseRequest = response.getRequest();
                if (responseRequest != null) {
                    HashMap<String, String> params = responseRequest.getParams();
                    if (params != null) {
                        // Writes the same width and height values as the callback path, but under
                        // keys decoded with different arguments.
                        params.put(StringDecoder.decode(new byte[]{}, 227), String.valueOf(response.getBitmap().getWidth()));
                        params.put(StringDecoder.decode(new byte[]{}, 122), String.valueOf(response.getBitmap().getHeight()));
                    }
                }
            } else {
                // 无错误信息、无结果且不是指定动作时上报
                if (TextUtils.isEmpty(response.getErrorMessage()) && response.getResult() == null
                        && !TextUtils.equals(response.getAction(), StringDecoder.decode(new byte[]{}, 119))) {
                    request.reportEvent(StringDecoder.decode(new byte[]{}, 58),
                            StringDecoder.decode(new byte[]{}, 216), "", "");
                }
            }
        }
    }
}

package sdk.core.feature.response;

import android.graphics.Bitmap;

import java.util.List;

import renbezo.lifecycle.AdRequest;

/**
 * A loaded panel ad: its request, the addresses of its material and the image once loaded. A response made from
 * the request's material carries no error, no other result and no action.
 */
public class AdResponse {
    private final AdRequest request;
    private final List<String> urls;
    private Bitmap bitmap;
    private String errorMessage;
    private Object result;
    private String action;

    public AdResponse(AdRequest request, List<String> urls) {
        this.request = request;
        this.urls = urls;
    }

    public AdRequest getRequest() {
        return request;
    }

    public List<String> getUrls() {
        return urls;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getResult() {
        return result;
    }

    public String getAction() {
        return action;
    }
}

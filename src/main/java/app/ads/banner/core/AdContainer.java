package app.ads.banner.core;

import android.view.View;
import android.widget.TextView;

/** The views of a native ad card: its root and the ids of its parts (media, content, action, title, image, buttons). */
public class AdContainer {

    private final View rootView;
    private int viewId;
    private int mediaId;
    private int contentId;
    private int actionId;
    private int titleId;
    private int imageId;
    private int buttonRowId;

    public AdContainer(View rootView) {
        this.rootView = rootView;
    }

    public void setViewId(int id) {
        viewId = id;
    }

    public void setMediaId(int id) {
        mediaId = id;
    }

    public void setContentId(int id) {
        contentId = id;
    }

    public void setActionId(int id) {
        actionId = id;
    }

    public void setTitleId(int id) {
        titleId = id;
    }

    public void setImageId(int id) {
        imageId = id;
    }

    public void setButtonRowId(int id) {
        buttonRowId = id;
    }

    public View getRootView() {
        return rootView;
    }

    /** The card's own view (the one set by id), else its root. */
    public View getView() {
        View view = viewId != 0 ? rootView.findViewById(viewId) : null;
        return view != null ? view : rootView;
    }

    /** The text of the title view, null when there is none. */
    public String getTitle() {
        View view = titleId != 0 ? rootView.findViewById(titleId) : null;
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}

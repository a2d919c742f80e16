/*
 * Base FrameLayout for banner ad views: it binds an AdBean and its AdRequest at construction and
 * leaves layout, rendering, bitmap handling and tracking to subclasses through abstract hooks. The
 * constructor calls refresh() only when the item carries a request. show() checks the controller
 * and whether the view already has a parent, then hands off to onUpdate(). release() calls
 * clearState(1), which cancels animation, clears views, tells the close listener, moves the
 * controller on and drops every held reference.
 */
package app.banner.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.bean.AdBean;
import app.ads.banner.core.AdContainer;
import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdRequest;
import app.asset.cache.LogHelper;
import app.toast.DeviceUtils;
import app.battery.strings.StringDecoder;

public abstract class BannerBaseView extends FrameLayout implements BannerEvents {
    /**
     * Cleared together with removeAllViews() in clearState, so it holds nothing after any
     * teardown.
     */
    public List<View> childViews = new ArrayList<>();
    public CloseListener closeListener; // 关闭监听
    /**
     * Cancelled and set to null at teardown, so a second clearState call skips it.
     */
    public Animator animatorSet;
    public Bitmap cachedBitmap; // 缓存的图片
    public AdBean currentItem;
    /**
     * Taken from the item's request; while null, show() does nothing. Only a type 1 clearState
     * clears it.
     */
    public AdRequest controller;
    public List<AdBean> itemList; // 广告列表
    public List<View> controllerList = new ArrayList<>(); // 控制器列表
    public boolean loaded;
    public AdContainer innerView;

    public BannerBaseView(Context context, AdBean item) {
        this(context, null, item);
    }

    public BannerBaseView(Context context, AttributeSet attrs,
                          AdBean item) {
        this(context, attrs, 0, item);
    }

    /**
     * refresh() is a subclass override called from this constructor, so it runs before the
     * subclass's own field initializers have run.
     */
    public BannerBaseView(Context context, AttributeSet attrs, int defStyleAttr,
                          AdBean item) {
        super(context, attrs, defStyleAttr);
        currentItem = item;
        if (item != null && item.getRequest() != null) {
            currentItem = item;
            controller = item.getRequest();
            refresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void release() {
        // Always a full teardown (type 1).
        clearState(1);
    }

    /**
     * Type 1 is a full teardown; any other value clears only the animation, views and bitmap
     * reference, and keeps the listener, controller and item.
     */
    public void clearState(int type) {
        // Each stage has its own try block, so a failure in one still lets the later stages run.
        try {
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
        } catch (Exception e) {
            LogHelper.logWithCause(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 145), e);
        }
        try {
            removeAllViews();
            DeviceUtils.recycle(this);
            childViews.clear();
        } catch (Exception e) {
            LogHelper.logWithCause(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 228), e);
        }
        // Only the reference is dropped; the bitmap is not recycled here, and one that is already
        // recycled stays referenced.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap = null;
        }
        // 1 表示彻底销毁：通知回调并释放控制器
        if (type == 1) {
            try {
                // The listener fires before the controller and item are released, so it can still
                // read them.
                if (closeListener != null) closeListener.onClose();
                if (controller != null) {
                    // At status -1, PLAY, PAUSE and END messages are sent in that order with the
                    // player state instead of advance(); notifyChanged() follows in either case.
                    if (controller.getStatus() != -1) {
                        controller.advance();
                    } else {
                        AdRequest.sendMessage(controller.buildKey(StringDecoder.decode(new byte[]{}, 115)), AdRequest.PlayState.PLAY, controller.getPlayerState());
                        AdRequest.sendMessage(controller.buildKey(StringDecoder.decode(new byte[]{}, 107)), AdRequest.PlayState.PAUSE, controller.getPlayerState());
                        AdRequest.sendMessage(controller.buildKey(StringDecoder.decode(new byte[]{}, 238)), AdRequest.PlayState.END, controller.getPlayerState());
                    }
                    controller.notifyChanged();
                }
            } catch (Exception e) {
                LogHelper.logWithCause(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 238), e);
            }
            try {
                // The item is released and then set to null, so a repeated type 1 call skips it.
                AdBean handle = currentItem;
                if (handle != null) {
                    handle.release();
                    currentItem = null;
                }
                closeListener = null;
                innerView = null;
                controller = null;
            } catch (Exception e) {
                LogHelper.logWithCause(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 142), e);
            }
        }
    }

    public abstract void applyLayout(AdContainer container);

    public abstract void onUpdate(ActivityProvider provider);

    public abstract void refresh();

    public abstract void applyBitmap(Bitmap bm);

    public abstract void setupView(View v);

    public abstract boolean isLoopEnabled();

    public abstract void bindItem(ActivityProvider provider);

    public abstract String getTitle();

    public abstract void trackImpression(ActivityProvider provider, String message);

    /**
     * 设置关闭的回调
     */
    @Override
    public void setCloseListener(CloseListener callback) {
        closeListener = callback;
    }

    /**
     * 显示
     */
    @Override
    public void show(ActivityProvider activity) {
        // Without a controller the view only logs and returns.
        if (controller == null) {
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 36));
            return;
        }
        // A view that already has a parent logs, reports an event and returns, so onUpdate() is
        // not run for it again.
        if (getParent() != null) {
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 185) + this);
            controller.reportEvent(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 32), "", "");
            return;
        }

        onUpdate(activity);
    }

    @Override
    public void onClick() {
    }
}

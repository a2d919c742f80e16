// Stand-in for the ad SDK's internals (outside code, not served): the base of a reward ad's content view: a frame
// that the reward activity binds to the ad and drives through its lifecycle and back key.
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public abstract class RewardBaseView extends FrameLayout {
    public RewardBaseView(Context context) {
        super(context);
    }

    public abstract void bindData(AdInfo adModel, BackUrlInfo backUrlInfo, String requestId, int adPosition, int delay);

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onBackPressed();
}

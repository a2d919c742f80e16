/*
 * Loads and shows vivo rewarded video ads, keeping each loaded ad in the ads array under its
 * request id. createAd builds an ad for the request's placement, stores it and starts loading. Its
 * listener forwards failure, ready, show, click and close events to the request. load later looks
 * up that stored ad, attaches a media listener and shows it in the provider's activity. The shared
 * rewarded flag is cleared in load and set by the reward-verification callback, and handleClose
 * reads it to decide between completion and error.
 */
package app.ad.reward.vivo;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.ads.core.config.core.AdConfig;
import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdManager;
import renbezo.lifecycle.AdRequest;
import app.asset.cache.LogHelper;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdItem {
	/**
	*  是否已验证奖励
	*/
	public boolean rewarded = false;
	/**
	*  按请求 id 缓存的激励视频广告
	*/
	public SparseArray<UnifiedVivoRewardVideoAd> ads = new SparseArray<>();
	
	/**
	* 创建
	*/
	public void createAd(final AdRequest request) {
		// The builder receives only the placement id from the request; no other parameter is set
		// before build.
		AdParams.Builder builder = new AdParams.Builder(request.getPosId());
		
		UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(AdManager.getInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
				@Override
				public void onAdFailed(VivoAdError e) {
					LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 166) + e.getCode() + ByteChainDecoder.decodeChain(new byte[]{}, 230) + e.getMsg());
					// The error code is turned into a string by concatenating it with an empty
					// string, and an empty string is passed as the second argument.
					request.reportLoadFailed(StringDecoder.decode(new byte[]{}, 207), "", e.getCode() + "", e.getMsg());
				}

				@Override
				public void onAdClose() {
					LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 157));
					// Close is routed through handleClose so that the reward decision, the release
					// and the cache removal happen in one place.
					handleClose(request);
				}

				@Override
				public void onAdShow() {
					LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 180), ByteChainDecoder.decodeChain(new byte[]{}, 206));
					request.onShown();
					// The request's show time is written to the static AdConfig field, which every
					// ad shares, and is then logged.
					AdConfig.showTime = request.currentShowTime();
					LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 25) + AdConfig.showTime);
				}

				@Override
				public void onAdReady() {
					LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 87), ByteChainDecoder.decodeChain(new byte[]{}, 244) + request.getId());
					// When the ad becomes ready, the request is given both the ready signal and
					// the loaded signal, in this order.
					request.onReady();
					request.onLoaded();
				}

				@Override
				public void onAdClick() {
					LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 123));
					request.recordClick();
				}

				@Override
				public void onRewardVerify() {
					// This only sets the flag, and the request is told nothing yet; handleClose
					// reads the flag when the ad is closed.
					rewarded = true;
				}
			});
		ads.put(request.getId(), ad);
		ad.loadAd();
	}
	
	/**
	*  处理广告关闭
	*  @param request 广告请求
	*/
	public void handleClose(final AdRequest request){
		// Without a verified reward, the close is reported as an error instead of a completion.
		if (rewarded) {
			request.complete();
		} else {
			request.reportError(ByteChainDecoder.decodeChain(new byte[]{}, 176), ByteChainDecoder.decodeChain(new byte[]{}, 68), "", "");
		}
		// Release and cache removal run on both branches, so the same request id cannot show this
		// ad again.
		request.release();
		ads.remove(request.getId());
	}
	
	public boolean isReady() {
		return false;
	}
	
	/**
	* 展示广告
	*/
	public void load(final AdRequest request,final ActivityProvider activity) {
		// The flag is cleared before showing so that a reward from an earlier show on this
		// instance does not count for this one.
		rewarded = false;
		LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 20), ByteChainDecoder.decodeChain(new byte[]{}, 152) + request.getId());
		// The ad must have been stored by createAd under the same request id; if none is found,
		// the else branch reports an error and releases the request.
		UnifiedVivoRewardVideoAd ad = ads.get(request.getId());
		if(ad != null) {
			ad.setMediaListener(new MediaListener() {
					@Override
					public void onVideoCompletion() {
						LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 47), ByteChainDecoder.decodeChain(new byte[]{}, 199));
						LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 154) + request.getId());
					}

					@Override
					public void onVideoError(VivoAdError e) {
						LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 135), ByteChainDecoder.decodeChain(new byte[]{}, 114) + e.toString());
						// A video error reports to the request and releases it, but the ad stays
						// in the ads array until remove or a close takes it out.
						request.reportError(ByteChainDecoder.decodeChain(new byte[]{}, 180), "", e.getCode() + StringDecoder.decode(new byte[]{}, 143), e.getMsg());
						request.release();

					}

					@Override
					public void onVideoStart() {
						LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 51), ByteChainDecoder.decodeChain(new byte[]{}, 142));
					}

					@Override
					public void onVideoPause() {
						LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 161));
					}

					@Override
					public void onVideoPlay() {
						LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 55));
					}

					@Override
					public void onVideoCached() {

					}

				});
			// The listener set in createAd handles the show, click and close events that follow
			// this call.
			ad.showAd(activity.getActivity());
		}else{
			request.reportError(StringDecoder.decode(new byte[]{}, 200), ByteChainDecoder.decodeChain(new byte[]{}, 92), "", "");
			request.release();
		}
	}
	
	public void destroy() {}
	
	/**
	*  移除广告
	*  @param request 广告请求
	*/
	public void remove(AdRequest request) {
		// The cached ad is dropped without reporting anything to the request and without releasing
		// it.
		ads.remove(request.getId());
	}
	
	public void onPause() {}
	
}

/*
 * Shows a three-tab ringtone screen and, when it is created, may start one startup ad. onCreate
 * builds the tabs through tabone and getView. Then, if SplashActivity.istime is set and the
 * "cancelad" preference is false, it picks an ad path from SplashModle's openadurl value.
 * "openCSJAD" runs loadInsertAD, which loads a full-screen video, shows it once cached and falls
 * back to showAD on a load error. "openGDTAD" runs showAD, which loads a UnifiedInterstitialAD
 * that shows itself in onRenderSuccess. getIAD and onStop share iad and posId.
 */
package com.app.tpdd.ringxx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTabHost;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.fragment.SearchRingFragmentR;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.ringxx.fragment.FenLeiRingXXFragment;
import com.app.tpdd.ringxx.fragment.RingXXBannerHomeFragment;
import com.app.tpdd.toutiaoad.TTAdManagerHolder;
import com.app.tpdd.toutiaoad.TToast;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class MainRingXXActivity extends AdBaseActivity {

	private FragmentTabHost mTabHost;

	/**
	 * Cached interstitial reused by getIAD; null means no live ad, and onStop resets it to null.
	 */
	private UnifiedInterstitialAD iad;
	/**
	 * Slot id that iad was built for. It is only read while iad is non-null, and by then it has
	 * always been assigned.
	 */
	private String posId;

	/**
	 * Returns the cached ad when the configured slot id is unchanged; otherwise closes and
	 * destroys the old ad and builds a new one. Example: iad was built for "X" and getInteridQ now
	 * returns "Y", so the "X" ad is destroyed and a new ad is created for "Y".
	 */
	private UnifiedInterstitialAD getIAD() {
		String interidQ = SplashModle.getSplashModle().getInteridQ();
		if (iad != null && posId.equals(interidQ)) {
			return iad;
		}
		posId = interidQ;
		// 如果固有的广告对象不为空，则需要销毁广告，并且把广告对象置为空
		if (iad != null) {
			iad.close();
			iad.destroy();
			iad = null;
		}
		// Whatever happened above, iad is null here, so this branch always builds a new ad.
		if (iad == null) {
			// Fixed key/value pairs passed as the constructor's extra parameter map.
			Map<String, String> extendParam = new HashMap<>();
			extendParam.put("tag_i1", "value_i1");
			extendParam.put("tag_i2", "value_i2");
			iad = new UnifiedInterstitialAD(this, interidQ, new UnifiedInterstitialADListener() {
				@Override
				public void onNoAD(AdError error) {

				}
				public void onADReceive() {

				}

				/**
				 * 视频素材缓存成功，可在此回调后进行广告展示
				 */
				public void onVideoCached() {

				}

				public void onADExposure() {


				}

				public void onADClicked() {


				}

				public void onADClosed() {

				}

				@Override
				public void onADLeftApplication() {

				}




				@Override
				public void onADOpened() {


				}



				// The only place the interstitial is shown; showAD only starts the load.
				@Override
				public void onRenderSuccess() {
					if (iad != null) {
						// 调用show之后插屏会立即展示
						iad.show();
					}

					// When the helper's custom-dialog flag is on, its download confirmation
					// listener is set here, after show has been called.
					if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
						iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
					}

				}

				@Override
				public void onRenderFail() {

				}
			},extendParam);

		}
		return iad;
	}


	/**
	 * Destroys the interstitial on every stop. posId is kept, but because iad is now null, the
	 * next getIAD builds a fresh ad anyway.
	 */
	@Override
	protected void onStop() {
		if (iad != null){
			iad.destroy();
			iad = null;
		}
		super.onStop();
	}
	private void showAD(){
		// Every call starts a fresh load on the current interstitial. Nothing is shown here;
		// display happens only after the ad both loads and renders.
		// 加载完成并渲染成功后在onRenderSuccess中展示
		getIAD().loadAD();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// setup must run before any addTab call; it binds the host to the support fragment manager
		// and the R.id.realtabcontent container.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabone();
		// 启动广告：和 MainActivity1 一样按 openadurl 选择穿山甲或广点通
		if (SplashActivity.istime && !SharedPreUtils.getBoolean("cancelad")) {
			// Only these two exact strings pick an ad path; any other openadurl value shows no
			// startup ad.
			if (SplashModle.getSplashModle().getOpenadurl().equals("openCSJAD")) {
				loadInsertAD(this);
			} else if (SplashModle.getSplashModle().getOpenadurl().equals("openGDTAD")) {
				showAD();
			}
		}
		// Reselects the tab whose tag was saved under "tab"; if no tab has that tag, the first tab
		// stays selected.
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
	}



	/**
	 * Tags "a", "b" and "c" are what setCurrentTabByTag matches, and addTab order sets tab
	 * positions. Codes 5, 3 and 6 choose each tab's label and icon in getView.
	 */
	private void tabone() {
		mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(5)), RingXXBannerHomeFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(3)), FenLeiRingXXFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(6)), SearchRingFragmentR.class, null);
	}

	/**
	 * Maps codes 1 to 6 to a label and icon. Only 3, 5 and 6 are used here, and any other code
	 * leaves the inflated layout's defaults.
	 */
	private View getView(int i) {
		View view = getLayoutInflater().inflate(R.layout.home_tabs_layout, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_tabs_home);
		ImageView imageView = (ImageView) view.findViewById(R.id.img);
		switch (i) {
			case 1:
				textView.setText(getString(R.string.home_tab1));
				imageView.setImageResource(R.drawable.bg_home);
				break;
			case 2:
				textView.setText(getString(R.string.home_tab2));
				imageView.setImageResource(R.drawable.bg_ss);
				break;
			case 3:
				textView.setText("分类");
				imageView.setImageResource(R.drawable.bg_wz);
				break;
			case 4:
				textView.setText(getString(R.string.home_tab5));
				imageView.setImageResource(R.drawable.bg_person);
				break;
			case 5:
				textView.setText("铃声");
				imageView.setImageResource(R.drawable.bg_sp);
				break;
			case 6:
				textView.setText("发现");
				imageView.setImageResource(R.drawable.bg_bbs);
				break;
			default:
				break;
		}
		return view;
	}



	/**
	 * Replaced on every loadInsertAD call, so it always refers to the most recently created
	 * loader; it lives with this activity.
	 */
	public TTAdNative mTTAdNative;
	public static int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Set true when the full-screen video request reports an error.
	 */
	private boolean isTTnocpad;
	/**
	 * Gates the fallback: while this is false, a full-screen load error calls showAD.
	 */
	private boolean isTXnocpad;
	/**
	 * 加载全屏视频广告，加载失败时改为加载插屏广告
	 * @param context Activity Context
	 */
	public void loadInsertAD(final Context context) {

		//创建TTAdNative对象
		mTTAdNative = TTAdManagerHolder.get().createAdNative(context);

		// Requests a real-time load for the slot id from getCsjinterid.
		AdSlot adSlot=new AdSlot.Builder()
				.setAdLoadType(TTAdLoadType.LOAD)//标注本次请求为实时加载
				.setCodeId(SplashModle.getSplashModle().getCsjinterid())  //广告位id

				.build();
		mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			public boolean mIsLoaded;
			// Holds the loaded ad so the interaction and download listeners can be attached to it.
			public TTFullScreenVideoAd mttFullVideoAd;

			@Override
			public void onError(int code, String message) {
				// Shows the SDK's error message, marks this path as failed, then tries the
				// interstitial.
				TToast.show(context, message);
				isTTnocpad = true;
				if (!isTXnocpad) {
					showAD();
				}
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
				// Listeners are attached on load, before caching, so they are in place when
				// onFullScreenVideoCached shows the video.
				mttFullVideoAd = ad;
				mIsLoaded = false;
				//设置广告互动监听回调
				mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
					@Override
					public void onAdShow() {
						TToast.show(context, "FullVideoAd show");
					}

					@Override
					public void onAdVideoBarClick() {
						TToast.show(context, "FullVideoAd bar click");
					}

					@Override
					public void onAdClose() {
						TToast.show(context, "FullVideoAd close");
					}

					@Override
					public void onVideoComplete() {
						TToast.show(context, "FullVideoAd complete");
					}

					@Override
					public void onSkippedVideo() {
						TToast.show(context, "FullVideoAd skipped");
					}

				});

				mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
					// Makes the "downloading" toast appear once per active stretch; only onIdle
					// clears it, so resuming after a pause shows no new toast.
					boolean mHasShowDownloadActive = false;

					@Override
					public void onIdle() {
						mHasShowDownloadActive = false;
					}

					@Override
					public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
						Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
						if (!mHasShowDownloadActive) {
							mHasShowDownloadActive = true;
							TToast.show(context, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
						}
					}

					@Override
					public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
						Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
						TToast.show(context, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
					}

					@Override
					public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
						Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
						TToast.show(context, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
					}

					@Override
					public void onDownloadFinished(long totalBytes, String fileName, String appName) {
						Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
						TToast.show(context, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
					}

					@Override
					public void onInstalled(String fileName, String appName) {
						Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
						TToast.show(context, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
					}
				});
			}

			@Override
			public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
				//待广告下载到本地时弹出
				mIsLoaded = true;
				// context must be an Activity for this cast; onCreate passes this activity. The
				// video is shown as soon as it is cached.
				ad.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
			}

			// The no-argument variant does nothing; display happens only in the overload that
			// receives the ad.
			@Override
			public void onFullScreenVideoCached() {

			}
		});

	}
}

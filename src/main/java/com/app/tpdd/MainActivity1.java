/*
 * Hosts the main screen: a toolbar with a search entry, a navigation drawer that opens category
 * lists, and Home_Tab_Fragment in the content area. When the splash flags allow, onCreate shows
 * one full-screen ad, from either the interstitial SDK (getIAD and showAD) or the full-screen
 * video SDK (loadInsertAD), chosen by the configured open-ad value. The two paths fall back to
 * each other through the isTTnocpad and isTXnocpad flags, so the chain stops once the needed flag
 * is set. The back key needs two presses within two seconds to finish the activity.
 */
package com.app.tpdd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.activity.AndroidSecondActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivityNative;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.toutiaoad.TTAdManagerHolder;
import com.app.tpdd.toutiaoad.TToast;
import com.app.tpdd.utils.DownloadGuolvData;
import com.app.tpdd.utils.ReViewUtil;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.util.PermisstionUtil;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.android.material.navigation.NavigationView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class MainActivity1 extends AdBaseActivity
		implements NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Time of the last counted back press; it starts at zero, so the first press always passes the
	 * two-second check.
	 */
	private long exitTime = 0;
	/**
	 * The cached interstitial and the position id it was built with; getIAD rebuilds it when the
	 * configured id changes, and onStop clears it.
	 */
	private UnifiedInterstitialAD iad;
	private String posId;
	public static int orientation = Configuration.ORIENTATION_PORTRAIT;

	public TTAdNative mTTAdNative;
	/**
	 * Both flags start false and are only ever set to true, so once a network reports no ad, the
	 * other path stops requesting it for the life of this activity instance.
	 */
	private boolean isTTnocpad;      //穿山甲是否全屏广告无广告
	private boolean isTXnocpad;			//腾讯是否全屏广告无广告

	/**
	 * Returns the cached interstitial if it was built for the current id; otherwise it closes and
	 * destroys the old one and builds a new one whose listener handles display and fallback.
	 */
	private UnifiedInterstitialAD getIAD() {
		String interidq = SplashModle.getSplashModle().getInteridQ();
		// On the first call iad is null, so the short-circuit keeps posId, still null, from being
		// dereferenced.
		if (iad != null && posId.equals(interidq)) {
			return iad;
		}

		posId= interidq;
		if(iad != null){
			iad.close();
			iad.destroy();
			iad = null;
		}
		if ( iad == null) {
			Map p = new HashMap();
			p.put("tag_i1", "value_i1");
			p.put("tag_i2", "value_i2");
			iad = new UnifiedInterstitialAD(this, interidq,new UnifiedInterstitialADListener() {

				@Override
				public void onADClicked() {
				}

				@Override
				public void onADLeftApplication() {
				}

				@Override
				public void onADClosed() {
				}
				@Override
				public void onADExposure() {
				}

				@Override
				public void onADOpened() {
				}

				@Override
				public void onVideoCached() {

				}

				@Override
				public void onADReceive() {
					// The custom download-confirm listener is attached only after the ad has been
					// received, and only when the helper enables its own dialog.
					if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
						iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
					}

				}

				@Override
				public void onNoAD(AdError adError) {
					// With no ad, this network is marked empty and the video ad is tried, unless
					// that network already failed. Example: the interstitial returns no ad, the
					// video then errors, and its onError sees isTXnocpad set and stops, ending the
					// chain after two requests.
					if (!isTTnocpad) {
						isTXnocpad=true;
						loadInsertAD(MainActivity1.this);
					}
				}

				@Override
				public void onRenderSuccess() {
					// Showing waits for rendering to finish; the null check covers onStop having
					// destroyed the ad in the meantime.
					if(iad!=null)
						iad.show();
				}

				@Override
				public void onRenderFail() {
					// A render failure falls back to the video ad but leaves isTXnocpad false, so
					// a later video error can request this interstitial again.
					if (!isTTnocpad) {
						loadInsertAD(MainActivity1.this);
					}
				}
			},p);
		}
		return iad;
	}

	@Override
	protected void onStop() {
		// An ad still pending at onStop is dropped here; the next showAD builds a fresh instance
		// through getIAD.
		if (iad != null) {
			iad.destroy();
			iad = null;
		}
		super.onStop();
	}

	/**
	 * Only requests the ad; it is displayed later, from onRenderSuccess.
	 */
	private void showAD() {
		getIAD().loadAD();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// An open drawer closes first, as in onBackPressed, which this key never reaches.
			DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			if (drawer.isDrawerOpen(GravityCompat.START)) {
				drawer.closeDrawer(GravityCompat.START);
				return true;
			}
			// Trace: a first press at 10000 ms with exitTime 0 gives a gap above 2000, so the
			// toast shows and exitTime becomes 10000; a press at 11500 ms gives a gap of 1500 and
			// finishes the activity.
			if ((System.currentTimeMillis() - exitTime) > 2000) {

				// ReViewUtil runs only on the first press of a pair, and only when istime is
				// false.
				if(!SplashActivity.istime){
					ReViewUtil.ReViewNum(this);
				}
				Toast.makeText(this,
						R.string.exit_app, Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Every back press is consumed here, so super.onKeyDown and the default back handling
			// never see it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		// SharedPreUtils has to be initialised before the getBoolean read below.
		SharedPreUtils.init(this);

		//解析过滤数据
		DownloadGuolvData.GuolvData(this);

		// An ad appears only when istime is true and no cancelad flag is stored; an open-ad value
		// that matches neither of the two strings shows no ad.
		if(SplashActivity.istime &&!SharedPreUtils.getBoolean("cancelad")){
			if(SplashModle.getSplashModle().getOpenadurl().equals("openCSJAD")){
				loadInsertAD(this);
			}else if(SplashModle.getSplashModle().getOpenadurl().equals("openGDTAD")){
				showAD();
			}
		}


		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);


		TextView textSearch=(TextView)findViewById(R.id.search);

		textSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search screen depends on the splash flags: if either flag is set, the native
				// variant opens.
				if(SplashActivity.istime || SplashActivity.isverson){
					startActivity(new Intent(MainActivity1.this, SearchAndroidSPBZActivityNative.class));
				}else{
					startActivity(new Intent(MainActivity1.this, SearchAndroidSPBZActivity.class));
				}

			}
		});


		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// syncState makes the toolbar icon match the drawer's current open or closed state.
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		navigationView.setItemTextColor(getBaseContext().getResources().getColorStateList(R.color.selector_color));

		// The first menu entry starts out checked.
		navigationView.getMenu().getItem(0).setChecked(true);

		FragmentManager fmanager = getSupportFragmentManager();
		FragmentTransaction transaction = fmanager.beginTransaction();
		// This runs on every onCreate, so a recreated activity puts a new tab fragment into
		// content_main.
		transaction.replace(R.id.content_main, new Home_Tab_Fragment()).commit();

	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	//分享
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			// Opens the system chooser with a fixed plain-text share message.
			ShareCompat.IntentBuilder.from(MainActivity1.this)
					.setType("text/plain")
					.setText("我在应用市场发现一款非常不错的图片壁纸类应用 图片大全app，分享给你：http://app.mi.com/details?id=com.app.jdxsxp")
					.startChooser();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] type, int[] grant) {
		super.onRequestPermissionsResult(requestCode, type, grant);
		// Results go to PermisstionUtil after the framework has handled them.
		PermisstionUtil.onRequestPermissionsResult(requestCode, type, grant);
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();
		// Each matched item opens AndroidSecondActivity with its category id under toyxiangid and
		// the order "new"; any other id opens nothing and only closes the drawer.
		if (id == R.id.item3) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "4e4d610cdf714d2966000002"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		} else if (id == R.id.item5) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "5109e04e48d5b9364ae9ac45"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		} else if (id == R.id.item6) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "4fb479f75ba1c65561000027"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		} else if (id == R.id.item7) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "4ef0a35c0569795756000000"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		} else if (id == R.id.item8) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "4fb47a195ba1c60ca5000222"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		} else if (id == R.id.item9) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "5109e05248d5b9368bb559dc"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		} else if (id == R.id.item10) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "4fb47a465ba1c65561000028"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		} else if (id == R.id.item12) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "4e4d610cdf714d2966000006"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		} else if (id == R.id.item14) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "4e4d610cdf714d2966000005"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		} else if (id == R.id.item15) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "4fb47a305ba1c60ca5000223"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		} else if (id == R.id.item16) {
			Intent intent = new Intent(this, AndroidSecondActivity.class);
			intent.putExtra("toyxiangid", "4e4d610cdf714d2966000001"); //分类id
			intent.putExtra("order", "new");
			startActivity(intent);
		}
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		// Returning true marks the tapped item as selected in the drawer.
		return true;
	}

	/**
	 * context must be an Activity, because onFullScreenVideoCached casts it to show the ad; both
	 * callers pass this activity. Each call stores a new TTAdNative in this activity's field.
	 */
	public void loadInsertAD(final Context context) {
		//step1:初始化sdk
		mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
		//step2:创建广告请求参数AdSlot
		AdSlot adSlot = new AdSlot.Builder()
				.setAdLoadType(TTAdLoadType.LOAD)
				.setCodeId(SplashModle.getSplashModle().getCsjinterid())
				.build();
		//step4:请求广告，调用插全屏视频广告请求接口
		mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			// Fields of this listener object, so each loadInsertAD call keeps its own loaded ad.
			boolean mIsLoaded;
			TTFullScreenVideoAd mttFullVideoAd;
			@Override
			public void onError(int code, String message) {
				TToast.show(context, message);
				isTTnocpad=true;
				if(!isTXnocpad)
					showAD();
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
				mttFullVideoAd = ad;
				mIsLoaded = false;
				// These interaction callbacks only show toasts; none of them changes the fallback
				// flags.
				ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
				ad.setDownloadListener(new TTAppDownloadListener() {
					// Per-ad flag that limits the download-active toast to one per active stretch;
					// onIdle resets it for the next one.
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

			// The no-argument variant does nothing; display happens in the overload that receives
			// the ad.
			@Override
			public void onFullScreenVideoCached() {
			}

			// Display starts right after caching, with no user action in between.
			@Override
			public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
				//广告物料加载完毕，该方法回调后，广告可以保证立即有可播放的视频素材。
				mIsLoaded = true;
				//step6:在获取到广告后展示
				ad.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
			}
		});
	}


}

/*
 * Builds the home screen as a tab host: onCreateView inflates the layout once, attaches a
 * FragmentTabHost to the child fragment manager, and tabone adds the tabs, each with an indicator
 * view made by getView(int). Which tabs appear depends on the static SplashActivity.istime flag as
 * it stands when the view is first built.
 */
package com.app.tpdd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.androidbizhi.fragment.AndroidHomeFragment2;
import com.app.tpdd.fragment.PersonalCenteFragment1;
import com.app.tpdd.fragment.WebZilaioFragment;
import com.app.tpdd.fragment.XiaoYouXiFragment;
import com.app.tpdd.ringxx.fragment.RingXXBannerHomeFragment;
import com.app.tpdd.videowallper.fragment.VedioTabFragment;

public class Home_Tab_Fragment extends Fragment {
	LayoutInflater inflater;
	private FragmentTabHost mTabHost;
	private View view;

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater=inflater;
		// The root view is kept in a field, so a later onCreateView on the same instance returns
		// the existing hierarchy and does not add the tabs a second time.
		if(view==null){
			view = inflater.inflate(R.layout.activity_main, container, false);
			mTabHost = (FragmentTabHost)view.findViewById(android.R.id.tabhost);	
			// setup has to run before any addTab call; tab contents go into the realtabcontent
			// container through the child fragment manager.
			mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);

			tabone();
			
			 // Selection is restored only when the view is first built, and the tag read from the
			 // bundle's "tab" key has to match one of the tags added in tabone.
			 if (savedInstanceState != null) {
				 mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
	        }
		}
		return view;
	}

	private void tabone() {

		// Tab order follows the call order: with istime set the tags are a, b, c, f, e (five
		// tabs), otherwise a, b, d, e (four tabs).
		mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(1)),
				AndroidHomeFragment2.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(3)),
				VedioTabFragment.class, null);
		if(SplashActivity.istime){
			mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(6)),
					WebZilaioFragment.class, null);
			mTabHost.addTab(mTabHost.newTabSpec("f").setIndicator(getView(9)),
					XiaoYouXiFragment.class, null);
		}else{
			mTabHost.addTab(mTabHost.newTabSpec("d").setIndicator(getView(5)),
					RingXXBannerHomeFragment.class, null);
		}

		mTabHost.addTab(mTabHost.newTabSpec("e").setIndicator(getView(4)),
				PersonalCenteFragment1.class, null);
	}
	public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity1.class);
        context.startActivity(starter);
    }

	
	
	/**
	 * Overloads Fragment.getView() by its int parameter and returns a new indicator view, not the
	 * fragment's root; a code with no case keeps the layout's default text and image.
	 */
	private View getView(int select) {
		View v = getLayoutInflater().inflate(R.layout.home_tabs_layout, null);

		TextView text = (TextView) v.findViewById(R.id.tv_tabs_home);
		ImageView img=(ImageView)v.findViewById(R.id.img);
		switch (select) {
		case 1:
			text.setText("壁纸");
			img.setImageResource(R.drawable.bg_home);
			break;
		case 2:
			text.setText(getString(R.string.home_tab2));
			img.setImageResource(R.drawable.bg_ss);
			break;
		case 3:
			text.setText("动态");
			img.setImageResource(R.drawable.bg_wz);
			break;
		case 4:
			text.setText(getString(R.string.home_tab5));
			img.setImageResource(R.drawable.bg_person);
			break;
		case 5:
			text.setText("铃声");
			img.setImageResource(R.drawable.bg_sp);
			break;
		case 6:
			text.setText("资源");
			img.setImageResource(R.drawable.bg_bbs);
			break;
		case 9:
			text.setText("娱乐");
			img.setImageResource(R.drawable.bg_sp);
			break;

		default:
			break;
		}
		return v;
	}

}

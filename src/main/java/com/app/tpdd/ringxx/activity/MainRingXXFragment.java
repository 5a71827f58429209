/*
 * Builds the same three-tab ringtone screen as a fragment, with the tab fragments nested under
 * this fragment's child fragment manager and no ad logic. The inflated view is cached, so tab
 * setup runs once per fragment instance.
 */
package com.app.tpdd.ringxx.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.app.tpdd.R;
import com.app.tpdd.fragment.SearchRingFragmentR;
import com.app.tpdd.ringxx.fragment.FenLeiRingXXFragment;
import com.app.tpdd.ringxx.fragment.RingXXBannerHomeFragment;

public class MainRingXXFragment extends Fragment {

	/**
	 * Cached root view; when onCreateView runs again, it is returned as is, without another setup
	 * or addTab.
	 */
	private View view;
	private FragmentTabHost mTabHost;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.activity_main, container, false);
			mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
			// getChildFragmentManager nests the tab fragments inside this fragment rather than in
			// the host activity.
			mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
			tabone();
			// The saved "tab" tag is restored only on the first inflate, because later calls skip
			// this block.
			if (savedInstanceState != null) {
				mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
			}
		}
		return view;
	}

	/**
	 * Adds tabs with the same tags "a", "b" and "c", in the same order and with the same indicator
	 * codes as the activity version.
	 */
	private void tabone() {
		mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(5)), RingXXBannerHomeFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(3)), FenLeiRingXXFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(6)), SearchRingFragmentR.class, null);

	}

	/**
	 * Takes an int, so this is an overload, not Fragment's no-argument getView. It maps codes 1 to
	 * 6 to a label and icon, and any other code keeps the layout's defaults.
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

}

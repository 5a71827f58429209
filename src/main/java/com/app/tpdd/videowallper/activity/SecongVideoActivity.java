/*
 * Hosts a VideoWallPerFragment, which onCreate places into R.id.rootView with a replace
 * transaction. savedInstanceState is not checked, so every creation, including recreation, commits
 * a fresh instance.
 */
package com.app.tpdd.videowallper.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.videowallper.fragment.VideoWallPerFragment;

public class SecongVideoActivity extends AdBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondvedio);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.rootView,new VideoWallPerFragment()).commit();
    }
}

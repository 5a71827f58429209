package com.app.tpdd.ringxx.fragment;

import com.app.tpdd.lingsheng.LingshengFragment;

/**
 * 铃声首页 (tab 铃声, LingshengActivity): the banner (img_lsbanner) and category grid of LingshengFragment.
 */
public class RingXXBannerHomeFragment extends LingshengFragment {
}

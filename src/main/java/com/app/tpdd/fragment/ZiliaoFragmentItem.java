/*
 * Resource category tab page. newInstance turns a zero-based tab position into the one-based
 * category id that PicHomeChilFragment reads from its arguments.
 */
package com.app.tpdd.fragment;

import android.os.Bundle;

/**
 * 资源分类页：PicHomeChilFragment 加载 ZilaioFragment.TITLES[position] 分类的列表，classid 为 position + 1。
 */
public class ZiliaoFragmentItem extends PicHomeChilFragment {

    public static ZiliaoFragmentItem newInstance(int position) {
        ZiliaoFragmentItem f = new ZiliaoFragmentItem();
        Bundle bundle = new Bundle();
        // For example, tab position 0 gives classid "1" and position 16 gives "17".
        bundle.putString("classid", String.valueOf(position + 1));
        f.setArguments(bundle);
        return f;
    }
}

package com.app.tpdd.fragment;

/**
 * 首页"资源"标签：17个分类标签页（ZilaioFragment），每页为 ZiliaoFragmentItem。
 */
public class WebZilaioFragment extends ZilaioFragment {
}

package com.app.tpdd.activity;

/**
 * 通知中心(istime 为 false 时个人中心打开这里，否则打开问卷网页)：即应用公告页 XXActivity1，
 * 公告列表的显示规则(TimeControlUtils.getOpen)也沿用它的。
 */
public class FaTeiActivity extends XXActivity1 {
}

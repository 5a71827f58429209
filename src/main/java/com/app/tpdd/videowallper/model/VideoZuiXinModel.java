package com.app.tpdd.videowallper.model;

/**
 * 精选/最新动态壁纸 (list.do typeId=1 与 assets zuixin.txt): {"data":{"list":[{movUrl,image,tags,authorAvatar,authorId}]}}
 * 与 VideoWpFLMode 同形，DataBean/ListBean 沿用其定义
 */
public class VideoZuiXinModel extends VideoWpFLMode {
}

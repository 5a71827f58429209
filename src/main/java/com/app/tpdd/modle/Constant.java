package com.app.tpdd.modle;

/**
 * 常量：广告位 id 和图片搜索页的分类数据。
 */
public class Constant {
    //原生模板广告位 id(未配置)
    public static String CONTENT_AD_POS_ID2 = "YOUR_CONTENT_AD_POS_ID2";

    //图片搜索分类：标题(搜索词) + 封面图
    public static String tupianfl = "{\"result\":{\"aa\":["
            + "{\"title\":\"风景\",\"pictureUrl\":\"http://media.example/img/tupianfl_fengjing.jpg\"},"
            + "{\"title\":\"美女\",\"pictureUrl\":\"http://media.example/img/tupianfl_meinv.jpg\"},"
            + "{\"title\":\"动漫\",\"pictureUrl\":\"http://media.example/img/tupianfl_dongman.jpg\"},"
            + "{\"title\":\"明星\",\"pictureUrl\":\"http://media.example/img/tupianfl_mingxing.jpg\"},"
            + "{\"title\":\"萌宠\",\"pictureUrl\":\"http://media.example/img/tupianfl_mengchong.jpg\"},"
            + "{\"title\":\"汽车\",\"pictureUrl\":\"http://media.example/img/tupianfl_qiche.jpg\"},"
            + "{\"title\":\"美食\",\"pictureUrl\":\"http://media.example/img/tupianfl_meishi.jpg\"},"
            + "{\"title\":\"游戏\",\"pictureUrl\":\"http://media.example/img/tupianfl_youxi.jpg\"},"
            + "{\"title\":\"星空\",\"pictureUrl\":\"http://media.example/img/tupianfl_xingkong.jpg\"},"
            + "{\"title\":\"花卉\",\"pictureUrl\":\"http://media.example/img/tupianfl_huahui.jpg\"},"
            + "{\"title\":\"建筑\",\"pictureUrl\":\"http://media.example/img/tupianfl_jianzhu.jpg\"},"
            + "{\"title\":\"体育\",\"pictureUrl\":\"http://media.example/img/tupianfl_tiyu.jpg\"}"
            + "]}}";
}

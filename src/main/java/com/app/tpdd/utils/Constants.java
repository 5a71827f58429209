package com.app.tpdd.utils;

/**
 * 资源接口地址
 */
public class Constants {
    /**
     * 资源列表接口：enews=GetList&classid=&page=（每页10条，info.num为总条数）；enews=GetInfo&classid=&id= 为详情
     */
    public static final String SearchUrl = "http://cms.example/e/api/index.php";
    /**
     * 图片地址前缀，后接接口返回的相对路径（titlepic、userpic）
     */
    public static final String UU = "http://cms.example/";
    /**
     * 详情类型：数据来源于首页
     */
    public static final String SQ = "sq";
}

/*
 * Immutable value for one album, built by hand from a JSON array entry rather than by field
 * mapping. All seven fields are set only in the constructor. Getters exist for name, address,
 * thumbnail and pics; refer, width and height are stored without readers.
 */
package com.app.tpdd.beans;

/**
 * 一个相册 (MeinvPicActivity 按 JSON 数组逐项构造; mzmodle.MeinvBaogaoModel5 同形)
 */
public class MeinvBaogaoModel {

    private String album_name;
    private String album_address;
    private String album_refer;
    private String album_thumb;
    private String album_pics;
    private String album_width;
    private String album_height;

    /**
     * Every parameter is a String, so swapping two arguments still compiles and silently stores
     * values in the wrong fields; keep this order exactly.
     */
    public MeinvBaogaoModel(String album_name, String album_address, String album_refer, String album_thumb,
                            String album_pics, String album_width, String album_height) {
        this.album_name = album_name;
        this.album_address = album_address;
        this.album_refer = album_refer;
        this.album_thumb = album_thumb;
        this.album_pics = album_pics;
        this.album_width = album_width;
        this.album_height = album_height;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getAlbum_address() {
        return album_address;
    }

    public String getAlbum_thumb() {
        return album_thumb;
    }

    public String getAlbum_pics() {
        return album_pics;
    }
}

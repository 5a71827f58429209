/*
 * Subclass of MeinvBaogaoModel that adds nothing of its own; its constructor passes all seven
 * album strings, in the same order, straight to the parent constructor.
 */
package com.app.tpdd.mzmodle;

import com.app.tpdd.beans.MeinvBaogaoModel;

/**
 * 一个相册 (MeiNvPicFragment8 从 assets/mn5.json 逐项构造)
 */
public class MeinvBaogaoModel5 extends MeinvBaogaoModel {

    public MeinvBaogaoModel5(String album_name, String album_address, String album_refer, String album_thumb,
                             String album_pics, String album_width, String album_height) {
        super(album_name, album_address, album_refer, album_thumb, album_pics, album_width, album_height);
    }
}

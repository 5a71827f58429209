/*
 * Holds the avatar list response. res.avatar is a list of entries, each giving only a thumb image
 * address. A missing array leaves avatar null.
 */
package com.app.tpdd.androidbizhi.modle;

import java.util.List;

/**
 * 头像列表 /v1/avatar/avatar 的返回: {"res":{"avatar":[{"thumb":"..."}]}}
 */
public class AndroidTXModle {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<AvatarBean> avatar;

        public List<AvatarBean> getAvatar() {
            return avatar;
        }

        public static class AvatarBean {
            private String thumb;

            public String getThumb() {
                return thumb;
            }
        }
    }
}

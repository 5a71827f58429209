package com.app.tpdd.androidbizhi.modle;

import java.util.List;

/**
 * 壁纸搜索 v1/search/vertical/resource/{词} 的返回:
 * {"res":{"vertical":[{"wp":"...","thumb":"..."}]}}
 */
public class AndroidSearchSPModel {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<VerticalBean> vertical;

        public List<VerticalBean> getVertical() {
            return vertical;
        }

        public static class VerticalBean {
            private String wp;
            private String thumb;

            public String getWp() {
                return wp;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}

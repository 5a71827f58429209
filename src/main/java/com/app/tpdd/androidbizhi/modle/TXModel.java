/*
 * Holds avatar categories read from the bundled tx.txt asset. res.category lists entries with an
 * id and a name; the name labels the category and the id selects which avatar list to open.
 */
package com.app.tpdd.androidbizhi.modle;

import java.util.List;

/**
 * 头像分类, 来自 assets/tx.txt: {"res":{"category":[{"id":"...","name":"..."}]}}
 */
public class TXModel {

    /**
     * Null if the asset text lacks a res object.
     */
    private ResDTO res;

    public ResDTO getRes() {
        return res;
    }

    public static class ResDTO {
        private List<CategoryDTO> category;

        public List<CategoryDTO> getCategory() {
            return category;
        }

        public static class CategoryDTO {
            // String: TouXiangDetailActivity reads it back with getStringExtra("TXID")
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

/*
 * Data holder for a category list: data.list holds items with an id, a name and an image string,
 * and GridViewPager pages these items as grid cells.
 */
package com.belvilin.widget;

import java.util.List;

/**
 * 分类列表，GridViewPager 按页显示其中的 ListBean
 */
public class ClassisList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Must be non-null before GridViewPager.init, which reads its size to count pages.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Reported to the click listener as the item's own id, separate from its position in
             * the list.
             */
            private long id;
            private String name;
            private String image;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}

/*
 * Extends BaseResponse with a data object that holds a list of entries made of an id, a name and
 * an image. Each entry has a setter for every field and implements Serializable, so entries can be
 * built or changed in code as well as read.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ClassisListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Put in a Bundle (classisList) by FirstTabFragment.
         */
        public static class ListBean implements Serializable {
            /**
             * No serialVersionUID is declared, so the JVM derives one from the class shape, and
             * adding or removing fields changes it for any instance serialized before.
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

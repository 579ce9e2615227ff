/*
 * Extends BaseResponse with a data object that holds two independent lists: activity sections and
 * main entries. Each activity section has an id, a type, titles, a faceStyle, a lowPriceType, an
 * H5 URL, end and server time strings, and its own list of content entries. Content entries
 * describe single goods with prices, tags and a refContent string, and setInTheGroup is their only
 * setter. Main entries match the id, name, image, refType and refContent shape of ADListResponse
 * and CircleImageListResponse.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class HomeDataResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ActivityListBean> activityList;
        private List<MainListBean> mainList;

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public List<MainListBean> getMainList() {
            return mainList;
        }

        public static class ActivityListBean {
            private long id;
            /**
             * type is a plain int read as stored, it reads 0 when absent, and nothing here maps
             * its values.
             */
            private int type;
            private String title;
            private String detailTitle;
            /**
             * faceStyle appears both on the section and on each content entry, so the two levels
             * can carry different values and are read separately.
             */
            private int faceStyle;
            private int lowPriceType;
            private String h5Url;
            /**
             * goodsEndTime and serverTime are raw Strings on the section, while content entries
             * carry their own serverTime and activityEndTime, so a time check must choose which
             * level it reads.
             */
            private String goodsEndTime;
            private String serverTime;
            private List<ContentListBean> contentList;

            public long getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getDetailTitle() {
                return detailTitle;
            }

            public int getFaceStyle() {
                return faceStyle;
            }

            public int getLowPriceType() {
                return lowPriceType;
            }

            public String getH5Url() {
                return h5Url;
            }

            public String getGoodsEndTime() {
                return goodsEndTime;
            }

            public String getServerTime() {
                return serverTime;
            }

            public List<ContentListBean> getContentList() {
                return contentList;
            }

            public static class ContentListBean {
                private long id;
                private String name;
                private String shorterName;
                private String imgUrl;
                private int price;
                private int originPrice;
                private String lowStr;
                /**
                 * tagList may be null when absent, so callers check it before iterating.
                 */
                private List<String> tagList;
                private String refContent;
                /**
                 * goodsDataSource is a plain int read as stored, and nothing here maps its values.
                 */
                private int goodsDataSource;
                private int faceStyle;
                /**
                 * This is a boxed Integer, so null stays distinct from 0, and setInTheGroup below
                 * lets callers overwrite it after filling.
                 */
                private Integer inTheGroup;
                private String serverTime;
                private String activityEndTime;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getShorterName() {
                    return shorterName;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public int getPrice() {
                    return price;
                }

                public int getOriginPrice() {
                    return originPrice;
                }

                public String getLowStr() {
                    return lowStr;
                }

                public List<String> getTagList() {
                    return tagList;
                }

                public String getRefContent() {
                    return refContent;
                }

                public int getGoodsDataSource() {
                    return goodsDataSource;
                }

                public int getFaceStyle() {
                    return faceStyle;
                }

                public Integer getInTheGroup() {
                    return inTheGroup;
                }

                public void setInTheGroup(Integer inTheGroup) {
                    this.inTheGroup = inTheGroup;
                }

                public String getServerTime() {
                    return serverTime;
                }

                public String getActivityEndTime() {
                    return activityEndTime;
                }
            }
        }

        public static class MainListBean {
            private long id;
            private String name;
            private String imgUrl;
            /**
             * refType is a primitive int that reads 0 when absent, and refContent is the raw
             * string that goes with it.
             */
            private int refType;
            private String refContent;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getRefType() {
                return refType;
            }

            public String getRefContent() {
                return refContent;
            }
        }
    }
}

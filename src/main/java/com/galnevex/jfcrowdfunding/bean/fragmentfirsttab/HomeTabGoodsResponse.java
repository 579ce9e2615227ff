/*
 * Holds one home-tab goods reply whose single data object bundles three separate sections: a list
 * of sale-detail goods, a list of activity entries, and a paged goods list with its page totals.
 * Fields are only read through getters, so any reference field is null and any number 0 until
 * something outside sets it. Activity entries and paged goods items both implement MultipleTypes
 * and each reports a fixed item type, so both kinds can sit in one mixed list. Only money and
 * inTheGroup on the paged goods items can be changed after the object exists.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.jfcrowdfunding.base.MultipleTypes;

import java.util.List;

public class HomeTabGoodsResponse extends BaseResponse {
    /**
     * Null until populated, so a chain such as getData().getGoodsItemPageVO() throws unless each
     * step is checked first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The three sections are independent fields, so any one of them may be null while the
         * others are present.
         */
        private List<GoodsItemTabSaleDetailVO> goodsItemTabSaleDetailVO;
        private List<ActiveItemVOList> activeItemVOList;
        private GoodsItemPageVO goodsItemPageVO;

        public List<GoodsItemTabSaleDetailVO> getGoodsItemTabSaleDetailVO() {
            return goodsItemTabSaleDetailVO;
        }

        public List<ActiveItemVOList> getActiveItemVOList() {
            return activeItemVOList;
        }

        public GoodsItemPageVO getGoodsItemPageVO() {
            return goodsItemPageVO;
        }

        /**
         * Activity entry whose item type never depends on its fields, so an entry with an empty or
         * null contentList still reports the image type.
         */
        public static class ActiveItemVOList implements MultipleTypes {
            private long id;
            /**
             * Each element pairs an image address with refContent; the list itself may be null
             * when absent.
             */
            private List<ContentListBean> contentList;

            @Override
            public int getItemType() {
                return MULTIPLE_IMAGE;
            }

            public long getId() {
                return id;
            }

            public List<ContentListBean> getContentList() {
                return contentList;
            }

            public static class ContentListBean {
                private String imgUrl;
                private String refContent;

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getRefContent() {
                    return refContent;
                }
            }
        }

        /**
         * Paged goods section; page and list are separate fields, so either may be null on its
         * own.
         */
        public static class GoodsItemPageVO {
            private PageBean page;
            private List<ListBean> list;

            public PageBean getPage() {
                return page;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class PageBean {
                /**
                 * Both totals default to 0 when absent, so a zero page count cannot be told apart
                 * from a missing one.
                 */
                private int totalCount;
                private int totalPageCount;

                public int getTotalCount() {
                    return totalCount;
                }

                public int getTotalPageCount() {
                    return totalPageCount;
                }
            }

            /**
             * Goods item of the paged section; always reports MULTIPLE_DATA whatever its fields
             * hold.
             */
            public static class ListBean implements MultipleTypes {
                private long id;
                private String name;
                private String mainImage;
                private int money;
                private int originMoney;
                private String marketLabelImgUrl;
                private List<String> activeNames;
                private int saleFlag;
                private int inTheGroup;

                @Override
                public int getItemType() {
                    return MULTIPLE_DATA;
                }

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getMainImage() {
                    return mainImage;
                }

                public int getMoney() {
                    return money;
                }

                /**
                 * Money is mutable while originMoney is not, so the shown amount can be
                 * overwritten in place without rebuilding the item.
                 */
                public void setMoney(int money) {
                    this.money = money;
                }

                public int getOriginMoney() {
                    return originMoney;
                }

                public String getMarketLabelImgUrl() {
                    return marketLabelImgUrl;
                }

                public List<String> getActiveNames() {
                    return activeNames;
                }

                public int getSaleFlag() {
                    return saleFlag;
                }

                public int getInTheGroup() {
                    return inTheGroup;
                }

                /**
                 * inTheGroup can be rewritten in place, while saleFlag has no setter and stays as
                 * received.
                 */
                public void setInTheGroup(int inTheGroup) {
                    this.inTheGroup = inTheGroup;
                }
            }
        }

        /**
         * Sale-detail entry; it uses goodsId, goodsTitle and price where the paged ListBean uses
         * id, name and money, so the two cannot be handled through the same accessors.
         */
        public static class GoodsItemTabSaleDetailVO {
            private long goodsId;
            private String goodsTitle;
            private String mainImg;
            private int price;
            private int originalPrice;

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public String getMainImg() {
                return mainImg;
            }

            public int getPrice() {
                return price;
            }

            public int getOriginalPrice() {
                return originalPrice;
            }
        }
    }
}

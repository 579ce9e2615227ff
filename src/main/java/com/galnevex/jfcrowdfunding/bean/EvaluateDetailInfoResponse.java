/*
 * Holds one evaluation as Serializable read-only data: its id, the goods, a grade, the text and
 * images, any additional text and images, three logistics grades, and reward counts for words and
 * images.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class EvaluateDetailInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * id is a String while goodsId is a long, so the two need different handling when passed
         * on.
         */
        private String id;
        private long goodsId;
        private String goodsName;
        private String mainImg;
        /**
         * evaluateGrade and the three logistics grades are Integer, not int, so they can be null
         * when no grade exists; unboxing a null one, for example by comparing it with an int,
         * throws NullPointerException.
         */
        private Integer evaluateGrade;
        private String evaluateContent;
        private List<String> imgList;
        private String additionalEvaluateContent;
        /**
         * The additional content has its own image list; the two lists are kept apart and never
         * merged here.
         */
        private List<String> additionalImgList;
        private Integer packageGrade;
        private Integer deliverGrade;
        private Integer courierGrade;
        private int wordCount;
        private int wordRewardsCount;
        private int imgRewardsCount;

        public String getId() {
            return id;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getMainImg() {
            return mainImg;
        }

        public Integer getEvaluateGrade() {
            return evaluateGrade;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public String getAdditionalEvaluateContent() {
            return additionalEvaluateContent;
        }

        public List<String> getAdditionalImgList() {
            return additionalImgList;
        }

        public Integer getPackageGrade() {
            return packageGrade;
        }

        public Integer getDeliverGrade() {
            return deliverGrade;
        }

        public Integer getCourierGrade() {
            return courierGrade;
        }

        public int getWordCount() {
            return wordCount;
        }

        public int getWordRewardsCount() {
            return wordRewardsCount;
        }

        public int getImgRewardsCount() {
            return imgRewardsCount;
        }
    }
}

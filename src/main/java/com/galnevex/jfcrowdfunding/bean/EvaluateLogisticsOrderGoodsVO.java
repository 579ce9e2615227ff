/*
 * Write-only request body for logistics grades: three Integer grades and an int touchButton, set
 * only through setters.
 */
package com.galnevex.jfcrowdfunding.bean;

/**
 * Logistics grades sent with a goods evaluation.
 */
public class EvaluateLogisticsOrderGoodsVO {
    /**
     * Grades are Integer, so each one stays null when left unset, while touchButton defaults to 0.
     */
    private Integer packageGrade;
    private Integer deliverGrade;
    private Integer courierGrade;
    private int touchButton;

    public void setPackageGrade(Integer packageGrade) {
        this.packageGrade = packageGrade;
    }

    public void setDeliverGrade(Integer deliverGrade) {
        this.deliverGrade = deliverGrade;
    }

    public void setCourierGrade(Integer courierGrade) {
        this.courierGrade = courierGrade;
    }

    public void setTouchButton(int touchButton) {
        this.touchButton = touchButton;
    }
}

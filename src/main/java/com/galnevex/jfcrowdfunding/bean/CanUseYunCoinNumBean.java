/*
 * Mutable coin-option row: a count and two flags, which start at 0 and false until their setters
 * run.
 */
package com.galnevex.jfcrowdfunding.bean;

/**
 * One choice of the cloud-coin dialog.
 */
public class CanUseYunCoinNumBean {
    private int canUseYunCoinNum;
    /**
     * Each bean holds only its own select flag, so clearing the other options is up to the caller.
     */
    private boolean select;
    private boolean defaultInput;

    public int getCanUseYunCoinNum() {
        return canUseYunCoinNum;
    }

    public void setCanUseYunCoinNum(int canUseYunCoinNum) {
        this.canUseYunCoinNum = canUseYunCoinNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setDefaultInput(boolean defaultInput) {
        this.defaultInput = defaultInput;
    }
}

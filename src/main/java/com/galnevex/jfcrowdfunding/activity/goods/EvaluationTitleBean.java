/*
 * Holds one tab of the evaluation category strip. The title and count are fixed when it is built.
 * The selected flag is the only mutable field, and selectEvaluationTitle sets it so that exactly
 * one tab is marked.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

public class EvaluationTitleBean {
    private int size;
    private String title;
    private boolean selected;

    public EvaluationTitleBean(String title, int size) {
        this.title = title;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

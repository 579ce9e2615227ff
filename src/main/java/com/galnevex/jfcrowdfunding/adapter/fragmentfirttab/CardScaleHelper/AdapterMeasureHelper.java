package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the cards of a horizontal card list so the neighbours of the centred card peek in. Every
 * card is the list's width less 2 * (PAGE_PADDING + SHOW_LEFT_CARD_WIDTH) and has PAGE_PADDING on
 * each side; the first card's left and the last card's right margin grow by SHOW_LEFT_CARD_WIDTH,
 * so either end can be centred too. Centred, a card shows 10dp of each neighbour.
 */
public class AdapterMeasureHelper {

    private static final int PAGE_PADDING_DP = 5;
    private static final int SHOW_LEFT_CARD_WIDTH_DP = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = parent.getWidth() - 2 * dp2px(itemView, PAGE_PADDING_DP + SHOW_LEFT_CARD_WIDTH_DP);
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = dp2px(itemView, PAGE_PADDING_DP);
        int showLeft = dp2px(itemView, SHOW_LEFT_CARD_WIDTH_DP);
        int leftMargin = position == 0 ? padding + showLeft : padding;
        int rightMargin = position == itemCount - 1 ? padding + showLeft : padding;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if (lp.leftMargin != leftMargin || lp.rightMargin != rightMargin) {
            lp.setMargins(leftMargin, lp.topMargin, rightMargin, lp.bottomMargin);
            itemView.setLayoutParams(lp);
        }
    }

    private static int dp2px(View view, float dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}

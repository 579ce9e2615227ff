/*
 * Callbacks the first-tab presenter drives: one show method per request plus finishRefresh and
 * finishLoad, which end the list indicators when a goods page fails.
 */
package com.galnevex.jfcrowdfunding.fragment.firstfragment;

import com.galnevex.baselibrary.base.IBaseView;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.CircleImageListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.RecommendGoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.TopGoodsListResponse;

public interface FirstTabView extends IBaseView {
    /**
     * requestCode values; only REFRESH is tested by the presenter, every other value counts as
     * load-more.
     */
    int REFRESH = 1;
    int LOADMORE = 2;

    void showToast(String msg);

    void showCircleImage(CircleImageListResponse response);

    void showTopGoods(TopGoodsListResponse response);

    void finishRefresh(boolean isEnable);

    void finishLoad(boolean isEnable);

    void showRecommendGoods(RecommendGoodsListResponse response);

    void showGoodsClassis(ClassisListResponse response);

    /**
     * requestCode and position are the values the caller gave getGoodsList, returned untouched.
     */
    void showGoodsList(GoodsListResponse response, int requestCode, int position);

}

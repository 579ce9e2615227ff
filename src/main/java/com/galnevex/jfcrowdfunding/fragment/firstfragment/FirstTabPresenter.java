/*
 * Issues five independent requests and hands each parsed result to the single FirstTabView it was
 * built with. The banner images come from HomeRequsetManager; the hot, recommended, classis and
 * goods lists come from GoodsRequsetManager. Every onSuccess checks the result's runtime type
 * before casting, so a result of any other type is dropped without a view call. getGoodsList
 * captures requestCode and position in its callback, so the view learns whether a reply answers a
 * refresh or a load-more and which page slot it belongs to. No call order is enforced between the
 * requests.
 */
package com.galnevex.jfcrowdfunding.fragment.firstfragment;

import com.galnevex.baselibrary.base.BasePresenter;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.CircleImageListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.RecommendGoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.TopGoodsListResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;

/**
 * Presenter for the first tab. Each request delivers its parsed response to the FirstTabView only
 * on success. onResult is empty, and onError is too except for the goods list, whose failure
 * ends the view's refresh or load-more.
 */
public class FirstTabPresenter extends BasePresenter {

    /**
     * The only state shared by all callbacks; it must be non-null before any request's reply
     * arrives.
     */
    FirstTabView firstTabView;

    private static final int PAGE_SIZE = 20;

    public FirstTabPresenter(FirstTabView firstTabView) {
        this.firstTabView = firstTabView;
    }

    public void getCircleImageList() {
        // The callback is an anonymous inner class, so it holds this presenter and, through it,
        // the view until the request answers.
        HomeRequsetManager.getInstance().getCircleImageList(new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The instanceof check also filters null, so a null result leads to no view call.
                if (obj instanceof CircleImageListResponse) {
                    CircleImageListResponse response = (CircleImageListResponse) obj;
                    firstTabView.showCircleImage(response);
                }
            }

            @Override
            public void onResult(String data) {

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * 获取热销商品
     */
    public void getTopGoodsList() {
        // Same pattern as the banner request: a success of the expected type reaches showTopGoods
        // and a failure is ignored.
        GoodsRequsetManager.getInstance().getTopGoodsList(new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof TopGoodsListResponse) {
                    TopGoodsListResponse response = (TopGoodsListResponse) obj;
                    firstTabView.showTopGoods(response);
                }
            }

            @Override
            public void onResult(String data) {

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * 获取商品推荐列表
     */
    public void getRecommendGoodsList() {
        // Only a RecommendGoodsListResponse reaches showRecommendGoods; anything else is ignored.
        GoodsRequsetManager.getInstance().getRecommendGoodsList(new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof RecommendGoodsListResponse) {
                    RecommendGoodsListResponse response = (RecommendGoodsListResponse) obj;
                    firstTabView.showRecommendGoods(response);
                }
            }

            @Override
            public void onResult(String data) {

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * 获取商品分装列表
     */
    public void getClassisList() {
        // The classis list is what a caller needs to build one HomeGoodsListFragment per entry.
        GoodsRequsetManager.getInstance().getClassisList(new ICurrencyResultCallBack() {

            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof ClassisListResponse) {
                    ClassisListResponse response = (ClassisListResponse) obj;
                    firstTabView.showGoodsClassis(response);
                }
            }

            @Override
            public void onResult(String data) {

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * 获取商品列表
     */
    public void getGoodsList(long classisId, int currentPage, int pageSize, int requestCode, int position) {
        // currentPage and pageSize are forwarded unchanged, and requestCode is passed to the
        // manager as well as kept for the callback.
        GoodsRequsetManager.getInstance().getGoodsList("", classisId, 0, currentPage, pageSize, requestCode, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof GoodsListResponse) {
                    GoodsListResponse response = (GoodsListResponse) obj;
                    // requestCode and position come back unchanged, so the view can route the page
                    // to the right fragment and choose between replacing and appending.
                    firstTabView.showGoodsList(response, requestCode, position);
                }
            }

            @Override
            public void onResult(String data) {

            }

            @Override
            public void onError(String code, String msg) {
                // A failed goods list ends the pull-down or load-more indicator.
                if (requestCode == FirstTabView.REFRESH) {
                    firstTabView.finishRefresh(false);
                } else {
                    // Any requestCode other than REFRESH, LOADMORE included, lands here.
                    firstTabView.finishLoad(false);
                }
            }
        });
    }
}

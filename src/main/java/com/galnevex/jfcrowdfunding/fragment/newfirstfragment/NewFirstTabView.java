/*
 * Declares the callbacks the first tab's screen implements so that NewFirstTabPresenter can
 * deliver results. There is one show method per presenter request, plus homeDataError and two
 * completion hooks for the refresh control.
 */
package com.galnevex.jfcrowdfunding.fragment.newfirstfragment;

import com.galnevex.baselibrary.base.IBaseView;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ADListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.CircleImageListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetUserSignInResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.galnevex.jfcrowdfunding.bean.message.HasUnreadMessageResponse;

public interface NewFirstTabView extends IBaseView {

    /**
     * Interface int constants are implicitly public static final. REFRESH is 1 and LOADMORE is 2,
     * named values for the actionType that showHomeData and showGetTabList receive back.
     */
    int REFRESH=0x01;//刷新
    int LOADMORE=0x02;//加载更多

    /**
     * 刷新控件结束刷新，或者加载更多
     */
    void finishRefresh(boolean isError);
    /**
     * NewFirstTabPresenter never calls finishRefresh or finishLoad, so the implementing screen has
     * to end refresh and load-more itself.
     */
    void finishLoad(boolean isError);

    /**
     * 首页数据请求失败
     */
    void homeDataError();

    /**
     * 获取轮播图
     */
    void showCircleImage(CircleImageListResponse response);

    /**
     * 获取首页数据
     */
    void showHomeData(HomeDataResponse response,int actionType);

    /**
     * 是否有未读消息
     */
    void showHasUnreadMessage(HasUnreadMessageResponse response);
    /**
     * 显示吸顶的数据
     */
    void showGetTabList(GetTabListResponse response,int actionType);

    /**
     * 显示消息
     */
    @Override
    void showToast(String msg);

    /**
     * 显示广告信息
     */
    void showADList(ADListResponse response);

    /**
     * 显示用户的签到信息
     */
    void showUserSignIn(GetUserSignInResponse response);
}

/*
 * Shows, in a bottom sheet, cart goods that must be added again before purchase, and lets the user
 * re-add one row or all of them, move a row to favorites, or delete it after confirmation. Per-row
 * successes go through clickItem, which removes the row, rebinds the adapter, updates the count
 * and posts a cart refresh event. The sheet registers on EventBus in onCreate and unregisters in
 * dismiss. Its handler drops the row remembered in mPos when a refresh event arrives after that
 * row was opened on the details page. A bulk add closes the sheet instead.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.shoppingcart;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.newfifthfragmenttab.ShopCartGoodsListDialogAdapter;
import com.galnevex.jfcrowdfunding.bean.goods.ReAddCartBean;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 购物车再次开团功能dialog
 */
public class CustomShoppingCartAgainOpenGroupDialog extends BottomPopupView {
    private OnAllAddClickListener onAllAddClickListener;

    //当前dialog显示的商品集合
    private List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> mGoodsList=new ArrayList<>();
    /**
     * Bound to mGoodsList in initView; each removal from the list is followed by
     * notifyDataSetChanged on this adapter so the rows stay in step with the list.
     */
    private ShopCartGoodsListDialogAdapter shopCartGoodsListDialogAdapter;
    /**
     * Count label, rewritten after each removal so the number in parentheses matches
     * mGoodsList.size().
     */
    private TextView mTvNum;
    //dialog列表中的item点击事件监听
    public interface OnDialogItemClickListener {
        void onAddItemClick(View view);
        void onCollectItemClick(View view);
        void onDeleteItemClick(View view);
    }
    private OnDialogItemClickListener onDialogItemClickListener;

    public interface OnAllAddClickListener {
        void onAllAddClick(View view);
    }
    public void setOnDoClickListener(OnAllAddClickListener onAllAddClickListener) {
        this.onAllAddClickListener = onAllAddClickListener;
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener){
        this.onDialogItemClickListener=onDialogItemClickListener;
    }
    Context context;
    public CustomShoppingCartAgainOpenGroupDialog(Context context) {
        super(context);
        this.context=context;
    }
    //设置数据
    public void setCustomContentDialog(List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> goodsList){
        // Replaces the list reference; initView builds the count text and the adapter from it, so
        // this must run before the popup is created.
        this.mGoodsList=goodsList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_shopping_cart_again_open_group;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        // The isRegistered guard matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    protected int getMaxHeight() {
        //动态设置view高度占屏幕的70%
        return  (int)(XPopupUtils.getAppHeight(getContext())*.7f);
    }

    @Override
    protected int getPopupHeight() {
        // Requests the full app height, leaving getMaxHeight to supply the 70% limit.
        return XPopupUtils.getAppHeight(getContext());
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here, paired with registration in onCreate, stops a closed sheet from
        // reacting to later refresh events; the guard lets dismiss run more than once, as when
        // clickItem empties the list.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //EventBus 获取事件消息(这里是需求添加到购物车成功后,刷新dialog界面)
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject){
        // This class posts the same tag after its own actions, so the handler must tell its own
        // posts from an add made on the details page. clickItem resets mPos to -1 first, and a
        // bulk add sets mIsOneKeyAdd, so neither of those removes a row here. Because the
        // subscription is sticky, a matching event delivered at registration finds mPos at -1 and
        // removes nothing.
        if (NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS.equals(messageEventObject.getTag())) {
            if (!mIsOneKeyAdd){
                //加入购物车成功,刷新
                if (mPos >= 0 && mPos < mGoodsList.size()) {
                    // The bounds check skips removal when no row was opened or the list has shrunk
                    // past it, e.g. mPos 3 with two rows left.
                    mGoodsList.remove(mPos);
                    mPos = -1;
                    shopCartGoodsListDialogAdapter.notifyDataSetChanged();
                    mTvNum.setText("如需购买请重新加入" + "(共" + mGoodsList.size() + "件)");
                    // Closing once the last row is gone also unregisters the sheet through
                    // dismiss.
                    if(mGoodsList.size()==0){
                        dismiss();
                    }
                }
            }
        }
    }

    private void initView() {
        //关闭弹框
        RelativeLayout rlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTvNum = (TextView) findViewById(R.id.tv_num);
        // Shows the initial count, e.g. three goods give (共3件).
        mTvNum.setText("如需购买请重新加入" + "(共" + mGoodsList.size() + "件)");
        //一键添加
        LinearLayout llOneClickAdd = (LinearLayout) findViewById(R.id.ll_one_click_add);
        llOneClickAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read at click time, so each request uses the current value.
                String uToken = HelpUtil.getUserToken();
                reAddCart(uToken);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //商品列表
        RecyclerView rvAllGoodsList=(RecyclerView)findViewById(R.id.rv_all_goods_list);
        rvAllGoodsList.setFocusable(false);
        rvAllGoodsList.setFocusableInTouchMode(false);//不获取焦点
        rvAllGoodsList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,
                false));
        rvAllGoodsList.setHasFixedSize(true);
        // With no item animator, removals followed by notifyDataSetChanged redraw at once.
        rvAllGoodsList.setItemAnimator(null);
        shopCartGoodsListDialogAdapter=new ShopCartGoodsListDialogAdapter(context,mGoodsList,R.layout.
                item_rv_shopping_cart_dialog_goods);
        rvAllGoodsList.setAdapter(shopCartGoodsListDialogAdapter);
        //item监听事件
        shopCartGoodsListDialogAdapter.setOnItemlClickItemListener(new ShopCartGoodsListDialogAdapter.OnItemClickItemListener() {
            @Override
            public void onItemClick(int position, ShopCartListResponse.DataBean.ListBean.GoodsListBean goodsListBean) {
                //跳转商品详情
                mPos=position;
                IntentUtils.gotoGoodsDetailsActivity(goodsListBean.getGoodsId(),Cons.page_souse_shopping_bag,"");
            }
        });
        //item的子view再次开团 收藏到收藏夹等监听事件
        shopCartGoodsListDialogAdapter.setOnItemlClickListener(new ShopCartGoodsListDialogAdapter.OnItemClickListener() {
            @Override
            public void onAddItemClick(int position, ShopCartListResponse.DataBean.ListBean.GoodsListBean
                    goodsListBean) {
                //添加到购物车
                String uToken = HelpUtil.getUserToken();
                // The adapter position is used only to capture the row object before the request;
                // the callback finds the row again by that object.
                doAddToShopCart(goodsListBean.getGoodsId(),goodsListBean.getNum(),goodsListBean.getInvitationOrderId(),
                        uToken,position);
            }

            @Override
            public void onCollectItemClick(int position, ShopCartListResponse.DataBean.ListBean.GoodsListBean goodsListBean) {
                //收藏到收藏夹 && 删除商品 接口
                String uToken = HelpUtil.getUserToken();
                // Sends the cart row id from getId(), not the goods id, and the callback looks the
                // row up again by that id.
                doCollectionAndDeleteGoods(goodsListBean.getId(),uToken,position);
            }

            @Override
            public void onDeleteItemClick(int position, ShopCartListResponse.DataBean.ListBean.GoodsListBean goodsListBean) {
                String uToken = HelpUtil.getUserToken();
                // Deletion waits for confirmation in showTipsDialog; nothing is sent if the user
                // cancels.
                showTipsDialog(goodsListBean.getId(),uToken,position);
            }
        });

    }
    //一键添加
    private boolean mIsOneKeyAdd=false;
    /**
     * Joins the goods ids of all rows with commas and re-adds them in one request, e.g. ids 11, 22
     * and 33 give "11,22,33". Success and failure both set mIsOneKeyAdd, post the refresh and
     * dismiss, so the sheet closes whatever the outcome.
     */
    private void reAddCart(String uToken){
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mGoodsList.size(); i++) {
            if (i < mGoodsList.size()-1){
                stringBuilder.append(mGoodsList.get(i).getGoodsId());stringBuilder.append(",");
            }else if (i == mGoodsList.size()-1){
                stringBuilder.append(mGoodsList.get(i).getGoodsId());
            }
        }
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("goodsIds", stringBuilder.toString());
        new HLHttpUtils<ReAddCartBean>()
                .postWithToken(map, Cons.RE_ADD_CART(), uToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<ReAddCartBean>() {
                    @Override
                    public void result(String result) {}
                    @Override
                    public void onSuccess(ReAddCartBean data) {
                        // A successStatus of 1 shows the best-group-price toast; any other value
                        // shows the plain added-to-bag toast.
                        if (data.getData().getSuccessStatus()==1){
                            Toast.makeText(context, "已为您自动选择当前最优团购价", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(context, "已成功加入购物袋", Toast.LENGTH_LONG).show();
                        }
                        // Set before posting so that the handler, which this sheet still receives
                        // until dismiss below, skips row removal for the bulk add.
                        mIsOneKeyAdd=true;
                        //刷新购物车列表
                        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
                        dismiss();
                    }
                    @Override
                    public void onFailure(String status, String msg) {
                        HelpUtil.showToast(context,msg);
                        // The failure path ends the same way, so the cart list refreshes and the
                        // sheet closes even when the request fails.
                        mIsOneKeyAdd=true;
                        //刷新购物车列表
                        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
                        dismiss();
                    }
                });
    }
    //再次开团
    private void doAddToShopCart(long id,int num,long invitationOrderId,String uToken,int pos){
        // The row object is captured now because other rows may be removed while the request runs.
        // The callbacks locate it with indexOf, which yields -1 if it is already gone, and
        // clickItem then removes nothing.
        final ShopCartListResponse.DataBean.ListBean.GoodsListBean row = mGoodsList.get(pos);
        Map<String, String> map = LibApplication.getBaseMapList();
        // Only this one goods id is sent, in the same goodsIds field that the bulk add fills with
        // a comma-joined list.
        map.put("goodsIds", String.valueOf(id));
        new HLHttpUtils<ReAddCartBean>()
                .postWithToken(map, Cons.RE_ADD_CART(), uToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<ReAddCartBean>() {
                    @Override
                    public void result(String result) {

                    }

                    @Override
                    public void onSuccess(ReAddCartBean data) {
                        if(data.getData().getSuccessStatus()==1){
                            clickItem(mGoodsList.indexOf(row),"已为您自动选择当前最优团购价");
                        }else{
                            clickItem(mGoodsList.indexOf(row),"已成功加入购物袋");
                        }

                    }

                    @Override
                    public void onFailure(String status, String msg) {
                        // For this one failure status the row is handled like a success and
                        // removed, with the server message shown; other failures only show the
                        // message and keep the row.
                        if (TextUtils.equals(status, "300656")) {
                            clickItem(mGoodsList.indexOf(row),msg);
                        }else {
                            HelpUtil.showToast(context,msg);
                        }
                    }
                });
    }
    //购物车item的收藏到收藏夹
    private void doCollectionAndDeleteGoods(long id,String uToken,int pos){
        Map<String, Object> map = LibApplication.getBaseMapListObject();
        List<Long> listId = new ArrayList<>();
        listId.add(id);
        // The ids field carries a list holding the single cart row id, sent through a PUT request.
        map.put("ids", listId);
        new HLHttpUtils<BaseResponse>()
                .put(map, Cons.COLLENTION_AND_DELETE_GOODS(), uToken)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String result) {

                    }
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // Looks the row up by id rather than using the old position, which may
                        // have shifted since the request started.
                        clickItem(indexOfRow(id),"移至收藏夹成功");
                    }

                    @Override
                    public void onFailure(String status, String msg) {
                        HelpUtil.showToast(getContext(),msg);
                    }
                });
    }

    //删除
    private void doDeleteGoods(long id, String uToken, int position) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // Unlike the move-to-favorites call, ids is sent here as a single string value through a
        // DELETE request.
        map.put("ids",String.valueOf(id));
        new HLHttpUtils<BaseResponse>()
                .delete(map, Cons.DELETE_GOODS(), uToken)
                .setCallBackDelete(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String result) {

                    }
                    @Override
                    public void onSuccess(BaseResponse data) {
                        clickItem(indexOfRow(id),"移除成功");
                    }
                    @Override
                    public void onFailure(String status, String msg) {
                        HelpUtil.showToast(getContext(),msg);
                    }
                });
    }

    //通用
    private int mPos=-1;
    /**
     * pos must index the current list, or be -1 when the row is already gone; removing shifts the
     * following rows up by one. The sheet
     * dismisses when empty, but the count text and refresh post still run. The flag is cleared
     * before posting so later events are handled again.
     */
    private void clickItem(int pos,String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        if (pos >= 0) {
            mGoodsList.remove(pos);
        }
        shopCartGoodsListDialogAdapter.notifyDataSetChanged();
        if(mGoodsList.size()==0){
            dismiss();
        }

        mTvNum.setText("如需购买请重新加入" + "(共" + mGoodsList.size() + "件)");
        mIsOneKeyAdd=false;
        // Resetting mPos before the post below means the event handler finds no row to remove, so
        // a row is never dropped twice.
        mPos=-1;
        //刷新购物车列表
        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
    }

    /**
     * Linear scan for the first row whose cart id matches, e.g. ids [5, 8] and id 8 give 1; the
     * result is -1 when no row matches, which clickItem treats as nothing to remove.
     */
    private int indexOfRow(long id) {
        for (int i = 0; i < mGoodsList.size(); i++) {
            if (mGoodsList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    //删除商品请求dialog
    private void showTipsDialog(long id,String uToken,int position) {
        CustomCommonDialog customCommonDialog = new CustomCommonDialog(context);
        customCommonDialog.setCustomCommonDialog("提示","确认移除该商品？","取消","确定");
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                customCommonDialog.dismiss();
            }
            @Override
            public void onRightClick(View v) {
                customCommonDialog.dismiss();
                //删除商品请求
                doDeleteGoods(id,uToken,position);
            }
        });
        // Back press and outside touch are disabled so the prompt closes only through its two
        // buttons; only the right button sends the delete.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonDialog)
                .show();
    }

}

/*
 * A bottom-sheet popup that lists the user's receiving addresses and reports which one is tapped.
 * onCreate binds the views, registers this popup on EventBus, attaches an adapter over mDatas,
 * wires the row, cancel and confirm clicks, and then requests the list with the user token. A
 * successful response replaces the contents of mDatas and refreshes the adapter. Row taps go to
 * OnSelectedClickListener and the confirm row goes to OnDoClickListener. Cancel, or a MessageEvent
 * tagged REFRESH_ADDRESS, dismisses the popup, and onDestroy unregisters it from the bus.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.setting.ReceivingAddressActivity;
import com.galnevex.jfcrowdfunding.adapter.AddressListAdapter;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomAddressListDialog extends BottomPopupView {

  @BindView(R.id.rl_cancel)
  RelativeLayout mRlCancel;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.ll_is_ok)
  LinearLayout mLlIsOK;

  /**
   * Row layout handed to AddressListAdapter for each address item.
   */
  private int layoutIdAddressList = R.layout.item_xpopup_address_list;

  /**
   * The adapter is built over this list, and getReceiveAddressList changes it in place (clear,
   * then addAll) before notifying the adapter.
   */
  private List<ReceiveAddressListResponse.DataBean.ListBean> mDatas = new ArrayList<>();
  private AddressListAdapter mAddressListAdapter;

  Context context;

  public CustomAddressListDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreate() {
    super.onCreate();

    // Must run before any of the bound fields below are used, because mRlCancel, mRecyclerView and
    // mLlIsOK stay null until binding.
    ButterKnife.bind(this);

    // The check keeps a second onCreate from registering twice, which EventBus rejects with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    mAddressListAdapter = new AddressListAdapter(layoutIdAddressList, mDatas);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mRecyclerView.setAdapter(mAddressListAdapter);
    mAddressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter at the tapped position, so it matches mDatas as last
        // refreshed. With no listener set, the tap does nothing.
        ReceiveAddressListResponse.DataBean.ListBean bean = (ReceiveAddressListResponse.DataBean.ListBean) adapter.getItem(position);
        if (onSelectedClickListener != null) {
          onSelectedClickListener.onItemClick(position, bean);
        }
      }
    });


    mRlCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancel only dismisses and notifies neither listener.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    // The confirm row does not dismiss the popup, so closing it is left to the OnDoClickListener.
    mLlIsOK.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onDoClickListener != null) {
          onDoClickListener.onIsOKClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // The request is sent last, after mAddressListAdapter exists, so the success callback has an
    // adapter to notify.
    getReceiveAddressList(HelpUtil.getUserToken());

  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.xpopup_custom_address_list; //将布局文件作为弹窗的内容
  }

  @Override
  protected int getMaxHeight() {  //动态控制内容的高度
    // The popup is limited to 65% of the app height. For example, an app height of 2000 px gives a
    // limit of 1300 px.
    return (int) (XPopupUtils.getAppHeight(getContext()) * .65f);
  }

  @Override
  protected int getPopupHeight() {
    // Same 65% figure as getMaxHeight, so the sheet takes that height whether the list is short or
    // long.
    return (int) (XPopupUtils.getAppHeight(getContext()) * .65f);
  }

  /**
   * Runs on the main thread for every MessageEvent posted while registered, and only the
   * REFRESH_ADDRESS tag closes the popup. Calling equals on the constant also handles a null tag.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(MessageEvent messageEvent) {
    String tag = messageEvent.getTag();
    if (ReceivingAddressActivity.REFRESH_ADDRESS.equals(tag)) {
      dismiss();
    }
  }

  /**
   * Public, so callers can reload the list. onResult and onError do nothing, so on failure the
   * rows from the previous load remain, which is none on the first load.
   */
  public void getReceiveAddressList(String token) {
    OrderRequsetManager.getInstance().getReceiveAddressList(token, new ICurrencyResultCallBack() {
      @Override
      public void onSuccess(Object o) {
        // Any other result type is ignored and leaves the list unchanged.
        if (o != null && o instanceof ReceiveAddressListResponse) {
          ReceiveAddressListResponse receiveAddressListResponse = (ReceiveAddressListResponse) o;
          mDatas.clear();
          mDatas.addAll(receiveAddressListResponse.getData().getList());
          mAddressListAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onResult(String s) {

      }

      @Override
      public void onError(String s, String errorMessage) {

      }
    });
  }


  public interface OnSelectedClickListener {
    void onItemClick(int position, ReceiveAddressListResponse.DataBean.ListBean bean);
  }

  public interface OnDoClickListener {
    void onIsOKClick(View view);
  }

  public void setCustomDialog() {
  }

  /**
   * Both listeners are read at click time, so they can be set before or after the popup is shown.
   */
  private OnSelectedClickListener onSelectedClickListener;
  private OnDoClickListener onDoClickListener;


  /**
   * Unregistering lets the bus stop delivering refresh events to a destroyed popup.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
    this.onSelectedClickListener = onSelectedClickListener;
  }

  public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
    this.onDoClickListener = onDoClickListener;
  }
}

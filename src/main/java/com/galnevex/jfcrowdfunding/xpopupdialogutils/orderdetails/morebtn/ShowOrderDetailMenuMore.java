/*
 * Shows a bubble menu attached to a view with up to four option rows: extend receiving, view
 * logistics, invoice and address. Which rows appear is fixed by the constructor flags, and
 * onCreate reads those flags once to show or remove each row. onCreate then picks the three
 * divider lines by matching the exact flag combination. Each row's tap goes to a callback the
 * caller sets beforehand and is then reported to Sensors analytics.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.orderdetails.morebtn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ShowOrderDetailMenuMore extends BubbleAttachPopupView {


    /**
     * 上下文
     */
    Context context;

    /**
     * Visibility flags for the four option rows; they are set at construction and read once in
     * onCreate.
     */
    private boolean mIsShowAddress = false;
    private boolean mIsShowInvoice = false;
    private boolean mIsShowViewLogistics = false;
    private boolean mIsShowExtendReceiving = false;
    /**
     * 通过构造函数，存入要显示的数据
     *
     * @param context
     * @param mIsShowAddress          是否显示【地址】的按钮
     * @param mIsShowInvoice          是否显示【开发票】的按钮
     * @param mIsShowViewLogistics    是否显示【查看物流】的按钮
     * @param mIsShowExtendReceiving  是否显示【延长收货】的按钮
     */
    public ShowOrderDetailMenuMore(Context context,
                                   boolean mIsShowAddress,
                                   boolean mIsShowInvoice,
                                   boolean mIsShowViewLogistics,
                                   boolean mIsShowExtendReceiving) {
        super(context);
        this.context = context;
        this.mIsShowAddress = mIsShowAddress;
        this.mIsShowInvoice = mIsShowInvoice;
        this.mIsShowViewLogistics = mIsShowViewLogistics;
        this.mIsShowExtendReceiving = mIsShowExtendReceiving;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_content_extend_receiving = findViewById(R.id.tv_content_extend_receiving); // 延长收货
        TextView tv_content_view_logistics = findViewById(R.id.tv_content_view_logistics); // 查看物流
        TextView tv_content_invoice = findViewById(R.id.tv_content_invoice); // 申请发票
        TextView tv_content_address = findViewById(R.id.tv_content_address); // 地址

        View view_line1 = findViewById(R.id.view_line1); // 分界线1
        View view_line2 = findViewById(R.id.view_line2); // 分界线2
        View view_line3 = findViewById(R.id.view_line3); // 分界线3

        // Each row is shown or removed (GONE) on its own flag alone, independent of the other
        // flags.
        tv_content_extend_receiving.setVisibility(mIsShowExtendReceiving ? View.VISIBLE : View.GONE);
        tv_content_view_logistics.setVisibility(mIsShowViewLogistics ? View.VISIBLE : View.GONE);
        tv_content_invoice.setVisibility(mIsShowInvoice ? View.VISIBLE : View.GONE);
        tv_content_address.setVisibility(mIsShowAddress ? View.VISIBLE : View.GONE);

        // Dividers are set only for the seven combinations below; any other combination, such as
        // all four rows shown, leaves the three lines as the layout defines them. view_line3
        // appears only when address and invoice both show. view_line1 appears only when extend
        // receiving and invoice both show. view_line2 appears only when logistics and invoice both
        // show.
        if (mIsShowAddress && !mIsShowInvoice && !mIsShowViewLogistics && !mIsShowExtendReceiving){ // 只显示【地址】按钮
            view_line1.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            view_line3.setVisibility(View.GONE);
        }else if (mIsShowAddress && mIsShowInvoice && !mIsShowViewLogistics && !mIsShowExtendReceiving){ // 只显示【开发票】和【地址】按钮
            view_line1.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            view_line3.setVisibility(View.VISIBLE);
        }else if (!mIsShowAddress && mIsShowInvoice && !mIsShowViewLogistics && !mIsShowExtendReceiving){ // 只显示【开发票】按钮
            view_line1.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            view_line3.setVisibility(View.GONE);
        }else if (!mIsShowAddress && !mIsShowInvoice && !mIsShowViewLogistics && mIsShowExtendReceiving){ // 只显示【延长收获】按钮
            view_line1.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            view_line3.setVisibility(View.GONE);
        }else if (!mIsShowAddress && mIsShowInvoice && !mIsShowViewLogistics && mIsShowExtendReceiving){ // 显示【延长收获】和【开发票】按钮
            view_line1.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.GONE);
            view_line3.setVisibility(View.GONE);
        }else if (!mIsShowAddress && mIsShowInvoice && mIsShowViewLogistics && mIsShowExtendReceiving){ // 显示【查看物流】【延长收货】【开发票】按钮
            view_line1.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.VISIBLE);
            view_line3.setVisibility(View.GONE);
        }else if (!mIsShowAddress && mIsShowInvoice && mIsShowViewLogistics && !mIsShowExtendReceiving){ // 显示【查看物流】【开发票】按钮
            view_line1.setVisibility(View.GONE);
            view_line2.setVisibility(View.VISIBLE);
            view_line3.setVisibility(View.GONE);
        }
        // Listeners are attached to all four rows regardless of the flags; rows set to GONE are
        // not laid out and so cannot be tapped.
        findViewById(R.id.tv_content_address).setOnClickListener(new AddressClickListener());
        findViewById(R.id.tv_content_invoice).setOnClickListener(new InvoiceClickListener());
        findViewById(R.id.tv_content_view_logistics).setOnClickListener(new ViewLogisticsClickListener());
        findViewById(R.id.tv_content_extend_receiving).setOnClickListener(new ExtendReceivingClickListener()); // 延长收货
    }


    /**
     * click接口回调对象
     */
    private OnAddressClick onAddressClick;
    /**
     * Each callback is invoked directly by its matching inner listener, so a row's callback must
     * be set before that row can be tapped.
     */
    private OnInvoiceClick onInvoiceClick;
    private OnViewLogisticsClick onViewLogisticsClick;
    private OnExtendReceivingClick onExtendReceivingClick;

    private OnDismissListener onDismissListener;

    /**
     * 对外 dimss接口回调对象
     * @param onDismissListener
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * dismiss的接口回调
     */
    public interface OnDismissListener{
        void onItemClick(View v, String tag);
    }

    /**
     * 对外 点击接口回调对象
     * @param onAddressClick
     */
    public void setOnAddressClick(OnAddressClick onAddressClick) {
        this.onAddressClick = onAddressClick;
    }
    public void setOnInvoiceClick(OnInvoiceClick onInvoiceClick){
        this.onInvoiceClick = onInvoiceClick;
    }
    public void setOnViewLogisticsClick(OnViewLogisticsClick onViewLogisticsClick){
        this.onViewLogisticsClick = onViewLogisticsClick;
    }
    public void setOnExtendReceivingClick(OnExtendReceivingClick onExtendReceivingClick){
        this.onExtendReceivingClick = onExtendReceivingClick;
    }
    /**
     * 设置地址的接口回调方法
     */
    public interface OnAddressClick {
        /**
         * The address, logistics and extend-receiving callbacks name their method OnItemClick with
         * a capital O, while the invoice callback uses onItemClick. Implementations must match
         * each interface's exact name.
         */
        void OnItemClick(View view);
    }
    /**
     * Forwards the tap to the caller's address callback first, then reports the click to Sensors
     * analytics; the other three listeners follow the same order.
     */
    private class AddressClickListener implements OnClickListener{
        @Override
        public void onClick(View view) {
            onAddressClick.OnItemClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * 设置[开发发票]的接口回调方法
     */
    public interface OnInvoiceClick {
        void onItemClick(View view);
    }
    private class InvoiceClickListener implements OnClickListener{
        @Override
        public void onClick(View view) {
            onInvoiceClick.onItemClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * 设置[查看物流]的接口回调方法
     */
    public interface OnViewLogisticsClick {
        void OnItemClick(View view);
    }
    private class ViewLogisticsClickListener implements OnClickListener{
        @Override
        public void onClick(View view) {
            onViewLogisticsClick.OnItemClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * 设置[延长收货]的接口回调方法
     */
    public interface OnExtendReceivingClick {
        void OnItemClick(View view);
    }
    private class ExtendReceivingClickListener implements OnClickListener{
        @Override
        public void onClick(View view) {
            onExtendReceivingClick.OnItemClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    @Override
    protected int getImplLayoutId() {
        // This layout must contain the four row views and three divider lines that onCreate looks
        // up by id.
        return R.layout.custom_order_detail_more_menu;
    }


}

/*
 * Connects each annotated field of the activity to the view with the matching id under a root
 * view, and routes clicks on the submit layout to onViewClicked. unbind reverses this work,
 * nulling the fields and removing the click listener. It can run only once per binding.
 */
package com.galnevex.jfcrowdfunding.activity.evaluate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.utils.RatingBar;

public class EvaluateLogiscticsActivity_ViewBinding implements Unbinder {
    private EvaluateLogiscticsActivity target;

    private View mLlBtnSubmitView;

    public EvaluateLogiscticsActivity_ViewBinding(EvaluateLogiscticsActivity target) {
        // The one-argument constructor uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public EvaluateLogiscticsActivity_ViewBinding(final EvaluateLogiscticsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type,
        // naming the field in the message.
        target.mRbExpressPackage = Utils.findRequiredViewAsType(source, R.id.rb_express_package, "field 'mRbExpressPackage'", RatingBar.class);
        target.mTvStarExpressPackageDesc = Utils.findRequiredViewAsType(source, R.id.tv_star_express_package_desc, "field 'mTvStarExpressPackageDesc'", TextView.class);
        target.mRbDeliverySpeed = Utils.findRequiredViewAsType(source, R.id.rb_delivery_speed, "field 'mRbDeliverySpeed'", RatingBar.class);
        target.mTvStarDeliverySpeedDesc = Utils.findRequiredViewAsType(source, R.id.tv_star_delivery_speed_desc, "field 'mTvStarDeliverySpeedDesc'", TextView.class);
        target.mRbCourierService = Utils.findRequiredViewAsType(source, R.id.rb_courier_service, "field 'mRbCourierService'", RatingBar.class);
        target.mTvStarCourierServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_star_courier_service_desc, "field 'mTvStarCourierServiceDesc'", TextView.class);
        target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
        target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
        target.mTvGoodsEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_goods_evaluate, "field 'mTvGoodsEvaluate'", TextView.class);
        View view;
        // Kept as a plain View so unbind can later remove its listener.
        view = Utils.findRequiredView(source, R.id.ll_btn_submit, "field 'mLlBtnSubmit' and method 'onViewClicked'");
        target.mLlBtnSubmit = Utils.castView(view, R.id.ll_btn_submit, "field 'mLlBtnSubmit'", LinearLayout.class);
        mLlBtnSubmitView = view;
        // DebouncingOnClickListener drops rapid repeat taps before onViewClicked runs its own
        // repeat-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    }

    @Override
    public void unbind() {
        EvaluateLogiscticsActivity target = this.target;
        // A second call to unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRbExpressPackage = null;
        target.mTvStarExpressPackageDesc = null;
        target.mRbDeliverySpeed = null;
        target.mTvStarDeliverySpeedDesc = null;
        target.mRbCourierService = null;
        target.mTvStarCourierServiceDesc = null;
        target.mIvGoods = null;
        target.mTvGoodsName = null;
        target.mTvGoodsEvaluate = null;
        target.mLlBtnSubmit = null;
        target.loadingView = null;

        // Removing the listener stops the view from holding a reference to the activity through
        // the click callback.
        mLlBtnSubmitView.setOnClickListener(null);
        mLlBtnSubmitView = null;
    }
}

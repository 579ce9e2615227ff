/*
 * Hosts the shopping cart screen by placing a NewFifthTabFragment into fragment_container, and
 * keeps a static reference to the most recently created instance. When the activity is recreated,
 * it reuses the fragment that the FragmentManager restored; otherwise it adds a new one. When the
 * user leaves the screen, it posts EventBus messages. A back press asks the coupon goods list to
 * refresh, and destruction posts the address refresh event defined by NewFifthTabFragment.
 */
package com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponCanUseGoodsListActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车页面
 */
public class ShoppingCartActivity extends BaseActivity {

    public static ShoppingCartActivity mInstance = null;
    private NewFifthTabFragment newFifthTabFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_shopping_cart);
        mInstance = this;
        // Without this check, a recreated activity would add a second fragment on top of the
        // restored one. Both branches call setToTop(true).
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NewFifthTabFragment) {
            newFifthTabFragment = (NewFifthTabFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            newFifthTabFragment.setToTop(true);
        } else {
        newFifthTabFragment = new NewFifthTabFragment();
        newFifthTabFragment.setToTop(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, newFifthTabFragment).commit();
        }
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A white status bar, with auto dark mode letting ImmersionBar switch the status bar icons
        // to dark on the light color.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads data in the existing fragment instead of adding another one. This
        // relies on onCreate having already assigned newFifthTabFragment.
        newFifthTabFragment.initData();
    }

    public boolean isShowBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points to this instance, so destroying
        // an older instance cannot clear a newer one.
        if (mInstance == this) {
            mInstance = null;
        }
        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESS_ADDRESS_FROM_ACTIVITY_TO_FRAGMENT,""));
    }

    @Override
    public void onBackPressed() {
        // The parent's back handling runs first, and the coupon list refresh event is posted after
        // it.
        super.onBackPressed();
        EventBus.getDefault().post(new MessageEventObject(CouponCanUseGoodsListActivity.REFRESH_COUPON_CAN_USE_GOODS_LIST,""));
    }
}

/*
 * A partial-shadow popup that shows a two-column category picker. The left list holds second-level
 * categories and the right list holds the children of the selected one. The caller must call
 * setCustomCategoryDialog before the popup is created, because onCreate builds both adapters from
 * mCategoryList and fills the right list from mCurrentPosition. Clicking a left row refills the
 * right list through getData and initInterfaceData. Clicking the first left row, or any right row,
 * reports the current position and both ids through OnDoClickListener. The same list objects are
 * handed to the adapters and are later cleared and refilled in place.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.category.BrandThreeLevelXpopupAdapter;
import com.galnevex.jfcrowdfunding.adapter.category.CategoryXpopupAdapter;
import com.galnevex.jfcrowdfunding.bean.SelectGoodsListByCouponResponse;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索筛选弹窗 二
 */
public class CustomCategoryDialog extends PartShadowPopupView {

    @BindView(R.id.loadingView)
    LoadingFlashView mLoadingView;
    /**
     * Scrolled back to the top on every left-row click.
     */
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.recycler_category)
    RecyclerView recyclerCategory;
    @BindView(R.id.recycler_brand)
    RecyclerView recyclerBrand;

    /**
     * 当前选中的二级分类id
     */
    private long mSelectCategoryId;

    /**
     * 当前选中的三级分类id
     */
    private String mSubSelectCategoryId;

    /**
     * Left-list adapter; it highlights the row whose id equals the id passed to
     * setSelectCategoryId.
     */
    private CategoryXpopupAdapter mCategoryAdapter;

    /**
     * Right-list adapter; it highlights by the string id from getCategoryId3Str, which may carry
     * the "all" prefix added in getData.
     */
    private BrandThreeLevelXpopupAdapter mBrandThreeLevelXpopupAdapter;
    /**
     * 二级分类
     */
    private List<SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean> mCategoryList = new ArrayList<>();
    /**
     * 三级分类
     */
    private List<SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean.ChildrenBean> mThreeLevelList = new ArrayList<>();

    /**
     * 当前二级分类位置 默认第一项
     */
    private int mCurrentPosition = 0;

    /**
     * Used to build the single-column layout managers for both lists.
     */
    private Context mContext;

    public CustomCategoryDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Changes the caller's brandList in place, then keeps a reference to it, so currentPosition
     * indexes the list after any insertion. For example, [A(5), B(7)] becomes [全部分类(0), A, B], and
     * A is then at position 1. A null brandList fails at size().
     */
    public void setCustomCategoryDialog(List<SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean> brandList, int currentPosition, long selectCategoryId, String subSelectCategoryId) {
        boolean isByAll = false;
        // The loop does not stop early, so an entry with id 0 anywhere in the list counts as
        // present, not only at index 0.
        for (int i = 0; i < brandList.size(); i++) {
            // 判断是否已有全部分类
            if (brandList.get(i).getId() == 0) {
                isByAll = true;
            }
        }
        if (!isByAll) {
            // 如果没有全部分类，那就在第一项加一个全部分类
            SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean bean = new SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean();
            bean.setId(0L);
            bean.setCategoryName("全部分类");
            bean.setChildren(new ArrayList<>());
            // Inserting at index 0 shifts every caller entry up by one.
            brandList.add(0, bean);
        }
        this.mCategoryList = brandList;
        this.mCurrentPosition = currentPosition;
        this.mSelectCategoryId = selectCategoryId;
        this.mSubSelectCategoryId = subSelectCategoryId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        // A span count of 1 makes the grid a plain single-column list.
        recyclerCategory.setLayoutManager(new GridLayoutManager(mContext, 1));
        mCategoryAdapter = new CategoryXpopupAdapter(R.layout.item_brand_second_level_xpopup, mCategoryList);
        recyclerCategory.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mNestedScrollView.smoothScrollTo(0, 0);
                SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean tempData = (SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean) adapter.getItem(position);
                mSelectCategoryId = tempData.getId();
                mCategoryAdapter.setSelectCategoryId(mSelectCategoryId);
                mCategoryAdapter.notifyDataSetChanged();
                // With isclear false this goes straight to initInterfaceData, which moves
                // mCurrentPosition to the clicked row.
                getData(false, position);

                // Only the first row reports at once, and it passes null as the child item. For
                // position 0, initInterfaceData never returns early, so mCurrentPosition is
                // already 0 here. Any other row only refills the right list and waits for a child
                // click.
                if (position == 0) {
                    if (null != mOnDoClickListener) {
                        mOnDoClickListener.onClick(null, mCurrentPosition, mSelectCategoryId, mSubSelectCategoryId);
                    }
                }
            }
        });


        recyclerBrand.setLayoutManager(new GridLayoutManager(mContext, 1));
        mBrandThreeLevelXpopupAdapter = new BrandThreeLevelXpopupAdapter(R.layout.item_brand_three_level_xpopup, mThreeLevelList);
        recyclerBrand.setAdapter(mBrandThreeLevelXpopupAdapter);
        mBrandThreeLevelXpopupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean.ChildrenBean tempData = (SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean.ChildrenBean) adapter.getItem(position);
                // The stored id is the possibly prefixed string, so callers may receive
                // "all"-prefixed ids.
                mSubSelectCategoryId = tempData.getCategoryId3Str();
                mBrandThreeLevelXpopupAdapter.setSelectCategoryId(mSubSelectCategoryId);
                mBrandThreeLevelXpopupAdapter.notifyDataSetChanged();

                if (null != mOnDoClickListener) {
                    mOnDoClickListener.onClick(tempData, mCurrentPosition, mSelectCategoryId, mSubSelectCategoryId);
                }
            }
        });

        // Initial fill; when isclear is true the position argument is ignored and mCurrentPosition
        // is used instead.
        getData(true, 0);
    }

    /**
     * @param position 通过判断position 分类item的位置不同，分类下面的item的数据也不同
     */
    private void getData(boolean isclear, int position) {

        if (isclear) {
            clearRecyclerCategoryView();
            clearRecyclerBrandView();
            mCategoryAdapter.setNewData(mCategoryList);
            // 没有传入选中的分类时，默认选中第一项
            mCategoryAdapter.setSelectCategoryId(mSelectCategoryId > 0 ? mSelectCategoryId : mCategoryList.get(0).getId());
            mCategoryAdapter.notifyDataSetChanged();
            // If currentPosition is out of range, the right list stays empty.
            if (mCategoryList.size() > mCurrentPosition) {
                // 如果二级分类下的三级分类第一项Id和第二项的Id相同，那第一项需要加all区别
                if (mCategoryList.get(mCurrentPosition).getChildren().size() == 2 && (TextUtils.equals(mCategoryList.get(mCurrentPosition).getChildren().get(0).getCategoryId3Str(), mCategoryList.get(mCurrentPosition).getChildren().get(1).getCategoryId3Str()))) {
                    mCategoryList.get(mCurrentPosition).getChildren().get(0).setCategoryId3Str("all" + mCategoryList.get(mCurrentPosition).getChildren().get(0).getCategoryId3Str());//加一个前缀区别
                }

                // This appends, so mThreeLevelList must first be emptied by
                // clearRecyclerBrandView, or the old children remain.
                mThreeLevelList.addAll(mCategoryList.get(mCurrentPosition).getChildren());
                mBrandThreeLevelXpopupAdapter.setNewData(mThreeLevelList);
                // Restores the caller's child selection; initInterfaceData does not do this, so
                // the adapter keeps whatever id it last held.
                mBrandThreeLevelXpopupAdapter.setSelectCategoryId(mSubSelectCategoryId);
                mBrandThreeLevelXpopupAdapter.notifyDataSetChanged();
            }
        } else {
            initInterfaceData(position);
        }
    }

    /**
     * 二级分类下的选项切换不同的数据
     */
    private void initInterfaceData(int position) {
        if (mCurrentPosition != 0 && (mCurrentPosition == position)) {
            return;
        }
        mCurrentPosition = position;
        // Clearing must come before the addAll below so that the children of the old row are not
        // kept.
        clearRecyclerBrandView();

        if (mCategoryList.size() > mCurrentPosition) {
            // 如果二级分类下的三级分类第一项Id和第二项的Id相同，那第一项需要加all区别
            if (mCategoryList.get(mCurrentPosition).getChildren().size() == 2 && (TextUtils.equals(mCategoryList.get(mCurrentPosition).getChildren().get(0).getCategoryId3Str(), mCategoryList.get(mCurrentPosition).getChildren().get(1).getCategoryId3Str()))) {
                mCategoryList.get(mCurrentPosition).getChildren().get(0).setCategoryId3Str("all" + mCategoryList.get(mCurrentPosition).getChildren().get(0).getCategoryId3Str());//加一个前缀区别
            }

            mThreeLevelList.addAll(mCategoryList.get(mCurrentPosition).getChildren());
            mBrandThreeLevelXpopupAdapter.setNewData(mThreeLevelList);
        }
    }

    /**
     * Acts only when the RecyclerView has attached child views. It then empties the shared
     * mCategoryList and tells the adapter.
     */
    private void clearRecyclerCategoryView() {
        if (recyclerCategory.getChildCount() > 0) {
            recyclerCategory.removeAllViews();
            mCategoryList.clear();
            mCategoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works the same way as clearRecyclerCategoryView, but for the right list and mThreeLevelList.
     */
    private void clearRecyclerBrandView() {
        if (recyclerBrand.getChildCount() > 0) {
            recyclerBrand.removeAllViews();
            mThreeLevelList.clear();
            mBrandThreeLevelXpopupAdapter.notifyDataSetChanged();
        }
    }

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        mOnDoClickListener = onDoClickListener;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at 42% of the app height; for example 2000 px gives 840 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.42F);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


    @Override
    protected int getImplLayoutId() {
        // The layout must contain the four ids that the binding looks up, or binding throws.
        return R.layout.xpopup_custom_category;
    }

    private OnDoClickListener mOnDoClickListener;

    /**
     * Callback for a selection; itembean is null when it fires from the first left row.
     */
    public interface OnDoClickListener {
        void onClick(SelectGoodsListByCouponResponse.DataBean.GoodsCategoryTreeVOListBean.ChildrenBean itembean, int currentPosition, long selectCategoryId, String subSelectCategoryId);
    }

}

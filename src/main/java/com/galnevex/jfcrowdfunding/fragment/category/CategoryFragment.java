/*
 * Shows a two-pane category screen: top-level categories on the left, and the second-level entries
 * of the selected category on the right under a banner. initData fetches the category tree once
 * through ConfirmOrderManager and caches the response. Later category clicks redraw from that
 * cached response and do not fetch again. mCurrentPosition remembers the last position drawn, so a
 * repeated click on the same non-first category does nothing. Without a connection the content is
 * hidden and a no-network layout is shown, and tapping it retries initData.
 */
package com.galnevex.jfcrowdfunding.fragment.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.NoNetFrameLayout;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.category.BrandSecondLevelAdapter;
import com.galnevex.jfcrowdfunding.adapter.category.CategoryAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.category.CategoryResponse;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategoryFragment extends BaseFragment {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.noNetFrameLayout)
    NoNetFrameLayout mNoNetFrameLayout;
    @BindView(R.id.recycler_category)
    RecyclerView recyclerCategory;
    @BindView(R.id.recycler_brand)
    RecyclerView recyclerBrand;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.loadingView)
    LoadingFlashView mLoadingView;
    @BindView(R.id.rc_image)
    RCRelativeLayout mRcImage;
    @BindView(R.id.tv_title)
    TextView mTvTitleName;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    /**
     * Both lists are created in the constructor and handed to their adapters; updates clear and
     * refill these same objects before calling setNewData or notifyDataSetChanged.
     */
    private List<CategoryResponse.DataBean.ListBeanXX> mCategoryList;
    private List<CategoryResponse.DataBean.ListBeanXX.ListBeanX> mSecondLevelList;
    private CategoryAdapter mCategoryAdapter;
    private BrandSecondLevelAdapter mBrandSecondLevelAdapter;
    /**
     * The last successful response; it stays null until the first fetch succeeds, and while it is
     * null category clicks redraw nothing.
     */
    private CategoryResponse categoryResponse;
    /**
     * Id of the highlighted top-level category, passed to CategoryAdapter to mark the selection.
     */
    private long mSelectCategoryId;
    private Unbinder mUnbinder;
    /**
     * Because this starts at 0, the first draw, which is always for position 0, is never skipped
     * by the guard in initInterfaceData.
     */
    private int mCurrentPosition = 0;

    /**
     * Sets the spacer view's height to the status bar height, so the content below starts under
     * the status bar and not behind it.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        int statusHeight = ImmersionBar.getStatusBarHeight(this);
        layoutParams.height = statusHeight;
        mTopView.setLayoutParams(layoutParams);
    }

    /**
     * The lists are created here, not in onViewCreated, so they exist before any adapter is built
     * and are reused when the view is recreated.
     */
    public CategoryFragment() {
        // Required empty public constructor
        mCategoryList = new ArrayList<>();
        mSecondLevelList = new ArrayList<>();
    }

    /**
     * @return A new instance of fragment CategoryFragment.
     */
    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopViewHeight();
        mTvTitleName.setText(getString(R.string.new_second_fragment_title_classics));
        refreshLayout.setEnabled(false);
        recyclerCategory.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mCategoryAdapter = new CategoryAdapter(R.layout.item_all_category, mCategoryList);
        recyclerCategory.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click scrolls back to the top and moves the highlight first, even when the
                // data step that follows draws nothing.
                mNestedScrollView.smoothScrollTo(0, 0);
                CategoryResponse.DataBean.ListBeanXX item = (CategoryResponse.DataBean.ListBeanXX) adapter.getItem(position);
                mSelectCategoryId = item.getId();
                mCategoryAdapter.setSelectCategoryId(mSelectCategoryId);
                mCategoryAdapter.notifyDataSetChanged();
                if (HelpUtil.isNetworkConnected(mActivity)) {
                    hideNoNetLayout();
                    // false means no new request is made: the cached response is redrawn for the
                    // clicked position.
                    getData(false, position);
                } else {
                    if (mActivity != null) {
                        // Offline, the clicked position is ignored and the content is replaced by
                        // the no-network layout.
                        showBaseLocalData(position);
                    }
                }
            }
        });
        recyclerBrand.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mBrandSecondLevelAdapter = new BrandSecondLevelAdapter(R.layout.item_brand_second_level, mSecondLevelList);
        recyclerBrand.setAdapter(mBrandSecondLevelAdapter);

        //搜索
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.gotoSearchActivity(true, "商品分类");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击无网络布局重新获取
        mNoNetFrameLayout.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-network layout is hidden first, and initData then checks the connection
                // again, so the layout reappears at once if the device is still offline.
                hideNoNetLayout();
                initData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The first load always requests position 0, which fills both panes and selects the first
        // category.
        initData();
    }

    private void initData() {
        if (HelpUtil.isNetworkConnected(mActivity)) {
            showLoadingYD(mLoadingView, 2);
            getData(true, 0);
        } else {
            if (mActivity != null) {
                showBaseLocalData(0);
            }
        }
    }

    /**
     * No local data is kept: whatever position is passed, this only shows the no-network layout.
     */
    private void showBaseLocalData(int currentPosition) {
        showNoNetLayout();
    }

    /**
     * Works like initData but shows no loading animation and hides the no-network layout before
     * fetching; it always redraws from position 0, which the position guard never skips.
     */
    public void refreshData() {
        if (HelpUtil.isNetworkConnected(mActivity)) {
            hideNoNetLayout();
            getData(true, 0);
        } else {
            if (mActivity != null) {
                showBaseLocalData(0);
            }
        }
    }

    /**
     * isServer chooses between a network fetch, whose result replaces the cached response, and an
     * immediate redraw from the cached response; both paths draw through initInterfaceData.
     */
    private void getData(boolean isServer, final int currentPosition) {
        if (isServer) {
            ConfirmOrderManager.getInstance().getGoodLevelList(HelpUtil.getUserToken(), new IHomeResultCallBack() {
                @Override
                public void onResult(String result) {
                }

                @Override
                public void onSuccess(Object json) {
                    // The callback can arrive after the view is destroyed, when the bound view
                    // fields have been cleared by unbind, so it returns without touching any
                    // views.
                    if (getView() == null) return;
                    // A result of any other type is dropped, but the loading animation is still
                    // hidden below.
                    if (json instanceof CategoryResponse) {
                        categoryResponse = (CategoryResponse) json;
                        initInterfaceData(categoryResponse, currentPosition);
                    }
                    hideLoadingYD(mLoadingView);
                }

                @Override
                public void onError(String code, String msg) {
                    if (getView() == null) return;
                    // On error the server message is shown as a toast, and whatever was drawn
                    // before stays on screen.
                    HelpUtil.showToast(getActivity(), msg);
                    hideLoadingYD(mLoadingView);
                }
            });
        } else {
            initInterfaceData(categoryResponse, currentPosition);
        }
    }

    /**
     * Position 0 rebuilds both panes, selects the first category and shows its banner. Any other
     * position rebuilds only the second-level pane and the banner, using the category list that is
     * already filled. For example, clicking position 3 sets mCurrentPosition to 3 and redraws;
     * clicking 3 again returns at the guard; clicking 0 rebuilds everything.
     */
    private void initInterfaceData(CategoryResponse categoryResponse, int currentPosition) {
        if (categoryResponse == null) return;
        if (mCurrentPosition != 0 && mCurrentPosition == currentPosition) return;
        CategoryResponse.DataBean data = categoryResponse.getData();
        // Recorded before the bounds check, so a position past the end of the category list still
        // counts as drawn.
        mCurrentPosition = currentPosition;
        if (currentPosition == 0) {
            clearRecyclerCategoryView();
            clearRecyclerBrandView();
            // The response's top-level list is copied into the cleared field list, and that same
            // list object is then passed to setNewData.
            mCategoryList.addAll(data.getList());
            mCategoryAdapter.setNewData(mCategoryList);
            if (mCategoryList.size() > 0) {
                mSelectCategoryId = mCategoryList.get(0).getId();
                mCategoryAdapter.setSelectCategoryId(mSelectCategoryId);
                mSecondLevelList.addAll(mCategoryList.get(0).getList());
                mBrandSecondLevelAdapter.setNewData(mSecondLevelList);
                int refType;
                String refDetail;
                String imgUrl = mCategoryList.get(0).getImgUrl();
                refType = mCategoryList.get(0).getRefType();
                refDetail = mCategoryList.get(0).getRefDetail();
                setBannerImage(imgUrl, mCategoryList.get(0).getCategoryBannerId(), mCategoryList.get(0).getName(), refType, refDetail);
            }
        } else {
            clearRecyclerBrandView();
            // A position at or beyond the list size leaves the second-level pane empty and the
            // banner as it was.
            if (mCategoryList.size() > currentPosition) {
                mSecondLevelList.addAll(mCategoryList.get(currentPosition).getList());
                mBrandSecondLevelAdapter.setNewData(mSecondLevelList);
                int refType;
                String refDetail;
                String imgUrl = mCategoryList.get(currentPosition).getImgUrl();
                refType = mCategoryList.get(currentPosition).getRefType();
                refDetail = mCategoryList.get(currentPosition).getRefDetail();
                setBannerImage(imgUrl, mCategoryList.get(currentPosition).getCategoryBannerId(), mCategoryList.get(currentPosition).getName(), refType, refDetail);
            }
        }
    }

    /**
     * The backing list is cleared while the RecyclerView has child views or the list holds
     * entries, so the next addAll starts from an empty list.
     */
    private void clearRecyclerCategoryView() {
        if (recyclerCategory.getChildCount() > 0 || mCategoryList.size() > 0) {
            recyclerCategory.removeAllViews();
            mCategoryList.clear();
            mCategoryAdapter.notifyDataSetChanged();
        }
    }

    private void clearRecyclerBrandView() {
        if (recyclerBrand.getChildCount() > 0 || mSecondLevelList.size() > 0) {
            recyclerBrand.removeAllViews();
            mSecondLevelList.clear();
            mBrandSecondLevelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty or null URL hides the banner; otherwise the banner is shown and its image loaded
     * through GlideUtil. The click listener is set in both cases and replaces the one from the
     * previous category. refType picks the target: 1 opens the web view at refDetail, 2 and 3 open
     * the goods list for categoryBannerId, and any other value shows a not-supported toast.
     */
    private void setBannerImage(String imgUrl, long categoryBannerId, String name, int refType, String refDetail) {
        if (TextUtils.isEmpty(imgUrl)) {
            mRcImage.setVisibility(View.GONE);
        } else {
            mRcImage.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadImage(getActivity(), imgUrl, mIvImage);
        }
        mRcImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (refType) {
                    case 1://1:H5地址
                        //跳转h5
                        Bundle bundle = new Bundle();
                        // refDetail is used as the page URL, and Flags is passed as an empty
                        // string.
                        bundle.putString("H5Url", refDetail);
                        bundle.putString("Flags", "");
                        ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                        BuriedPointUtils.BannerClickBuried(Cons.page_souse_classification, name, categoryBannerId, "h5页面", refDetail, 1);
                        break;
                    // Sets the shared Cons.GOODS_TYPE to 2 before navigating, overwriting whatever
                    // value an earlier screen left in that field.
                    case 2://自选商品
                        //跳转二级分类的商品列表
                        Cons.GOODS_TYPE = 2;
                        IntentUtils.gotoClassisAllActivity(categoryBannerId, name);
                        BuriedPointUtils.BannerClickBuried(Cons.page_souse_classification, name, categoryBannerId, "自选商品", categoryBannerId + "", 1);
                        break;
                    // Navigates the same way as case 2, but records the click before navigating
                    // and under a different label.
                    case 3://后台类目
                        //跳转二级分类的商品列表
                        Cons.GOODS_TYPE = 2;
                        BuriedPointUtils.BannerClickBuried(Cons.page_souse_classification, name, categoryBannerId, "后台类目", categoryBannerId + "", 1);
                        IntentUtils.gotoClassisAllActivity(categoryBannerId, name);
                        break;
                    default:
                        //暂不开放
                        ToastUtils.showShort(mActivity.getResources().getString(R.string.current_version_not_support));
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void showNoNetLayout() {
        mLlContent.setVisibility(View.GONE);
        mNoNetFrameLayout.set404Visiable(true);
    }

    private void hideNoNetLayout() {
        mNoNetFrameLayout.set404Visiable(false);
        mLlContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus the reset make a second call harmless; after unbind the bound view
        // fields are cleared, which is why the request callbacks check getView before touching
        // them.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}

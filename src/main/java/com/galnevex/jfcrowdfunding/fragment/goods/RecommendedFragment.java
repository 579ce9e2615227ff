/*
 * Shows recommended goods for a detail page as a paged horizontal grid with an indicator, plus a
 * browse entry that opens the full recommended list. setData picks the row count and the
 * visibility of the indicator, placeholder and browse button from the number of recommended items.
 * It then hands the items to HorizontalViewLayout with a holder that binds image, price and
 * labelled name, and routes taps to the goods detail screen. The browse click builds its bundle
 * from the detail and specification responses kept by setData, so setData must run first, after
 * onCreateView has bound the views. Lifecycle changes and clicks are reported to the Sensors Data
 * helpers.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hq.lib_horizontal_recycler.holder.AbstractHolder;
import com.hq.lib_horizontal_recycler.holder.PageMenuViewHolderCreator;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsNormListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.RecommendGoodsResponse;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.galnevex.jfcrowdfunding.widget.HorizontalViewLayout;
import com.galnevex.jfcrowdfunding.widget.ViewPagerIndicator;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情---推荐
 *
 */
public class RecommendedFragment extends Fragment implements View.OnClickListener  {
    /**
     * The context is kept from construction, refreshed on attach, and used for Picasso loading and label text in the
     * items.
     */
    private Context context;
    private HorizontalViewLayout<RecommendGoodsResponse.DataBean.ListBean> horizontalView;
    /**
     * Items passed to the horizontal grid; cleared and refilled on each setData call.
     */
    private List<RecommendGoodsResponse.DataBean.ListBean> listHomeDataListMain = new ArrayList<>();
    private List<List<RecommendGoodsResponse.DataBean.ListBean>> listHomeDataListMainList = new ArrayList<>();
    private ViewPagerIndicator vpIndicator;
    private RelativeLayout rlRecommendedRight;
    private GoodsNormListResponse goodsNormListResponse;//规格响应
    /**
     * money, originMoney and name are read from the detail response at click time and sent to the
     * recommended screen. When no detail response is held, they keep their previous values (0 or
     * null at first).
     */
    private int money;
    private int originMoney;
    private String name;
    /**
     * Current goods id, used to pick the matching specification image and passed on as
     * recommendedId.
     */
    private long goodsId;
    private View recommendedPlaceholder;
    private GoodsDetailResponse goodsDetailResponse;

    public RecommendedFragment() {
    }

    public RecommendedFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommended, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        horizontalView = (HorizontalViewLayout) view.findViewById(R.id.horizontal_view);
        vpIndicator = (ViewPagerIndicator) view.findViewById(R.id.vp_indicator);
        rlRecommendedRight = (RelativeLayout) view.findViewById(R.id.rl_recommended_right);
        recommendedPlaceholder = view.findViewById(R.id.recommended_placeholder);
        rlRecommendedRight.setOnClickListener(this);
    }

    /**
     * Requires the views bound by initView and a non-null list inside recommendGoodsResponse.
     */
    public void setData(RecommendGoodsResponse.DataBean recommendGoodsResponse,GoodsNormListResponse goodsNormListResponse,long goodsId,GoodsDetailResponse goodsDetailResponse) {
        this.goodsNormListResponse = goodsNormListResponse;
        this.goodsDetailResponse = goodsDetailResponse;
        this.goodsId = goodsId;
        List<RecommendGoodsResponse.DataBean.ListBean> listDataBean = recommendGoodsResponse.getList();
        listHomeDataListMain.clear();
        listHomeDataListMainList.clear();
        // The branch depends only on the list size, so every pass sets the same view state and
        // copies one item, and for 3 or more items the loop copies the whole list. For 0 to 2
        // items no branch matches: nothing is copied, the views keep their earlier visibility, and
        // the grid is left empty.
        for (int i = 0; i < listDataBean.size(); i++) {
            if (listDataBean.size() == 3) {
                listHomeDataListMain.add(listDataBean.get(i));
                //不能点击，一行，不用指示器
                rlRecommendedRight.setVisibility(View.GONE);
                vpIndicator.setVisibility(View.GONE);
                horizontalView.setRowCount(1);
                recommendedPlaceholder.setVisibility(View.VISIBLE);
            }  else if (listDataBean.size() >= 6){
                listHomeDataListMain.add(listDataBean.get(i));
                //可以点击，2行
                rlRecommendedRight.setVisibility(View.VISIBLE);
                horizontalView.setRowCount(2);
                if (listDataBean.size()>6){
                    //可以滑动，有指示器
                    vpIndicator.setVisibility(View.VISIBLE);
                    recommendedPlaceholder.setVisibility(View.GONE);
                }else{
                    vpIndicator.setVisibility(View.GONE);
                    recommendedPlaceholder.setVisibility(View.VISIBLE);
                }

            } else if (listDataBean.size() > 3 && listDataBean.size() < 6){
                listHomeDataListMain.add(listDataBean.get(i));
                //不能点击，一行，有指示器
                rlRecommendedRight.setVisibility(View.GONE);
                vpIndicator.setVisibility(View.VISIBLE);
                horizontalView.setRowCount(1);
                recommendedPlaceholder.setVisibility(View.GONE);
            }

        }

        setHorizontalView(listHomeDataListMain);
    }

    private void setHorizontalView(List<RecommendGoodsResponse.DataBean.ListBean> listHomeDataMain) {
        // Each item view gets a holder whose initView binds its child views and forces full width
        // with wrapped height, and whose bindView fills them for each position.
        horizontalView.setPageDatas(listHomeDataMain, new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<RecommendGoodsResponse.DataBean.ListBean>(itemView) {
                    private ImageView img;
                    private TextView rmb;
                    private TextView money;
                    private TextView textViewGoodsName;
                    private TextView textGoodsName;
                    private ImageView imageLabel;

                    @Override
                    protected void initView(View view) {
                        img = view.findViewById(R.id.iv_goods);
                        rmb = view.findViewById(R.id.tv_rmb);
                        money = view.findViewById(R.id.tv_money);
                        textViewGoodsName = (TextView) view.findViewById(R.id.tv_title);
                        textGoodsName = (TextView) view.findViewById(R.id.tv_name);
                        imageLabel = view.findViewById(R.id.img_label);
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, RecommendGoodsResponse.DataBean.ListBean bean, int position) {
                        // Image loading and the label text use the fragment's context field, so it
                        // must be set by the constructor or onAttach before any item binds.
                        Picasso.with(RecommendedFragment.this.context).load(bean.getMainImage()).into(img);
                        rmb.setText(RecommendedFragment.this.getString(R.string.rmb));
                        // The price is formatted through HelpUtil.changeF2Y and then restyled by
                        // changeTVsize.
                        money.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getMoney(), false)));

                        TextSpannable.labelText(RecommendedFragment.this.context, textViewGoodsName, textGoodsName, imageLabel, bean.getMarketLabelImgUrl(), bean.getName());
                        // A new listener is set on every bind, so a recycled view always opens the
                        // goods it currently shows, passed under the key GoodsId.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("GoodsId", bean.getId());
                                ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundle);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_rv_recommend;
            }
        });
        // Called after setPageDatas with the same list, so the indicator is linked to the pager
        // that now holds these items.
        vpIndicator.setWithViewPager(horizontalView.getmViewPager(), listHomeDataMain);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recommended_right://浏览
                // Price, original price and name come from the detail response; without it, the
                // bundle carries the previous values.
                if (goodsDetailResponse != null){
                    money = goodsDetailResponse.getData().getMoney();
                    originMoney = goodsDetailResponse.getData().getOriginMoney();
                    name = goodsDetailResponse.getData().getName();
                }

                Bundle bundleRecommended = new Bundle();
                // The specification response must be non-null here. A spec whose goods id equals
                // the current goods supplies the image, and a later match overwrites an earlier
                // one. With no match, RecommendedImg is left out of the bundle.
                List<GoodsNormListResponse.DataBean.NormCartesianProductBean> normCartesianProduct = goodsNormListResponse.getData().getNormCartesianProduct();
                for (int i = 0; i < normCartesianProduct.size(); i++) {
                    long goodsId1 = normCartesianProduct.get(i).getGoodsId();
                    if (goodsId1 == goodsId){
                        String normImage = normCartesianProduct.get(i).getNormImage();
                        bundleRecommended.putString("RecommendedImg",normImage);
                    }
                }
                bundleRecommended.putInt("RecommendedPrice", money);
                bundleRecommended.putInt("RecommendedOriginPrice", originMoney);
                bundleRecommended.putString("RecommendedName", name);
                bundleRecommended.putLong("recommendedId", goodsId);
                ARouterUtils.navigation("/Goods/RecommendedActivity", bundleRecommended);
                break;
        }
        // Tracking runs for every click, whatever the id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The lifecycle hooks from here on call super and then report the change to
     * FragmentTrackHelper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

/*
 * Shows one page of recommended goods in a grid, using a list, page size and column count that the
 * host hands in before the view is built. newInstance puts the page index into the arguments, and
 * onCreate reads it back and restores the saved page size and span count. onCreateView builds the
 * RecyclerView once and wires an EntranceAdapter to a holder creator that binds each goods entry
 * and opens its detail page on tap. The root view is cached, so calling setData or setParams after
 * the first onCreateView no longer changes what is shown.
 */
package com.galnevex.jfcrowdfunding.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hq.lib_horizontal_recycler.adapter.EntranceAdapter;
import com.hq.lib_horizontal_recycler.holder.AbstractHolder;
import com.hq.lib_horizontal_recycler.holder.PageMenuViewHolderCreator;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.goods.RecommendGoodsResponse;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link TestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TestFragment extends BaseFragment {
    /**
     * Key for the page index in the arguments; the two keys below store the setParams values in
     * the saved state.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String STATE_PAGE_SIZE = "pageSize";
    private static final String STATE_SPAN_COUNT = "spanCount";

    private PageMenuViewHolderCreator creator;
    private View mRootView;
    /**
     * Kept only in memory, neither in the arguments nor in the saved state, so after recreation it
     * stays null and the grid is built over an empty list.
     */
    private List<RecommendGoodsResponse.DataBean.ListBean> datas;
    private int adapterIndex;
    private int pageSize;
    private int mSpanCount;


    public TestFragment() {
        // Required empty public constructor
    }



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment TestFragment.
     */
    public static TestFragment newInstance(int param1) {
        // The index goes through the arguments Bundle so it survives the system recreating the
        // fragment; values given to setData do not.
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page index comes from the arguments and defaults to 0. When saved state exists, it
     * restores the page size and span count, and a missing key keeps the current field value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adapterIndex = getArguments().getInt(ARG_PARAM1, 0);
        }
        if (savedInstanceState != null) {
            pageSize = savedInstanceState.getInt(STATE_PAGE_SIZE, pageSize);
            mSpanCount = savedInstanceState.getInt(STATE_SPAN_COUNT, mSpanCount);
        }
    }

    /**
     * Saves only the two setParams values; the item list is not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGE_SIZE, pageSize);
        outState.putInt(STATE_SPAN_COUNT, mSpanCount);
    }

    public void setData(List<RecommendGoodsResponse.DataBean.ListBean> datas){
        this.datas=datas;
    }

    /**
     * Must run before the first onCreateView, because the span count is read only once, when the
     * layout manager is created; GridLayoutManager rejects a span count below 1, so the default of
     * 0 cannot be used.
     */
    public void setParams(int pageSize,int spanCount){
        this.pageSize=pageSize;
        mSpanCount=spanCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mRootView==null){
            // Runs only while no root view is cached; later calls return the same view with its
            // adapter, list and column count unchanged.
            mRootView = inflater.inflate(R.layout.fragment_test, container, false);
            // An unset list is replaced by an empty one, so the adapter and the size log below get
            // a non-null list.
            if (datas == null) {
                datas = new ArrayList<>();
            }
            RecyclerView recyclerView=mRootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),mSpanCount));
            // Pairs the item layout from getLayoutId with a new holder for each item view.
            PageMenuViewHolderCreator holderCreator=new PageMenuViewHolderCreator() {
                @Override
                public AbstractHolder createHolder(View itemView) {
                    return new AbstractHolder<RecommendGoodsResponse.DataBean.ListBean>(itemView) {

                        private ImageView img;
                        private ImageView imageLabel;
                        private TextView textViewGoodsName;
                        private TextView textGoodsName;

                        private TextView money;
                        private TextView rmb;


                        // Finds each view once per holder and gives the item full width with
                        // wrapped height, so each cell fills its grid column.
                        @Override
                        protected void initView(View itemView) {
                            img = (ImageView) itemView.findViewById(R.id.iv_goods);
                            rmb = (TextView) itemView.findViewById(R.id.tv_rmb);
                            money = (TextView) itemView.findViewById(R.id.tv_money);
                            textViewGoodsName =  itemView.findViewById(R.id.tv_title);
                            textGoodsName  =  itemView.findViewById(R.id.tv_name);
                            imageLabel = itemView.findViewById(R.id.img_label);
                            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }

                        // On each bind the main image loads through Picasso, the money is
                        // formatted by the two HelpUtil helpers, and TextSpannable lays out the
                        // name with its optional market label image.
                        @Override
                        public void bindView(RecyclerView.ViewHolder viewHolder , RecommendGoodsResponse.DataBean.ListBean data, int position) {
                            Picasso.with(TestFragment.this.getContext())
                                    .load(data.getMainImage())
                                    .into(img);
                            rmb.setText(TestFragment.this.getString(R.string.rmb));
                            money.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(data.getMoney(),false)));
                            TextSpannable.labelText(TestFragment.this.getContext(),textViewGoodsName,textGoodsName,imageLabel,data.getMarketLabelImgUrl(),data.getName());
                            // A new listener is set on every bind, so a tap uses the goods bound
                            // at that moment and not an item from an earlier bind of a recycled
                            // holder.
                            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转商品详情
                                    Bundle bundle = new Bundle();
                                    // The key GoodsId and the route path are plain strings, so
                                    // renaming either on the receiving screen breaks this
                                    // navigation without any compile error.
                                    bundle.putLong("GoodsId",data.getId());
                                    ARouterUtils.navigation("/Goods/GoodsDetailsActivity",bundle);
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
            };
            // The adapter gets the whole list plus the page index and page size; the fragment
            // itself does not slice the list.
            recyclerView.setAdapter(new EntranceAdapter<>(holderCreator,datas,adapterIndex,pageSize));
            Log.e("1111111111","size = "+datas.size()+"adapterIndex = "+adapterIndex);
        }

        return mRootView;
    }
}

/*
 * Shows a product's detail section: a column of detail images, a specification list built from the
 * response's basic parameters, and a basic-service list. setData must run after onCreateView,
 * because it uses the views that initView binds. It turns each SKU into a name row, then its items
 * (or, when it has groups, a title row before each group's items), then a separator. Only the
 * first 7 or 8 of these rows are shown until either expand control calls moreData, which switches
 * between that preview and the full list. imgTopFlag picks whether the top or the bottom list
 * holds the specification rows.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusHardwareLayout;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goods.BasicServiceAdapter;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsImgListAdapter;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsItemBean;
import com.galnevex.jfcrowdfunding.activity.goods.SpecificationAdapter;
import com.galnevex.jfcrowdfunding.base.ProviderMultiEntity;
import com.galnevex.jfcrowdfunding.base.TitleDataBean;
import com.galnevex.jfcrowdfunding.bean.SeparatorBean;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFragment extends Fragment {

    /**
     * Set by the constructor and by onAttach and cleared in onDetach; setData reads it for its
     * layout managers and the image adapter.
     */
    private Context context;
    private SpecificationAdapter specificationAdapter;
    private LinearLayout llDownBottom,llDownTop,linTop;
    private TextView isCloseTop,isCloseBottom;
    private ImageView isClose,isCloseDown;
    /**
     * Every flattened specification row from the last setData call; moreData reads it on each
     * click.
     */
    private List<ProviderMultiEntity> mMultiEntities = new ArrayList<>();
    /**
     * The rows the specification adapter shows: a prefix of mMultiEntities while collapsed, all of
     * them while expanded.
     */
    private List<ProviderMultiEntity> mAdapterData = new ArrayList<>();
    private RecyclerView specificationRlv,seviceInformationRlv,specificationRlvBottom,goodsImg;
    private ShadowNoRadiusHardwareLayout linBottom;
    /**
     * True while expanded; setViewStatus resets it to false and each click in moreData flips it.
     */
    private boolean isClick;
    private ShadowNoRadiusLayout serviceLl;
    private View ll_down_height,ll_height,ll_top_height,ll_height1,goods_view;
    /**
     * One entry per SKU in the last response; its size sets the preview length and the thresholds
     * for hiding a control.
     */
    private List<String> skuNameList = new ArrayList<>();

    private List<String> detailImages;

    /**
     * An empty constructor is needed so the system can recreate the fragment; the context then
     * comes from onAttach.
     */
    public GoodsDetailFragment() {
    }

    public GoodsDetailFragment(Context context) {
        this.context=context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_goods_detail, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        specificationRlv =  (RecyclerView) view.findViewById(R.id.specification_rlv);
        seviceInformationRlv = (RecyclerView) view.findViewById(R.id.service_information_rlv);
        specificationRlvBottom =  (RecyclerView)view.findViewById(R.id.specification_rlv_bottom);
        goodsImg =  (RecyclerView)view.findViewById(R.id.goods_img);
        // Nested scrolling is off for all four inner lists, so none of them takes part in the
        // parent's nested scrolling.
        goodsImg.setNestedScrollingEnabled(false);
        specificationRlv.setNestedScrollingEnabled(false);
        seviceInformationRlv.setNestedScrollingEnabled(false);
        specificationRlvBottom.setNestedScrollingEnabled(false);
        linTop = (LinearLayout)view.findViewById(R.id.lin_top);
        ll_top_height = view.findViewById(R.id.ll_top_height);
        ll_down_height = view.findViewById(R.id.ll_down_height);
        ll_height = view.findViewById(R.id.ll_height);
        ll_height1 = view.findViewById(R.id.ll_height1);
        serviceLl = (ShadowNoRadiusLayout) view.findViewById(R.id.service_ll);
        linBottom = (ShadowNoRadiusHardwareLayout) view.findViewById(R.id.lin_bottom);
        llDownTop = (LinearLayout)view.findViewById(R.id.ll_down_top);
        isCloseTop = (TextView) view.findViewById(R.id.is_close_top);
        isClose = (ImageView)view.findViewById(R.id.is_close);
        llDownBottom = (LinearLayout) view.findViewById(R.id.ll_down_bottom);
        isCloseBottom = (TextView) view.findViewById(R.id.is_close_bottom);
        isCloseDown = (ImageView) view.findViewById(R.id.close_down);
        goods_view = view.findViewById(R.id.goods_view);
    }


    /**
     * Switches to the collapsed look only when there are more than 7 rows; with 7 or fewer, the
     * texts, spacers and icons keep their current state. isClick is reset in both cases, so the
     * next click expands.
     */
    public void setViewStatus(){
        isClick = false;
        if(mMultiEntities.size()>7){
            isCloseTop.setText("展开");
            isCloseBottom.setText("展开");
            ll_top_height.setVisibility(View.VISIBLE);
            ll_down_height.setVisibility(View.VISIBLE);
            ll_height.setVisibility(View.GONE);
            ll_height1.setVisibility(View.GONE);
            isClose.setBackground(getResources().getDrawable(R.drawable.down_icon));
            isCloseDown.setBackground(getResources().getDrawable(R.drawable.down_icon));
            }


    }


    /**
     * Example: one SKU with 5 items and no groups gives a name row, 5 items and a separator, 7
     * rows in all. The preview of up to 7 shows every row, and since 7 ≤ 8 one expand control is
     * hidden. When basicParameters is empty, the block that builds the rows is skipped, so no new
     * specification adapter is made and the controls keep their visibility.
     */
    public void setData(GoodsDetailResponse goodsDatailResponse){
        detailImages =  goodsDatailResponse.getData().getDetailImages();
        goodsImg.setLayoutManager(new LinearLayoutManager(context));
        goodsImg.setNestedScrollingEnabled(false);
        GoodsImgListAdapter goodsImgListAdapter = new GoodsImgListAdapter(context, detailImages);
        // Fixed size and no item animator: content changes don't resize the image list, and
        // updates are not animated.
        goodsImg.setHasFixedSize(true);
        goodsImg.setItemAnimator(null);

        goodsImg.setAdapter(goodsImgListAdapter);


        int imgTopFlag = goodsDatailResponse.getData().getImgTopFlag();

        List<GoodsDetailResponse.DataBean.BasicParametersBean> basicParameters= goodsDatailResponse.getData().getBasicParameters();
        // All three lists are cleared first, so a repeated call shows only this response.
        mMultiEntities.clear();
        mAdapterData.clear();
        skuNameList.clear();
        if(!ListUtil.isEmpty(basicParameters)) {
            for (GoodsDetailResponse.DataBean.BasicParametersBean basicParametersBean : basicParameters) {
                List<GoodsItemBean> items = basicParametersBean.getItems();
                List<GoodsDetailResponse.DataBean.BasicParametersBean.GroupsBean> groups = basicParametersBean.getGroups();
                String skuName = basicParametersBean.getSkuName();
                skuNameList.add(skuName);
                // Both branches start with a name row and end with a separator. For example, one
                // group of 2 items gives name, title, 2 items and separator, which is 5 rows.
                if(ListUtil.isEmpty(groups)){
                    mMultiEntities.add(new GoodsItemBean("商品名称",skuName));
                    mMultiEntities.addAll(items);
                    mMultiEntities.add(new SeparatorBean());
                }else{
                    mMultiEntities.add(new GoodsItemBean("商品名称",skuName));

                    for(int i = 0 ;i<groups.size();i++){
                        mMultiEntities.add(new TitleDataBean(groups.get(i).getName()));
                        mMultiEntities.addAll(groups.get(i).getItems());
                    }
                    mMultiEntities.add(new SeparatorBean());
                }


            }

            setViewStatus();
            // Both controls start visible; the rules below hide at most one of them.
            llDownTop.setVisibility(View.VISIBLE);
            llDownBottom.setVisibility(View.VISIBLE);
            // The expand control is hidden when everything fits: at most 9 rows for 3+ SKUs, 9
            // for 2, 8 for one. Two SKUs of 3 items each give 10 rows, so with 2 SKUs the control
            // stays.
            if(skuNameList.size()>2){
                if(mMultiEntities.size()<=9){
                    // imgTopFlag decides which control is hidden: llDownBottom for 0, llDownTop
                    // for any other value; the other one stays visible even when all rows fit.
                    if(imgTopFlag==0){
                        llDownBottom.setVisibility(View.GONE);
                    }else {
                        llDownTop.setVisibility(View.GONE);
                    }

                }
            }else {
                if(skuNameList.size()>1) {
                    if (mMultiEntities.size() <= 9) {
                        if(imgTopFlag==0){
                            llDownBottom.setVisibility(View.GONE);
                        }else {
                            llDownTop.setVisibility(View.GONE);
                        }
                    }
                }else {
                    if(mMultiEntities.size()<=8){
                        if(imgTopFlag==0){
                            llDownBottom.setVisibility(View.GONE);
                        }else {
                            llDownTop.setVisibility(View.GONE);
                        }
                    }
                }
            }

            if(skuNameList.size()>1){
                // The preview is 8 rows for two or more SKUs and 7 for one. For example, 12 rows
                // with 2 SKUs show rows 0 to 7, while 5 rows show all 5.
                int maxsize = mMultiEntities.size()>8?8:mMultiEntities.size();
                mAdapterData.addAll(mMultiEntities.subList(0,maxsize));
            }else {
                int maxsize = mMultiEntities.size()>7?7:mMultiEntities.size();
                mAdapterData.addAll(mMultiEntities.subList(0,maxsize));
            }
            // A new adapter over mAdapterData on each call; moreData later swaps its rows with
            // setNewData.
            specificationAdapter = new SpecificationAdapter(mAdapterData);
            // Both controls run the same toggle over the full row list.
            llDownBottom.setOnClickListener((view)->{
                moreData(mMultiEntities);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            llDownTop.setOnClickListener((view)->{
                moreData(mMultiEntities);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        // imgTopFlag 0 shows the bottom block along with goods_view; any other value shows the top
        // block and hides goods_view.
        if(imgTopFlag==0){
            linTop.setVisibility(View.GONE);
            linBottom.setVisibility(View.VISIBLE);
            goods_view.setVisibility(View.VISIBLE);
            specificationRlvBottom.setLayoutManager(new LinearLayoutManager(context));
            specificationRlvBottom.setAdapter(specificationAdapter);
        }else {
            linTop.setVisibility(View.VISIBLE);
            goods_view.setVisibility(View.GONE);
            linBottom.setVisibility(View.GONE);
            specificationRlv .setLayoutManager(new LinearLayoutManager(context));
            specificationRlv.setAdapter(specificationAdapter );
        }


        List<GoodsDetailResponse.DataBean.BasicServiceBean> basicServices = goodsDatailResponse.getData().getBasicServices();
        // An empty or missing service list hides the service block; the adapter below is still set
        // with that list.
        if(ListUtil.isEmpty(basicServices)){
            serviceLl.setVisibility(View.GONE);
        }

        BasicServiceAdapter basicServiceAdapter = new BasicServiceAdapter(R.layout.basic_service_layout);
        basicServiceAdapter.setNewData(basicServices);
        seviceInformationRlv.setLayoutManager(new LinearLayoutManager(context));
        seviceInformationRlv.setAdapter(basicServiceAdapter);

    }

    /**
     * 点击展开，收起按钮
     */
    private void moreData(List<ProviderMultiEntity> mAll) {
        int maxsize ;
        isClick = !isClick;
        // Cleared first, so that the list handed to setNewData below holds only the new rows.
        mAdapterData.clear();
        if (isClick) {
            mAdapterData.addAll(mAll);
            isCloseTop.setText("收起");
            isCloseBottom.setText("收起");
            ll_top_height.setVisibility(View.GONE);
            ll_down_height.setVisibility(View.GONE);
            ll_height.setVisibility(View.GONE);
            ll_height1.setVisibility(View.GONE);
            isClose.setBackground(getResources().getDrawable(R.drawable.top_icon));
            isCloseDown.setBackground(getResources().getDrawable(R.drawable.top_icon));


        } else {
            if(skuNameList.size()>1){
                maxsize = mAll.size()>8?8:mAll.size();
                mAdapterData.addAll(mAll.subList(0, maxsize));
            }else {
                maxsize = mAll.size()>7?7:mAll.size();
                mAdapterData.addAll(mAll.subList(0, maxsize));
            }
            isCloseTop.setText("展开");
            isCloseBottom.setText("展开");
            ll_top_height.setVisibility(View.VISIBLE);
            ll_height.setVisibility(View.GONE);
            ll_height1.setVisibility(View.GONE);
            ll_down_height.setVisibility(View.VISIBLE);
            isClose.setBackground(getResources().getDrawable(R.drawable.down_icon));
            isCloseDown.setBackground(getResources().getDrawable(R.drawable.down_icon));


        }
        //处理更多
        specificationAdapter.setNewData(mAdapterData);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the lifecycle overrides below run the normal callback and then pass the event
        // to the analytics fragment tracker.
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

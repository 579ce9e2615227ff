/*
 * Shows a goods item's reviews either as a sortable review list or as a three-column image grid,
 * and forwards every sort, filter or image-mode change to the hosting GoodsDetailsActivity, which
 * fetches the data and hands it back through setData. onCreateView inflates the layout, binds
 * views and creates the list adapter; setData then decides which container is visible and feeds
 * either the list adapter or a freshly built image-grid adapter. The sort choice lives in the
 * static Constant.evaluateSortStatus, so it is shared with the activity and survives across calls.
 * The review lists in the fields accumulate across pages until setData is called with actionType
 * 1.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.tool.ui.ListenerUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.GridItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusHardwareLayout;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.ScreenUtil;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsEvaluateResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品-评价详情页面
 */
public class EvaluationDetailFragment extends BaseFragment implements View.OnClickListener {

    private NestedScrollView nestedScrollView;
    private ImageView mIvToTop;
    /**
     * evaluateFragmentRlv is the review list; evaluateImgRlv is the image grid inside img_data,
     * and only one of the two is visible at a time.
     */
    private RecyclerView evaluateFragmentRlv, evaluateImgRlv;
    private ConsecutiveScrollerLayout scrollerLayout;
    private View mView;
    /**
     * Each sort tab exists twice, once in the normal header and once in the no-data header, and
     * the click handlers style both copies together so they always match.
     */
    private RelativeLayout new_short_rl, check_img_rl, evaluate_top_short_top, evaluate_top_short_no_data,new_short_rl_no_data, default_short_rl_no_data;
    private RelativeLayout default_short_rl;
    private ImageView check_img_top, transitionView;
    private TextView new_short_top,new_short_top_no_data, default_short_top,default_short_top_no_data;
    /**
     * goodsId, netWorkTitle and evaluateStatus are copied in by setData and passed back unchanged
     * in every reload request this fragment sends.
     */
    private long goodsId;
    private String netWorkTitle;
    private ViewGroup sortLayout;
    private EvaluationItemAdapter evaluationItemAdapter;
    private EvaluationItemAdapter1 evaluationItemAdapter1;
    private Context mContext;
    /**
     * Stays -1 until the first setData call, so a click before any data has arrived sends -1 as
     * the status.
     */
    private int evaluateStatus = -1;
    private ShadowNoRadiusLayout add_shl;
    private TextView add_layout;
    private LoadingFlashView loadingView;
    private ShadowNoRadiusHardwareLayout no_data, img_data;
    private ImageView no_data_img;
    private TextView no_data_txt;
    private int mActionType;
    //详情用到的变量
    private List<String> allImgList = new ArrayList<>();
    /**
     * Every review received since the last refresh, in adapter order, so a list position can be
     * used directly to look up the review to open.
     */
    private List<GoodsEvaluateResponse.DataBean.AppGoodsEvaluateListVOBean.ListBean> allListBean = new ArrayList<>();
    /**
     * contentList, rangList and tipsList run parallel to allImgList with one entry per image, so
     * index i in each describes image i; they are cleared only by setData with actionType 1.
     */
    private List<String> contentList =new ArrayList<>(); //文字内容
    private List<Integer> rangList =new ArrayList<>();   //等级
    private List<String> tipsList =new ArrayList<>();   //规格
    /**
     * Holds the page most recently passed to setData; the list adapter and the image-grid builder
     * read from it.
     */
    private List<GoodsEvaluateResponse.DataBean.AppGoodsEvaluateListVOBean.ListBean> listBean = new ArrayList<>();

    /**
     * Built in onCreateView, used only when the image grid is set up, and removed before being
     * added again so repeated setups do not stack spacing.
     */
    private GridItemDecoration divider;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Cached here because the adapters, the divider and the colour lookups all need a Context
        // before and after the view exists.
        mContext = getActivity();
    }

    /**
     * Creates the fragment with an empty argument bundle; all data arrives later through setData.
     */
    public static EvaluationDetailFragment newInstance() {
        Bundle bundle = new Bundle();
        EvaluationDetailFragment fragment = new EvaluationDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list adapter is created here with the still-empty listBean, so setData can call it
        // directly; the image adapter is created only on demand.
        mView = inflater.inflate(R.layout.fragment_evaluation_detail, container, false);
        initView(mView);
        initListAdapter();
        divider = new GridItemDecoration.Builder(mContext)
                .setHorizontalSpan(R.dimen.dp_8).setVerticalSpan(R.dimen.dp_8)
                .setColorResource(R.color.transparent).setShowLastLine(true)
                .build();
        return mView;
    }

    private void initView(View view) {
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        sortLayout = (ViewGroup) view.findViewById(R.id.sortLayout);
        evaluateFragmentRlv = (RecyclerView) view.findViewById(R.id.evaluate_fragment_rlv);
        scrollerLayout = view.findViewById(R.id.scrollerLayout);
        evaluateImgRlv = (RecyclerView) view.findViewById(R.id.evaluate_img_rlv);
        transitionView = (ImageView) view.findViewById(R.id.transition_view);
        no_data = (ShadowNoRadiusHardwareLayout) view.findViewById(R.id.no_data);
        no_data_img = (ImageView) view.findViewById(R.id.no_data_img);
        no_data_txt = (TextView) view.findViewById(R.id.no_data_txt);
        img_data = (ShadowNoRadiusHardwareLayout) view.findViewById(R.id.img_data);
        evaluate_top_short_top = (RelativeLayout) view.findViewById(R.id.evaluate_top_short_top);
        evaluate_top_short_no_data = (RelativeLayout) view.findViewById(R.id.evaluate_top_short_no_data);
        check_img_top = (ImageView) view.findViewById(R.id.check_img_top);
        check_img_rl = (RelativeLayout) view.findViewById(R.id.check_img_rl);
        new_short_top = (TextView) view.findViewById(R.id.new_short_top);
        new_short_top_no_data = (TextView) view.findViewById(R.id.new_short_top_no_data);
        new_short_rl = (RelativeLayout) view.findViewById(R.id.new_short_rl);
        new_short_rl_no_data=view.findViewById(R.id.new_short_rl_no_data);
        default_short_top = (TextView) view.findViewById(R.id.default_short_top);
        default_short_top_no_data = (TextView) view.findViewById(R.id.default_short_top_no_data);
        default_short_rl = (RelativeLayout) view.findViewById(R.id.default_short_rl);
        default_short_rl_no_data=view.findViewById(R.id.default_short_rl_no_data);
        mIvToTop = (ImageView) view.findViewById(R.id.iv_to_top);
        loadingView = (LoadingFlashView) view.findViewById(R.id.loadingView_title);
        add_layout = (TextView) view.findViewById(R.id.add_layout);
        add_shl = (ShadowNoRadiusLayout) view.findViewById(R.id.add_shl);

        // The back-to-top button appears only once the content has scrolled past one screen
        // height; for example, with a screen height of 2000 px, scrollY 1500 hides it and 2500
        // shows it.
        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (Math.abs(scrollY) < ScreenUtil.getScreenHeight(getContext())) {
                        mIvToTop.setVisibility(View.GONE);
                    } else {
                        mIvToTop.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Same screen-height rule for the consecutive scroller layout, applied to the first
        // position argument the listener reports.
        if (scrollerLayout != null) {
            scrollerLayout.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View host, int l, int t, int oldl, int oldt) {
                    if (Math.abs(l) < ScreenUtil.getScreenHeight(getContext())) {
                        mIvToTop.setVisibility(View.GONE);
                    } else {
                        mIvToTop.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // The fragment handles every header click itself in onClick, dispatching by view id.
        check_img_rl.setOnClickListener(this);
        new_short_rl.setOnClickListener(this);
        new_short_rl_no_data.setOnClickListener(this);
        default_short_rl.setOnClickListener(this);
        default_short_rl_no_data.setOnClickListener(this);
        mIvToTop.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Each reload request goes through GoodsDetailsActivity, so the fragment must be attached
        // to that activity when a header is clicked.
        switch (view.getId()) {
            case R.id.check_img_rl:
                // Flips image mode, tells the activity, swaps the list for the grid or back, then
                // reloads with the title "晒图" when turning on and "图片" when turning off; setData
                // treats both titles as image filters.
                check_img_top.setSelected(!check_img_top.isSelected());
                ((GoodsDetailsActivity) getActivity()).setShowImageList(check_img_top.isSelected());
                if (check_img_top.isSelected()) {
                    sortLayout.setVisibility(View.VISIBLE);
                    evaluateFragmentRlv.setVisibility(View.GONE);
                    img_data.setVisibility(View.VISIBLE);
                } else {
                    sortLayout.setVisibility(View.VISIBLE);
                    evaluateFragmentRlv.setVisibility(View.VISIBLE);
                    img_data.setVisibility(View.GONE);
                }
                ((GoodsDetailsActivity) getActivity()).getGoodsEvaluateList(1, Constant.evaluateSortStatus, evaluateStatus, goodsId, Constant.goodsStatus, 20, HelpUtil.getUserToken(), check_img_top.isSelected() ? "晒图" : "图片", 1, 1);
                break;
            case R.id.new_short_rl:
            case R.id.new_short_rl_no_data:
                // The sort value is written to the shared constant and the activity page is reset
                // before the early return, so a repeated click still updates both.
                Constant.evaluateSortStatus = 1;
                 ((GoodsDetailsActivity) getActivity()).setCurrentPage();
                // If this tab is already active, nothing is restyled or reloaded; the click is
                // tracked here because the return skips the tracking call at the end.
                if(new_short_top.isSelected()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Highlights both copies of the newest tab and dims both copies of the default
                // tab, then reloads from the first page with the new sort.
                new_short_top.setTextColor(mContext.getResources().getColor(R.color.black));
                new_short_top_no_data.setTextColor(mContext.getResources().getColor(R.color.black));
                new_short_top.setSelected(true);
                new_short_top_no_data.setSelected(true);
                default_short_top.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                default_short_top_no_data.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                default_short_top.setSelected(false);
                default_short_top_no_data.setSelected(false);
                ((GoodsDetailsActivity) getActivity()).getGoodsEvaluateList(1, Constant.evaluateSortStatus, evaluateStatus, goodsId, Constant.goodsStatus, 20, HelpUtil.getUserToken(), netWorkTitle, 1, 1);
                break;
            case R.id.default_short_rl:
            case R.id.default_short_rl_no_data:
                // Mirror of the newest-tab case with the sort value 2 and the default tabs
                // highlighted.
                Constant.evaluateSortStatus = 2;
                ((GoodsDetailsActivity) getActivity()).setCurrentPage();
                if(default_short_top.isSelected()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                default_short_top.setTextColor(mContext.getResources().getColor(R.color.black));
                default_short_top_no_data.setTextColor(mContext.getResources().getColor(R.color.black));
                default_short_top.setSelected(true);
                default_short_top_no_data.setSelected(true);
                new_short_top.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                new_short_top_no_data.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                new_short_top.setSelected(false);
                new_short_top_no_data.setSelected(false);
                ((GoodsDetailsActivity) getActivity()).getGoodsEvaluateList(1, Constant.evaluateSortStatus, evaluateStatus, goodsId, Constant.goodsStatus, 20, HelpUtil.getUserToken(), netWorkTitle, 1, 1);
                break;
            // Scrolls the consecutive layout so the review list is at the top.
            case R.id.iv_to_top:
                scrollerLayout.scrollToChild(evaluateFragmentRlv);
                break;
        }
        // Records the click for analytics; cases that return early record it themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Lets the activity set image mode without sending a request.
     */
    public void changeImage(boolean isSelected) {
        check_img_top.setSelected(isSelected);
    }

    /**
     * Empties the accumulated reviews, the images and the current page, hides the image grid and
     * redraws both adapters that exist.
     */
    public void removeData(){
        allListBean.clear();
        allImgList.clear();
        listBean.clear();
        img_data.setVisibility(View.GONE);
        if(evaluationItemAdapter!=null) evaluationItemAdapter.notifyDataSetChanged();
        if(evaluationItemAdapter1!=null) evaluationItemAdapter1.notifyDataSetChanged();
    }

    /**
     * Both loading methods delegate to the base fragment helpers with the title loading view.
     */
    public void showLoading() {
        showLoadingYD(loadingView, 1);
    }
    public void hideLoading() {
        hideLoadingYD(loadingView);
    }

    /**
     * Called by the activity with each response; actionType 1 means a fresh load that replaces the
     * content, any other value appends a further page, and page 1 is the only page that decides
     * whether the image toggle is offered.
     */
    public void setData(long goodsId, String netWorkTitle,  int evaluateStatus,
                        GoodsEvaluateResponse.DataBean listEvaluate, int page, int actionType,int userCount) {
        this.goodsId = goodsId;
        this.netWorkTitle = netWorkTitle;
        this.evaluateStatus = evaluateStatus;
        mActionType = actionType;
        // A fresh load resets the accumulated reviews and all four image lists, so indices restart
        // at zero.
        if (actionType == 1) {
            allListBean.clear();
            allImgList.clear();
            contentList.clear();
            rangList.clear();
            tipsList.clear();
        }
        // With a null response the previous page stays in listBean, and the empty check below sees
        // that page instead.
        if (listEvaluate!=null) {
            listBean = listEvaluate.getAppGoodsEvaluateListVO().getList();
        }
        // A non-empty page hides the no-data views and is appended to allListBean before any
        // further checks.
        if (!ListUtil.isEmpty(listBean)) {
            no_data.setVisibility(View.GONE);
            no_data_img.setVisibility(View.GONE);
            evaluate_top_short_no_data.setVisibility(View.GONE);
            allListBean.addAll(listBean);
            // The first accumulated review's data type selects the list layout; only type 1 gets
            // the visibility and image-mode handling below.
            if(allListBean.get(0).getDataType()==1){//判断是详情还是列表
                sortLayout.setVisibility(View.VISIBLE);//列表就显示
                img_data.setVisibility(View.GONE);
                evaluateFragmentRlv.setVisibility(View.VISIBLE);
                // Under an image filter, every review on this page is flagged to show its images
                // in the list.
                if(netWorkTitle.equals("图片")||netWorkTitle.equals("晒图")){
                    for(int i = 0 ;i < listBean.size() ;i++) {
                        listBean.get(i).setShowImg(true);
                    }
                 }
                // Only the first page decides whether the image toggle is offered; later pages
                // switch to the image grid only while image mode is on.
                if (page == 1) {
                    // On page 1 the image toggle is shown only for the two image titles; any other
                    // title hides it and turns image mode off.
                    if(netWorkTitle.equals("图片")||netWorkTitle.equals("晒图")){
                        check_img_rl.setVisibility(View.VISIBLE);
                        // With image mode already on, the grid is rebuilt from this page's images
                        // instead of filling the list.
                        if (check_img_top.isSelected()) {
                            sortLayout.setVisibility(View.VISIBLE);
                            img_data.setVisibility(View.VISIBLE);
                            evaluateFragmentRlv.setVisibility(View.GONE);
                            initEvaluationItemAdapter1();
                        } else {
                            img_data.setVisibility(View.GONE);
                            evaluateFragmentRlv.setVisibility(View.VISIBLE);
                            check_img_top.setSelected(false);
                        }
                    }else{
                        check_img_rl.setVisibility(View.GONE);
                        check_img_top.setSelected(false);
                    }
                } else if (check_img_top.isSelected()) {
                    // Later pages in image mode append their images to the grid and rebuild it,
                    // keeping the toggle and sort bar visible.
                    img_data.setVisibility(View.VISIBLE);
                    evaluateFragmentRlv.setVisibility(View.GONE);
                    check_img_rl.setVisibility(View.VISIBLE);
                    sortLayout.setVisibility(View.VISIBLE);
                    initEvaluationItemAdapter1();
                        }
            }

            // The tab highlight follows the shared sort value: 1 highlights the newest tab,
            // anything else highlights the default tab.
            if (Constant.evaluateSortStatus == 1) {
                default_short_top.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                default_short_top.setSelected(false);
                new_short_top.setTextColor(mContext.getResources().getColor(R.color.black));
                new_short_top.setSelected(true);
            } else {
                default_short_top.setTextColor(mContext.getResources().getColor(R.color.black));
                default_short_top.setSelected(true);
                new_short_top.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                new_short_top.setSelected(false);
            }
            // The list adapter is fed only outside image mode: a fresh load replaces its data,
            // other loads append, matching how allListBean was built.
            if(!check_img_top.isSelected()){
                if (actionType == 1) {
                    evaluationItemAdapter.setShort(false);
                    evaluationItemAdapter.setNewData(listBean);
                } else {
                    evaluationItemAdapter.addData(listBean);
                }
            }
            // The default-review banner needs the "全部" or "好评" title, a positive count and the
            // flag from showLayout; for example, userCount 5 shows "5个用户默认评价了该商品".
            if ((netWorkTitle.equals("全部") || netWorkTitle.equals("好评"))&&userCount>0)  {
                add_shl.setVisibility(isShowLayout?View.VISIBLE:View.GONE);
                add_layout.setText(userCount + "个用户默认评价了该商品");
            } else {
                add_shl.setVisibility(View.GONE);
            }
        } else {//没有评价数据
            // An empty page hides the list, the grid, the banner and the image toggle, and shows
            // the no-data block.
            img_data.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            evaluateFragmentRlv.setVisibility(View.GONE);
            no_data_img.setVisibility(View.VISIBLE);
            // The default-review count comes from the response when there is one; a null response
            // counts as 0.
            int defaultEvaluateCount = listEvaluate != null ? listEvaluate.getDefaultEvaluateCount() : 0;//返回默认评价数量
            add_shl.setVisibility(View.GONE);
            check_img_rl.setVisibility(View.GONE);
            // A nonzero count replaces the empty-state picture with the no-data sort header and a
            // text giving the count; with 0 the generic empty message is shown.
            if(defaultEvaluateCount!=0){
                evaluate_top_short_no_data.setVisibility(View.VISIBLE);
                no_data_img.setVisibility(View.GONE);
                no_data_txt.setText(defaultEvaluateCount + "个用户默认评价了该商品");
            }else{
                evaluate_top_short_no_data.setVisibility(View.GONE);
                no_data_txt.setText("没有相应的评价，看看其他的～");
            }
        }
    }

    /**
     * Lets the activity force the default sort highlight on the main tabs without sending a
     * request.
     */
    public void setCheckShort(){
        default_short_top.setTextColor(mContext.getResources().getColor(R.color.black));
        default_short_top.setSelected(true);
        new_short_top.setTextColor(mContext.getResources().getColor(R.color.black_999999));
        new_short_top.setSelected(false);
    }
    //详情用到的
    private void initEvaluationItemAdapter1() {
        // Flattens the page into one entry per image and appends it to the four parallel lists;
        // for example, a review with 2 images plus an additional review with 1 image adds 3
        // entries.
        for(int i=0;i <listBean.size() ;i++){
            GoodsEvaluateResponse.DataBean.AppGoodsEvaluateListVOBean.ListBean  beanList = listBean.get(i);
            List<String> evaluateImgList = beanList.getEvaluateImgList();
            // Reviews without images add nothing, so indices stay aligned with allImgList.
            if (!ListUtil.isEmpty(evaluateImgList)) {
                for (String img : evaluateImgList) {
                    allImgList.add(img);
                    contentList.add(beanList.getEvaluateContent());
                    rangList.add(beanList.getEvaluateGrade());
                    tipsList.add(beanList.getSpecificationName());
                }
            }
            if(beanList.getAdditionalEvaluateVO() != null){
                GoodsEvaluateResponse.DataBean.AppGoodsEvaluateListVOBean.ListBean.AdditionalEvaluateVOBean raddbean = beanList.getAdditionalEvaluateVO();
                List<String> evaluateImgList2 = raddbean.getEvaluateImgList();
                if (!ListUtil.isEmpty(evaluateImgList2)) {
                    for (String img : evaluateImgList2) {
                        allImgList.add(img);
                        contentList.add(raddbean.getEvaluateContent());
                        // Images of the additional review carry the additional review's text but
                        // the grade and specification of the original review.
                        rangList.add(beanList.getEvaluateGrade());
                        tipsList.add(beanList.getSpecificationName());
                    }
                }
            }
        }
        // The transition view is shown once any image exists, so the preview has a view to animate
        // from.
        if (!ListUtil.isEmpty(allImgList)) {
            transitionView.setVisibility(View.VISIBLE);
        }
        // Removed first so repeated rebuilds leave exactly one divider on the grid.
        evaluateImgRlv.removeItemDecoration(divider);
        // A new grid adapter is created on every call, bound to the accumulated allImgList rather
        // than to this page's images.
        evaluationItemAdapter1 = new EvaluationItemAdapter1(mContext, allImgList, R.layout.fragment_evaluation_detail_img);
        // Three images per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        evaluateImgRlv.setLayoutManager(gridLayoutManager);
        evaluateImgRlv.setHasFixedSize(true);
        ((SimpleItemAnimator) evaluateImgRlv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Nested scrolling is turned off so the outer scroll container does all the scrolling.
        evaluateImgRlv.setNestedScrollingEnabled(false);
        evaluateImgRlv.addItemDecoration(divider);
        evaluateImgRlv.setAdapter(evaluationItemAdapter1);
        // A tapped grid position indexes all four parallel lists, so the preview opens at that
        // image with its own text, grade and specification.
        evaluationItemAdapter1.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The preview gets the full lists for paging and the tapped entry's values as its
                // starting text, grade and tip.
                ImagePreview.getInstance()
                        .setContext(getContext())
                        .setImageList(allImgList)
                        .setContentList(contentList.get(position))
                        .setPageContentList(contentList)
                        .setStartSize(rangList.get(position))
                        .setStartNumList(rangList)
                        .setTip(tipsList.get(position))
                        .setPageTipsList(tipsList)
                        .setBtnShow(true)
                        .setIndex(position)
                        .setTransitionView(transitionView)
                        .setTransitionShareElementName("shared_element_container")
                        .start();
                // The preview's button callback posts a CLOSE_PHOTO_DIALOG event on EventBus for
                // whichever subscriber closes the photo dialog.
                ListenerUtil.getInstance().setOnUtilsClickListener(new ListenerUtil.onUtilsClickListener() {
                    @Override
                    public void onClick() {
                        EventBus.getDefault().post(new MessageEventObject(Constant.CLOSE_PHOTO_DIALOG, ""));
                    }
                });
            }
        });
    }

    private void initListAdapter() {
         // A vertical list whose adapter starts from the listBean held at this point.
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        evaluationItemAdapter = new EvaluationItemAdapter(R.layout.fragment_evaluation_detail_list, listBean,mContext);
        evaluateFragmentRlv.setLayoutManager(linearLayoutManager);
        evaluateFragmentRlv.setAdapter(evaluationItemAdapter);
        // The adapter's own header controls reuse the click logic but skip the already-selected
        // check and the tab restyling; tab styling then follows from setData.
        evaluationItemAdapter.setOnDefaultShortClickListener((view, position) -> {
                clickDefaultShort();
        });
        evaluationItemAdapter.setCheckImgClickListener((view, position) -> {
                clickImgBtn();
        });
        evaluationItemAdapter.setOnNewShortClickListener((view, position) -> {
                clickNewShort();
        });
        // Opens the review at the tapped position, relying on allListBean having the same order as
        // the adapter's data.
        evaluationItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(allListBean!=null)
                IntentUtils.gotoEvaluateActivity(allListBean.get(position).getId(), 2);
            }
        });
    }

    /**
     * Sets sort 2, resets the activity page and reloads from the first page.
     */
    private void clickDefaultShort() {
        Constant.evaluateSortStatus = 2;
        ((GoodsDetailsActivity) getActivity()).setCurrentPage();
        ((GoodsDetailsActivity) getActivity()).getGoodsEvaluateList(1, Constant.evaluateSortStatus, evaluateStatus, goodsId, Constant.goodsStatus, 20, HelpUtil.getUserToken(), netWorkTitle, 1, 1);
    }

    /**
     * Sets sort 1, resets the activity page and reloads from the first page.
     */
    private void clickNewShort() {
        Constant.evaluateSortStatus = 1;
        ((GoodsDetailsActivity) getActivity()).setCurrentPage();
        ((GoodsDetailsActivity) getActivity()).getGoodsEvaluateList(1, Constant.evaluateSortStatus, evaluateStatus, goodsId, Constant.goodsStatus, 20, HelpUtil.getUserToken(), netWorkTitle, 1, 1);
    }

    /**
     * Same image-mode toggle as the header click, triggered from inside the list adapter.
     */
    private void clickImgBtn() {
        check_img_top.setSelected(!check_img_top.isSelected());
        ((GoodsDetailsActivity) getActivity()).setShowImageList(check_img_top.isSelected());
        if (check_img_top.isSelected()) {
            sortLayout.setVisibility(View.VISIBLE);
            evaluateFragmentRlv.setVisibility(View.GONE);
            img_data.setVisibility(View.VISIBLE);
        } else {
            sortLayout.setVisibility(View.VISIBLE);
            evaluateFragmentRlv.setVisibility(View.VISIBLE);
            img_data.setVisibility(View.GONE);
        }
        ((GoodsDetailsActivity) getActivity()).getGoodsEvaluateList(1, Constant.evaluateSortStatus, evaluateStatus, goodsId, Constant.goodsStatus, 20, HelpUtil.getUserToken(), check_img_top.isSelected() ? "晒图" : "图片", 1, 1);
    }

    /**
     * Set by the activity through showLayout and read in setData to decide whether the
     * default-review banner may appear.
     */
    private boolean isShowLayout;
    public void showLayout(boolean isShow) {
       this.isShowLayout = isShow;
    }

    /**
     * Resets both scroll containers, skipping any that was not found in the layout.
     */
    public void scrollTop(){
        if(scrollerLayout!=null){
            scrollerLayout.scrollToChild(evaluateFragmentRlv);
        }
        if(nestedScrollView!=null){
            nestedScrollView.scrollTo(0,0);
        }
    }
}

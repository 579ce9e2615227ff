/*
 * Shows a bottom sheet where the user picks one value of a main specification and, when the goods
 * has one, one value of an auxiliary specification. setCustomGoodsDetailsEvaluateDialog must run
 * before the popup is created. onCreate then binds views, copies the lists, builds one tag per
 * value and replays the saved positions. Each tag tap updates the selected positions and ids.
 * findNowPosition then locates the matching combination, hideSpecification enables only values
 * that still form one, and setBaseData redraws the summary, title and image. Confirm writes the
 * goods id and status into the shared Constant fields and calls one of two commit listeners.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsDetailsActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsNormListResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * des:自定义规格选择 Evaluate类型的Dialog
 */
public class CustomGoodsDetailsEvaluateDialog extends BottomPopupView {
    /**
     * This field is static, so it is reset to 0 each time a dialog instance is set up, and set
     * again when a selection is restored.
     * 0 means the activity has not reported a goods id, and the commit then falls back to goodsId.
     */
    private static long checkGoodsId;

    /**
     * Scroll indicator beside the spec list. Its progress is driven from the scroll view's offset
     * by the listener set up in initView, and its container is shown only when the list is taller
     * than the height cap.
     */
    private VerticalRangeSeekBar verticalSeekBar;
    private RelativeLayout verticalSeekBarLy;

    private ImageView goodsImg;
    private TextView evaluateTitle, evaluateSelected;
    private RelativeLayout rlCancel;

    /**
     * Title and tag layout for the main specification. Tag child i corresponds to entry i of
     * listMainNormBeanList, which the selection code relies on whenever it calls getChildAt with a
     * list position.
     */
    TextView mTvMain;
    TagFlowLayout mFlowLayoutMain;
    /**
     * Holds the auxiliary specification row; setBaseData hides it when the auxiliary name is
     * empty.
     */
    LinearLayout mLlSecondary;
    TextView mTvSecondary;
    TagFlowLayout mFlowLayoutSecondary;

    /**
     * Ticked when the current selection equals the pair passed in as mMainId and mAuxiliaryId.
     * Ticking it by hand reselects that pair, and on confirm a ticked box makes beforeGoodsId the
     * reported id.
     */
    private CheckBox cbCheck;
    private TextView clearOption, evaluateDetermine;

    /**
     * Scroll container for both tag layouts; its height is clamped once, after the first layout
     * pass.
     */
    NestedScrollView specificationScl;
    RelativeLayout specificationLin;
    /**
     * Must be the hosting GoodsDetailsActivity, because onCreate casts it to register a listener.
     */
    Context context;

    /**
     * Ids of the tapped values; 0 means nothing is selected on that side. hideSpecification and
     * findNowPosition compare combination ids against these.
     */
    long mainNormId; //选中的主规格ID
    long auxiliaryNormId; //选中的辅助规格ID

    /**
     * Index into listNormCartesianProductBeanList of the combination matching the selected ids; -1
     * until one is found. The activity's callback reads the goods id at this index, so it has to
     * be a valid index by the time that callback fires.
     */
    int currentPosition = -1;
    /**
     * Positions in the value lists and in the tag layouts; -1 means no selection on that side.
     * Confirm uses them to decide whether the selection is complete.
     */
    int mainNormSelectedPosition = -1; //主规格的选中位置
    int auxiliaryNormSelectedPosition = -1; //辅助规格的选中位置

    /**
     * Both take the goods id passed at setup, and neither is reassigned in this class. Confirm
     * uses them when the checkbox is ticked or when no combination goods id has been reported.
     */
    private long beforeGoodsId, goodsId;

    GoodsNormListResponse goodsNormListResponse;
    private GoodsDetailResponse evaGoodsDetailResponse;

    GoodsNormListResponse.DataBean dataBean;

    String mainNormSelectedName; // 主规格选中的名字
    String auxiliaryNormSelectedName; // 辅助规格选中的名字
    private String normalImage; //最后选中的商品图片
    private String mainImageUrl; // 主商品图片

    /**
     * evaluateSelectedText is the summary shown in the dialog. evaluateSelectedText1 carries the
     * same selection with double quotes and is handed to the commit listener. Both restart from
     * "已选 " on each setBaseData call.
     */
    private String evaluateSelectedText, evaluateSelectedText1;

    /**
     * Display names of the two specifications. An empty auxiliary name switches every method into
     * single-specification mode.
     */
    String mainNormName, auxiliaryNormName;

    /**
     * linHeight is the scroll view height measured on the first layout pass. targetHeight is the
     * cap applied to that height and the threshold used for auto-scrolling.
     */
    private int linHeight, targetHeight;

    private GoodsDetailResponse.DataBean goodsDetailData;
    private OnSelectedClickListener onSelectedClickListener;
    private OnSpecificationSelectedClickListener onSpecificationSelectedClickListener;
    private OnCancelClickListener onCancelClickListener;
    private OnOnCommintClickListener onOnCommintClickListener;
    private OnOnCommintClickListener1 onOnCommintClickListener1;
    /**
     * Sellable combinations with sold-out ones inserted by initData. Each entry links a main id,
     * an auxiliary id, a goods id, names and an image.
     */
    private List<GoodsNormListResponse.DataBean.NormCartesianProductBean> listNormCartesianProductBeanList;
    private List<GoodsNormListResponse.DataBean.MainNormBean.NormListBean> listMainNormBeanList;
    private List<GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean> listAuxiliaryNormBeanList;
    /**
     * The combination passed in at setup replaces this default instance and is forwarded unchanged
     * to the specification listener.
     */
    private GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean = new GoodsNormListResponse.DataBean.NormCartesianProductBean();

    /**
     * Set to 2 on a complete confirm and sent to the commit listener.
     */
    private int goodsStatus;

    boolean isTab, isShowTuijian, isFinish;
    /**
     * False until the first tag tap. While it is false, hideSpecification may scroll the list to
     * the restored main selection; after a tap it no longer does.
     */
    private boolean canScroll;
    /**
     * Selection positions handed in at setup and replayed once in onCreate; -1 means none was
     * saved.
     */
    private int mMainNormSelectedPosition = -1;
    private int mAuxiliaryNormSelectedPosition = -1;
    /**
     * Ids of the selection passed in at setup. The checkbox compares against them and restores
     * them when ticked.
     */
    long mMainId, mAuxiliaryId;

    /**
     * The context is kept for resource lookups, image loading and the activity cast in onCreate.
     */
    public CustomGoodsDetailsEvaluateDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Copies the prior state into fields before the popup is created. The working ids start at 0
     * and are filled only when onCreate replays the saved positions. The static checkGoodsId is
     * reset so that a goods id set while an earlier dialog was open is not reused at confirm.
     */
    public void setCustomGoodsDetailsEvaluateDialog(GoodsNormListResponse goodsNormListResponse, long goodsId, String mainImageUrl,
                                                    String normalImage, int currentPosition, long mMainId, long mAuxiliaryId,
                                                    String mainNormSelectedName, String auxiliaryNormSelectedName, GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean,
                                                    GoodsDetailResponse.DataBean goodsDetailResponse, int mMainNormSelectedPosition, int mAuxiliaryNormSelectedPosition,
                                                    GoodsDetailResponse evaGoodsDetailResponse) {
        this.goodsNormListResponse = goodsNormListResponse;
        this.mMainNormSelectedPosition = mMainNormSelectedPosition;
        this.mAuxiliaryNormSelectedPosition = mAuxiliaryNormSelectedPosition;
        this.normalImage = normalImage;
        this.mainImageUrl = mainImageUrl;
        this.currentPosition = currentPosition;
        this.mainNormId = 0;
        this.auxiliaryNormId = 0;
        this.mMainId = mMainId;
        this.mAuxiliaryId = mAuxiliaryId;
        this.goodsId = goodsId;
        checkGoodsId = 0;
        this.beforeGoodsId = goodsId;
        this.mainNormSelectedName = mainNormSelectedName;
        this.auxiliaryNormSelectedName = auxiliaryNormSelectedName;
        this.normCartesianProductBean = normCartesianProductBean;
        this.goodsDetailData = goodsDetailResponse;

        this.evaGoodsDetailResponse = evaGoodsDetailResponse;
    }

    /**
     * Order matters here. Views must be bound before initData fills the lists, and both tag
     * layouts must exist before the saved positions are replayed with getChildAt. After the
     * replay, setBaseData redraws the summary and the activity listener is registered.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
        initData();
        initFlowMain();
        initFlowSecondary();

        // Replays the saved main position the way a tap would: it marks the tag, enables the clear
        // button, sets the id and name, and ticks the checkbox when the value is the one from
        // setup. findNowPosition(1) then fixes currentPosition, and in two-spec mode
        // hideSpecification restricts the tags to valid combinations.
        if (mMainNormSelectedPosition != -1) {
            mFlowLayoutMain.getChildAt(mMainNormSelectedPosition).setSelected(true);

            clearOption.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_black_333333);
            clearOption.setEnabled(true);
            clearOption.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));

            mainNormSelectedPosition = mMainNormSelectedPosition;
            GoodsNormListResponse.DataBean.MainNormBean.NormListBean normListBean0 = listMainNormBeanList.get(mainNormSelectedPosition);
            if (normListBean0.getId() == mMainId) {
                cbCheck.setChecked(true);
            } else {
                cbCheck.setChecked(false);
            }
            if (mMainNormSelectedPosition > -1) {
                mFlowLayoutMain.getChildAt(mMainNormSelectedPosition).setSelected(false);
            }
            mFlowLayoutMain.getChildAt(mMainNormSelectedPosition).setSelected(true);
            mainNormId = listMainNormBeanList.get(mainNormSelectedPosition).getId();
            mainNormSelectedName = listMainNormBeanList.get(mMainNormSelectedPosition).getValue();
            findNowPosition(1);
            if (!TextUtils.isEmpty(auxiliaryNormName)) {
                hideSpecification();
            }
        }
        // Replays the saved auxiliary position the same way. It runs after the main replay, so
        // findNowPosition(0) sees both ids and can point currentPosition at the combination that
        // holds both.
        if (mAuxiliaryNormSelectedPosition != -1) {
            mFlowLayoutSecondary.getChildAt(mAuxiliaryNormSelectedPosition).setSelected(true);

            clearOption.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_black_333333);
            clearOption.setEnabled(true);
            clearOption.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));

            auxiliaryNormSelectedPosition = mAuxiliaryNormSelectedPosition;
            GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean1 = listNormCartesianProductBeanList.get(auxiliaryNormSelectedPosition);
            GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean normListBean1 = listAuxiliaryNormBeanList.get(mAuxiliaryNormSelectedPosition);
            if (normCartesianProductBean1.getMainNormId() == mMainId && normListBean1.getId() == mAuxiliaryId) {
                cbCheck.setChecked(true);
            } else {
                cbCheck.setChecked(false);
            }
            if (mAuxiliaryNormSelectedPosition > -1) {
                mFlowLayoutSecondary.getChildAt(mAuxiliaryNormSelectedPosition).setSelected(false);
            }
            mFlowLayoutSecondary.getChildAt(mAuxiliaryNormSelectedPosition).setSelected(true);
            auxiliaryNormId = listAuxiliaryNormBeanList.get(auxiliaryNormSelectedPosition).getId();
            auxiliaryNormSelectedName = listAuxiliaryNormBeanList.get(mAuxiliaryNormSelectedPosition).getValue();
            findNowPosition(0);
            hideSpecification();
        }
        // A restored selection keeps the goods id of its combination, as a tap would report it.
        if (mMainNormSelectedPosition != -1 && currentPosition >= 0 && currentPosition < listNormCartesianProductBeanList.size()) {
            checkGoodsId = listNormCartesianProductBeanList.get(currentPosition).getGoodsId();
        }

        // Initial prompt naming the specifications; the setBaseData call below rewrites this label
        // from the replayed selection.
        if (TextUtils.isEmpty(auxiliaryNormName)) {
            evaluateSelected.setText("请选择 " + mainNormName);
        } else {
            evaluateSelected.setText("请选择 " + mainNormName + " " + auxiliaryNormName);
        }

        // Its arguments are not read. It rebuilds the summary text and image from the selection
        // fields replayed above.
        setBaseData(0, -1);

        // Prefers the name from the evaluation response. It falls back to the goods detail name
        // when that response is missing or its name is empty.
        if (evaGoodsDetailResponse != null) {
            if (TextUtils.isEmpty(evaGoodsDetailResponse.getData().getName())) {
                evaluateTitle.setText(goodsDetailData.getName());
            } else {
                evaluateTitle.setText(evaGoodsDetailResponse.getData().getName());
            }
        } else {
            evaluateTitle.setText(goodsDetailData.getName());
        }

        ((GoodsDetailsActivity) context).setOnNormEvaluateListener(new GoodsDetailsActivity.OnNormEvaluateListener() {
            @Override
            public void onNormEvaluateSelect(List<GoodsNormListResponse.DataBean.NormCartesianProductBean> normCartesianProductBeanList) {
                // Ignores the list it receives and reads the goods id from this dialog's own
                // combination list at currentPosition. Confirm later prefers this id over goodsId
                // whenever it is non-zero.
                checkGoodsId = listNormCartesianProductBeanList.get(currentPosition).getGoodsId();
                Log.d("111111", "onNormEvaluateSelect: " + checkGoodsId + "====" + currentPosition);
            }

            @Override
            public void onEvaluateSelect(GoodsDetailResponse goodsDetailResponse) {

            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Both the maximum and the fixed popup height are 75% of the app height, so the sheet
        // opens at that size; for example, 2000 px gives 1500 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .75f);
    }

    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .75f);
    }

    /**
     * Binds views and wires every click handler. The handlers read lists that initData fills, so
     * they depend on onCreate having run initData before any tap.
     */
    private void initView() {
        verticalSeekBarLy = findViewById(R.id.evaluate_vertical_seekBar_ly);
        verticalSeekBar = findViewById(R.id.evaluate_vertical_seekBar);

        goodsImg = findViewById(R.id.iv_goods_img);
        evaluateTitle = findViewById(R.id.evaluate_title);
        evaluateSelected = findViewById(R.id.tv_selected);
        rlCancel = findViewById(R.id.rl_cancel);

        mTvMain = findViewById(R.id.evaluate_tv_main);
        mFlowLayoutMain = findViewById(R.id.evaluate_flowLayout_main);
        mLlSecondary = findViewById(R.id.evaluate_ll_secondary);
        mTvSecondary = findViewById(R.id.evaluate_tv_secondary);
        mFlowLayoutSecondary = findViewById(R.id.evaluate_flowLayout_secondary);

        cbCheck = findViewById(R.id.cb_check);
        clearOption = findViewById(R.id.clear_option);
        evaluateDetermine = findViewById(R.id.evaluate_determine);

        // Clears both sides: every tag is deselected and re-enabled, the auxiliary current flags
        // return to 0, and the checkbox is unticked. The title and image go back to the goods' own
        // name and main image. currentPosition and checkGoodsId are left as they were, so a later
        // confirm still writes the last reported combination goods id into Constant.goodsId.
        clearOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loops index tags by list position, which works because each adapter creates
                // one child per value.
                if (TextUtils.isEmpty(auxiliaryNormName)) {
                    for (int i = 0; i < listMainNormBeanList.size(); i++) {
                        mFlowLayoutMain.getChildAt(i).setSelected(false);
                        mFlowLayoutMain.getChildAt(i).setFocusable(true);
                        mFlowLayoutMain.getChildAt(i).setClickable(true);
                        mFlowLayoutMain.getChildAt(i).setEnabled(true);
                    }
                } else {
                    for (int i = 0; i < listMainNormBeanList.size(); i++) {
                        mFlowLayoutMain.getChildAt(i).setSelected(false);
                        mFlowLayoutMain.getChildAt(i).setFocusable(true);
                        mFlowLayoutMain.getChildAt(i).setClickable(true);
                        mFlowLayoutMain.getChildAt(i).setEnabled(true);
                    }
                    for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
                        listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(0);
                        mFlowLayoutSecondary.getChildAt(i).setSelected(false);
                        mFlowLayoutSecondary.getChildAt(i).setFocusable(true);
                        mFlowLayoutSecondary.getChildAt(i).setClickable(true);
                        mFlowLayoutSecondary.getChildAt(i).setEnabled(true);
                    }
                }
                cbCheck.setChecked(false);

                evaluateTitle.setText(goodsDetailData.getName());

                if (!TextUtils.isEmpty(mainImageUrl)) {
                    Picasso.with(context)
                            .load(mainImageUrl)
                            .placeholder(R.drawable.picasso_placeholder)   //设置占位图
                            .error(R.drawable.picasso_error)      //设置错误图片
                            .into(goodsImg);
                }

                if (TextUtils.isEmpty(auxiliaryNormName)) {
                    evaluateSelected.setText("请选择 " + mainNormName);
                } else {
                    evaluateSelected.setText("请选择 " + mainNormName + " " + auxiliaryNormName);
                }

                // Positions are reset before updateView, so it sees no selection and greys out the
                // clear button.
                mainNormSelectedPosition = -1;
                auxiliaryNormSelectedPosition = -1;
                mainNormId = 0;
                auxiliaryNormId = 0;

                updateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Drops both positions and closes the sheet; the ids and the static checkGoodsId keep
        // their values.
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainNormSelectedPosition = -1;
                auxiliaryNormSelectedPosition = -1;
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        evaluateDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the goods id. A ticked box gives beforeGoodsId. Otherwise checkGoodsId,
                // which the activity callback or the replay in onCreate sets, wins, and when it is
                // 0 the code falls back to goodsId. Example: setup id 100 and reported id 205 give
                // 205 with the box unticked and 100 with it ticked.
                if (cbCheck.isChecked()) {
                    Constant.goodsId = beforeGoodsId;
                } else {
                    if (checkGoodsId == 0) {
                        Constant.goodsId = goodsId;
                    } else {
                        Constant.goodsId = checkGoodsId;
                    }
                }

                // A selection is complete when the main side is chosen and, in two-spec mode, the
                // auxiliary side as well. Complete: status becomes 2, the commit listener gets the
                // id, the quoted summary and both positions, and the sheet stays open. Incomplete:
                // status becomes 1, the second listener fires and the sheet closes.
                if (TextUtils.isEmpty(auxiliaryNormName)) {
                    if (mainNormSelectedPosition != -1) {
                        goodsStatus = 2;
                        Constant.goodsStatus = 2;
                        onOnCommintClickListener.onOnCommintClick(Constant.goodsId, evaluateSelectedText1, goodsStatus, mainNormSelectedPosition, auxiliaryNormSelectedPosition);
                        updateBtnStyle();
                    } else {
                        Constant.goodsStatus = 1;
                        onOnCommintClickListener1.onOnCommintClick1();
                        dismiss();
                    }
                } else {
                    if (mainNormSelectedPosition != -1 && auxiliaryNormSelectedPosition != -1) {
                        goodsStatus = 2;
                        Constant.goodsStatus = 2;
                        onOnCommintClickListener.onOnCommintClick(Constant.goodsId, evaluateSelectedText1, goodsStatus, mainNormSelectedPosition, auxiliaryNormSelectedPosition);
                        updateBtnStyle();
                    } else {
                        Constant.goodsStatus = 1;
                        onOnCommintClickListener1.onOnCommintClick1();
                        dismiss();
                    }
                }

                // Positions are cleared only after the listener has received them, and only when
                // the selection was incomplete. Both commit listeners must be set before this
                // button can be pressed.
                if (Constant.goodsStatus != 2) {
                    mainNormSelectedPosition = -1;
                    auxiliaryNormSelectedPosition = -1;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Ticking reselects the setup pair by searching the value lists for mMainId and
        // mAuxiliaryId and marking those tags; unticking clears whatever is selected. Afterwards
        // the summary is rebuilt and, in two-spec mode, tag availability is recomputed.
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbCheck.isChecked()) {
                    if (mainNormSelectedPosition != -1) {
                        // Deselects the current tags first, so that only the restored pair ends up
                        // highlighted.
                        mFlowLayoutMain.getChildAt(mainNormSelectedPosition).setSelected(false);
                    }
                    if (auxiliaryNormSelectedPosition != -1) {
                        mFlowLayoutSecondary.getChildAt(auxiliaryNormSelectedPosition).setSelected(false);
                    }
                    for (int i = 0; i < listMainNormBeanList.size(); i++) {
                        if (listMainNormBeanList.get(i).getId() == mMainId) {

                            mainNormSelectedPosition = i;
                            mainNormId = mMainId;
                            mFlowLayoutMain.getChildAt(i).setSelected(true);

                            break;
                        }
                    }
                    for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
                        listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(0);

                        if (listAuxiliaryNormBeanList.get(i).getId() == mAuxiliaryId) {

                            auxiliaryNormSelectedPosition = i;
                            auxiliaryNormId = mAuxiliaryId;
                            listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(1);
                            mFlowLayoutSecondary.getChildAt(i).setSelected(true);

                            break;
                        }
                    }
                    updateBtnStyle();
                } else {
                    if (mainNormSelectedPosition != -1) {
                        mFlowLayoutMain.getChildAt(mainNormSelectedPosition).setSelected(false);
                        mainNormId = 0;
                        mainNormSelectedPosition = -1;
                    }
                    if (auxiliaryNormSelectedPosition != -1) {
                        auxiliaryNormId = 0;
                        listAuxiliaryNormBeanList.get(auxiliaryNormSelectedPosition).setIsShowButtonCurrent(0);
                        mFlowLayoutSecondary.getChildAt(auxiliaryNormSelectedPosition).setSelected(false);
                        auxiliaryNormSelectedPosition = -1;
                    }
                    updateBtnStyle();
                }

                setBaseData(0, 0);

                // Recomputes availability so the enabled tags match the selection that was just
                // set or cleared.
                if (!TextUtils.isEmpty(auxiliaryNormName)) {
                    hideSpecification();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mFlowLayoutMain.setOnTagClickListener(new MainOnTagClickListener());
        mFlowLayoutSecondary.setOnTagClickListener(new SecondaryOnTagClickListener());

        specificationScl = findViewById(R.id.evaluate_specification_scl);
        specificationLin = findViewById(R.id.evaluate_specification_lin);

        // Runs once after the first layout pass and then removes itself. If the measured list is
        // taller than targetHeight, its height is clamped to targetHeight and the indicator is
        // shown; otherwise the indicator is hidden.
        specificationScl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                specificationScl.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                linHeight = specificationScl.getHeight(); //内部高度
                targetHeight = DisplayUtils.dp2px(context, 337f); //高度

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) specificationScl.getLayoutParams();
                if (linHeight > targetHeight) {
                    //设置当前需要显示的控件的高度
                    params.height = targetHeight;
                    specificationScl.setLayoutParams(params);
                    verticalSeekBarLy.setVisibility(View.VISIBLE);
                } else {
                    verticalSeekBarLy.setVisibility(View.GONE);
                }

                // Maps the scroll offset to a percentage of the scrollable distance. Example:
                // range 1500, extent 1000 and offset 250 give a distance of 500, and 250*100/500 =
                // 50. The division is integer, so the result is truncated before the float
                // conversion. A zero distance skips the update to avoid dividing by zero.
                specificationScl.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        int scrollviewHeight = specificationScl.computeVerticalScrollRange();
                        int height = specificationScl.computeVerticalScrollExtent();
                        int scrollY1 = specificationScl.computeVerticalScrollOffset();

                        int huadu = scrollviewHeight - height;
                        if (huadu != 0) {
                            float percentage = ((scrollY1 * 100) / huadu);
                            verticalSeekBar.setProgress(percentage);
                        }
                    }
                });

            }
        });

    }

    /**
     * Public variant of the button refresh. It greys the clear button when neither side is
     * selected and, unlike updateBtnStyle, enables confirm whatever the selection.
     */
    public void updateView() {
        if (mainNormSelectedPosition == -1 && auxiliaryNormSelectedPosition == -1) {
            clearOption.setEnabled(false);
            clearOption.setBackgroundResource(R.drawable.shape_all_ellipse_evaluate_black);
            clearOption.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
        } else {
            clearOption.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_black_333333);
            clearOption.setEnabled(true);
            clearOption.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
        }
        evaluateDetermine.setBackgroundResource(R.drawable.shape_all_ellipse_button);
        evaluateDetermine.setEnabled(true);
    }

    /**
     * Clear is enabled when either side is selected. Confirm is enabled in single-spec mode, and
     * in two-spec mode when both sides or neither side is selected. It is greyed out only when
     * exactly one side is chosen, for example main position 2 with auxiliary -1.
     */
    private void updateBtnStyle() {
        if (mainNormSelectedPosition == -1 && auxiliaryNormSelectedPosition == -1) {
            clearOption.setEnabled(false);
            clearOption.setBackgroundResource(R.drawable.shape_all_ellipse_evaluate_black);
            clearOption.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
        } else {
            clearOption.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_black_333333);
            clearOption.setEnabled(true);
            clearOption.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
        }

        if (TextUtils.isEmpty(auxiliaryNormName)) {
            evaluateDetermine.setBackgroundResource(R.drawable.shape_all_ellipse_button);
            evaluateDetermine.setEnabled(true);
        } else {
            if (mainNormSelectedPosition != -1 && auxiliaryNormSelectedPosition != -1) {
                evaluateDetermine.setBackgroundResource(R.drawable.shape_all_ellipse_button);
                evaluateDetermine.setEnabled(true);
            } else {
                if (mainNormSelectedPosition == -1 && auxiliaryNormSelectedPosition == -1) {
                    evaluateDetermine.setBackgroundResource(R.drawable.shape_all_ellipse_button);
                    evaluateDetermine.setEnabled(true);
                } else {
                    evaluateDetermine.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
                    evaluateDetermine.setEnabled(false);
                }
            }
        }
    }

    /**
     * Copies the spec lists out of the response so that insertions stay local to these lists. The
     * beans themselves are the same objects, so flag setters called on them also change the
     * response's entries. A null auxiliary name becomes "", which lets the empty check detect
     * single-spec mode.
     */
    private void initData() {
        dataBean = goodsNormListResponse.getData();
        mainNormName = dataBean.getMainNorm().getName();
        listMainNormBeanList = new ArrayList<>();
        listMainNormBeanList.addAll(dataBean.getMainNorm().getNormList());

        auxiliaryNormName = dataBean.getAuxiliaryNorm().getName() == null ? "" : dataBean.getAuxiliaryNorm().getName();
        listAuxiliaryNormBeanList = new ArrayList<>();
        listAuxiliaryNormBeanList.addAll(dataBean.getAuxiliaryNorm().getNormList());

        // Inserts sold-out combinations into the combination list. For main value i, each sold-out
        // combination with that main id is added at index i. Example: combinations [a, b] and one
        // sold-out combination s for main value 1 give [a, s, b]. add(i, …) needs i to be no
        // greater than the current size.
        List<GoodsNormListResponse.DataBean.NormCartesianProductBean> alreadyOutNormCartesianProductBeanList =
                dataBean.getAlreadyOutNormCartesianProduct();
        listNormCartesianProductBeanList = new ArrayList<>();
        listNormCartesianProductBeanList.addAll(dataBean.getNormCartesianProduct());

        // Both branches run the same insertion.
        if (TextUtils.isEmpty(auxiliaryNormName)) {
            for (int i = 0; i < listMainNormBeanList.size(); i++) {
                GoodsNormListResponse.DataBean.MainNormBean.NormListBean normListBean = listMainNormBeanList.get(i);
                for (int j = 0; j < alreadyOutNormCartesianProductBeanList.size(); j++) {
                    GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean = alreadyOutNormCartesianProductBeanList.get(j);
                    if (normListBean.getId() == normCartesianProductBean.getMainNormId()) {
                        listNormCartesianProductBeanList.add(i, normCartesianProductBean);
                    }
                }
            }
        } else {
            for (int i = 0; i < listMainNormBeanList.size(); i++) {
                GoodsNormListResponse.DataBean.MainNormBean.NormListBean normListBean = listMainNormBeanList.get(i);
                for (int j = 0; j < alreadyOutNormCartesianProductBeanList.size(); j++) {
                    GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean = alreadyOutNormCartesianProductBeanList.get(j);
                    if (normListBean.getId() == normCartesianProductBean.getMainNormId()) {
                        listNormCartesianProductBeanList.add(i, normCartesianProductBean);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the summary label, the quoted commit text, the title and the image from the
     * selection fields; the two arguments are not read. In single-spec mode the name of every
     * combination matching the main value is appended, and the last match's title and image win.
     * In two-spec mode the first main match is taken, and the auxiliary name is appended only for
     * the combination that matches both ids.
     */
    private void setBaseData(int position, int position1) {
        evaluateSelectedText = "已选 ";
        evaluateSelectedText1 = "已选 ";

        if (TextUtils.isEmpty(auxiliaryNormName)) {
            mLlSecondary.setVisibility(View.GONE);

            if (mainNormSelectedPosition != -1) {
                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    if (listMainNormBeanList.get(mainNormSelectedPosition).getId() == listNormCartesianProductBeanList.get(i).getMainNormId()) {
                        evaluateSelectedText = evaluateSelectedText + listNormCartesianProductBeanList.get(i).getMainNormName();
                        evaluateSelectedText1 = evaluateSelectedText1 + "\"" + listNormCartesianProductBeanList.get(i).getMainNormName() + "\"";

                        // normalImage is overwritten, so a later call made with no selection keeps
                        // showing this combination's image.
                        normalImage = listNormCartesianProductBeanList.get(i).getNormImage();
                        evaluateTitle.setText(listNormCartesianProductBeanList.get(i).getGoodsName());
                    }
                }
            }
        } else {
            if (mainNormSelectedPosition != -1) {
                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    if (listMainNormBeanList.get(mainNormSelectedPosition).getId() == listNormCartesianProductBeanList.get(i).getMainNormId()) {
                        evaluateSelectedText = evaluateSelectedText + listNormCartesianProductBeanList.get(i).getMainNormName();
                        evaluateSelectedText1 = evaluateSelectedText1 + "\"" + listNormCartesianProductBeanList.get(i).getMainNormName();

                        break;
                    }
                }
            }

            // When only an auxiliary value is chosen, its value is appended straight from the
            // value list, since no combination is fixed yet.
            if (auxiliaryNormSelectedPosition != -1 && mainNormSelectedPosition == -1) {
                evaluateSelectedText = evaluateSelectedText + listAuxiliaryNormBeanList.get(auxiliaryNormSelectedPosition).getValue();
                evaluateSelectedText1 = evaluateSelectedText1 + listAuxiliaryNormBeanList.get(auxiliaryNormSelectedPosition).getValue() + "\"";
            }

            // Example: main Red and auxiliary L give 已选 Red;L and the quoted form 已选 "Red;L". The
            // title and image come from that combination.
            if (auxiliaryNormSelectedPosition != -1 && mainNormSelectedPosition != -1) {
                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    if (listAuxiliaryNormBeanList.get(auxiliaryNormSelectedPosition).getId() == listNormCartesianProductBeanList.get(i).getAuxiliaryNormId()) {
                        if (listMainNormBeanList.get(mainNormSelectedPosition).getId() == listNormCartesianProductBeanList.get(i).getMainNormId()) {
                            if (listAuxiliaryNormBeanList.get(auxiliaryNormSelectedPosition).getId() == listNormCartesianProductBeanList.get(i).getAuxiliaryNormId()) {
                                evaluateSelectedText = evaluateSelectedText + ";" + listNormCartesianProductBeanList.get(i).getAuxiliaryNormName();
                                evaluateSelectedText1 = evaluateSelectedText1 + ";" + listNormCartesianProductBeanList.get(i).getAuxiliaryNormName() + "\"";

                                evaluateTitle.setText(listNormCartesianProductBeanList.get(i).getGoodsName());
                                normalImage = listNormCartesianProductBeanList.get(i).getNormImage();

                                break;
                            }
                        }
                    }
                }
            }

        }

        // Nothing was appended, so the label shows the prompt naming the specifications instead of
        // a bare "已选 ".
        if (evaluateSelectedText.equals("已选 ")) {
            if (TextUtils.isEmpty(auxiliaryNormName)) {
                evaluateSelectedText = "请选择 " + mainNormName;
            } else {
                evaluateSelectedText = "请选择 " + mainNormName + " " + auxiliaryNormName;
            }
        }
        evaluateSelected.setText(evaluateSelectedText);

        // Loads the combination image, or the image passed at setup if no combination replaced it;
        // an empty value leaves the current picture in place.
        if (!TextUtils.isEmpty(normalImage)) {
            Picasso.with(context)
                    .load(normalImage)
                    .placeholder(R.drawable.picasso_placeholder)   //设置占位图
                    .error(R.drawable.picasso_error)      //设置错误图片
                    .into(goodsImg);
        }

        mTvMain.setText(mainNormName);
        mTvSecondary.setText(auxiliaryNormName);

    }

    /**
     * Rebuilds the main tags from the value strings, one TextView per value in list order, so a
     * tag's index equals its list index. The max select count of 1 limits the layout to a single
     * selection.
     */
    private void initFlowMain() {
        mFlowLayoutMain.removeAllViews();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < listMainNormBeanList.size(); i++) {
            list.add(listMainNormBeanList.get(i).getValue());
        }
        String[] stringList = list.toArray(new String[0]);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);

        mFlowLayoutMain.setMaxSelectCount(1);

        TagAdapter tagAdapter = new TagAdapter<String>(stringList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) mLayoutInflater.inflate(R.layout.item_xpopup_goods_details_flow_tv,
                        mFlowLayoutMain, false);

                tv.setText(o);

                return tv;
            }
        };
        mFlowLayoutMain.setAdapter(tagAdapter);
    }

    /**
     * Works like initFlowMain for the auxiliary values; with no auxiliary values the layout stays
     * empty.
     */
    private void initFlowSecondary() {
        mFlowLayoutSecondary.removeAllViews();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
            list.add(listAuxiliaryNormBeanList.get(i).getValue());
        }
        String[] stringList = list.toArray(new String[0]);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);

        mFlowLayoutSecondary.setMaxSelectCount(1);

        TagAdapter tagAdapter = new TagAdapter<String>(stringList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) mLayoutInflater.inflate(R.layout.item_xpopup_goods_details_flow_tv,
                        mFlowLayoutSecondary, false);

                tv.setText(o);

                return tv;
            }
        };
        mFlowLayoutSecondary.setAdapter(tagAdapter);
    }


    /**
     * Notifies the specification listener only for a complete selection: a main value plus, in
     * two-spec mode, an auxiliary value. The listener receives the ids, names, image,
     * currentPosition and the combination from setup, with the flag set to false.
     */
    private void exchangeSpecification(View itemView) {
        if (mainNormSelectedPosition < 0) {
            return;
        }

        if (!TextUtils.isEmpty(auxiliaryNormName) && auxiliaryNormSelectedPosition < 0) {
            return;
        }

        onSpecificationSelectedClickListener.onItemClick(itemView, mainNormId, auxiliaryNormId, mainNormSelectedName,
                auxiliaryNormSelectedName, normalImage, currentPosition, normCartesianProductBean, mainNormSelectedPosition, auxiliaryNormSelectedPosition, false);
    }


    /**
     * Type 1 handles a main-side change and 0 an auxiliary-side change. It ticks the checkbox when
     * the selection equals the setup pair and a combination with that main id exists, and sets
     * currentPosition to the last combination matching the selected ids. In two-spec mode it also
     * marks which values on the other side pair with the chosen one, then calls setBaseData.
     */
    private void findNowPosition(int type) {
        if (1 == type) {
            if (TextUtils.isEmpty(auxiliaryNormName)) {
                // Returns early, skipping setBaseData as well, when there are more combinations
                // than main values; for example, 3 values and 4 combinations.
                if (listNormCartesianProductBeanList.size() > listMainNormBeanList.size()) {
                    return;
                }

                if (mainNormSelectedPosition != -1) {
                    boolean isChecked = false;
                    GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean;
                    for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                        normCartesianProductBean = listNormCartesianProductBeanList.get(i);
                        if (listMainNormBeanList.get(mainNormSelectedPosition).getId() == normCartesianProductBean.getMainNormId()) {
                            if (normCartesianProductBean.getMainNormId() == mMainId) {
                                isChecked = true;
                                break;
                            }
                        }
                    }
                    cbCheck.setChecked(isChecked);
                } else {
                    cbCheck.setChecked(false);
                }
                for (int j = 0; j < listNormCartesianProductBeanList.size(); j++) {
                    if (listNormCartesianProductBeanList.get(j).getMainNormId() == mainNormId) {
                        currentPosition = j;
                    }
                }
            } else {
                // Same guard for two specs, where the limit is the product of the counts; for
                // example, 3 main values × 2 auxiliary values = 6.
                if (listNormCartesianProductBeanList.size() > listMainNormBeanList.size() * listAuxiliaryNormBeanList.size()) {
                    return;
                }

                List<Integer> mainIndexList = new ArrayList<>();
                if (mainNormSelectedPosition != -1 && auxiliaryNormSelectedPosition != -1) {
                    boolean isChecked = false;
                    GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean;
                    for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                        normCartesianProductBean = listNormCartesianProductBeanList.get(i);
                        GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean normListBean = listAuxiliaryNormBeanList.get(auxiliaryNormSelectedPosition);
                        if (listMainNormBeanList.get(mainNormSelectedPosition).getId() == normCartesianProductBean.getMainNormId()) {
                            if (normCartesianProductBean.getMainNormId() == mMainId) {
                                if (normListBean.getId() == mAuxiliaryId) {
                                    isChecked = true;
                                    break;
                                }
                            }
                        }
                    }
                    cbCheck.setChecked(isChecked);
                } else {
                    cbCheck.setChecked(false);
                }

                // Scans every combination: currentPosition ends at the last one matching both ids,
                // and mainIndexList collects each combination with the selected main id. Example:
                // main ids 1 and 2, auxiliary ids 10 and 11, and combinations (1,10), (1,11),
                // (2,10). Choosing main 2 gives mainIndexList [2], so auxiliary 10 is marked 1 and
                // 11 is marked 0.
                for (int j = 0; j < listNormCartesianProductBeanList.size(); j++) {
                    if (listNormCartesianProductBeanList.get(j).getMainNormId() == mainNormId) {
                        if (listNormCartesianProductBeanList.get(j).getAuxiliaryNormId() == auxiliaryNormId) {
                            currentPosition = j;
                        }
                    }
                    if (listNormCartesianProductBeanList.get(j).getMainNormId() == mainNormId) {
                        mainIndexList.add(j);
                    }
                }

                // When no combination has the selected main id, the flags keep their previous
                // values.
                if (mainIndexList.size() > 0) {
                    for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
                        listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(0);

                        for (int j = 0; j < mainIndexList.size(); j++) {
                            if (listAuxiliaryNormBeanList.get(i).getId() == listNormCartesianProductBeanList.get(mainIndexList.get(j)).getAuxiliaryNormId()) {
                                listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(1);
                            }
                        }
                    }
                }
            }
        } else {
            // Mirror for an auxiliary change. It has no size guard, and it marks the main values
            // that pair with the chosen auxiliary id.
            List<Integer> auxiliaryIndexList = new ArrayList<>();

            if (mainNormSelectedPosition != -1 && auxiliaryNormSelectedPosition != -1) {
                boolean isChecked = false;
                GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean;
                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    normCartesianProductBean = listNormCartesianProductBeanList.get(i);
                    GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean normListBean = listAuxiliaryNormBeanList.get(auxiliaryNormSelectedPosition);
                    if (listMainNormBeanList.get(mainNormSelectedPosition).getId() == normCartesianProductBean.getMainNormId()) {
                        if (normCartesianProductBean.getMainNormId() == mMainId) {
                            if (normListBean.getId() == mAuxiliaryId) {
                                isChecked = true;
                                break;
                            }
                        }
                    }
                }
                cbCheck.setChecked(isChecked);
            } else {
                cbCheck.setChecked(false);
            }

            for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId) {
                    if (listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == auxiliaryNormId) {
                        currentPosition = i;
                    }
                }
                if (listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == auxiliaryNormId) {
                    auxiliaryIndexList.add(i);
                }
            }

            if (auxiliaryIndexList.size() > 0) {
                for (int i = 0; i < listMainNormBeanList.size(); i++) {
                    listMainNormBeanList.get(i).setIsShowButtonCurrent(0);

                    for (int j = 0; j < auxiliaryIndexList.size(); j++) {
                        if (listMainNormBeanList.get(i).getId() == listNormCartesianProductBeanList.get(auxiliaryIndexList.get(j)).getMainNormId()) {
                            listMainNormBeanList.get(i).setIsShowButtonCurrent(1);
                        }
                    }
                }
            }
        }
        setBaseData(mainNormSelectedPosition, auxiliaryNormSelectedPosition);
    }

    /**
     * Copies the selected state of each tag in one layout into that list's current flags: type 1
     * reads the auxiliary layout and any other value reads the main layout. The main tag listener
     * passes 1 and the auxiliary listener passes 0.
     */
    private void resetSelectState(int type) {
        if (type == 1) { //辅助规格选中
            for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
                if (mFlowLayoutSecondary.getChildAt(i).isSelected()) {
                    listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(1);
                } else {
                    listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(0);
                }
            }
        } else { //主规格选中
            for (int i = 0; i < listMainNormBeanList.size(); i++) {
                if (mFlowLayoutMain.getChildAt(i).isSelected()) {
                    listMainNormBeanList.get(i).setIsShowButtonCurrent(1);
                } else {
                    listMainNormBeanList.get(i).setIsShowButtonCurrent(0);
                }
            }
        }
    }

    /**
     * Recomputes currentPosition, then decides for each value whether its tag stays enabled. A
     * value stays enabled when some combination pairs it with the id selected on the other side.
     * When only one side has a choice, that side stays fully enabled so the user can switch. In
     * single-spec mode every main value found in a combination is enabled. Finally it may scroll
     * to the restored main tag and redraws the summary.
     */
    private void hideSpecification() {
        if (listMainNormBeanList.size() > 0 && listAuxiliaryNormBeanList.size() > 0) {
            if (listNormCartesianProductBeanList.size() > 0) {
                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId) {
                        if (listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == auxiliaryNormId) {
                            currentPosition = i;
                        }
                    }
                }
            }
        } else {
            if (listAuxiliaryNormBeanList.size() == 0) {
                // Single-spec guard matching the one in findNowPosition; returning here also skips
                // the enable pass and the scroll.
                if (listNormCartesianProductBeanList.size() > listMainNormBeanList.size()) {
                    return;
                }

                if (listMainNormBeanList.size() > 0 && listNormCartesianProductBeanList.size() > 0) {
                    for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                        if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId) {
                            currentPosition = i;
                        }
                    }
                }
            }
        }

        // Example with combinations (1,10), (1,11), (2,10) and only main 2 chosen: auxiliary 10 is
        // enabled through (2,10), 11 is disabled, and every main value stays enabled through the
        // blocks further down.
        if (listAuxiliaryNormBeanList.size() != 0) {
            for (GoodsNormListResponse.DataBean.MainNormBean.NormListBean normListBean : listMainNormBeanList) {
                // Values are reset to 0 only when the other side has a selection; without one they
                // keep their old flag until the blocks below set it.
                if (auxiliaryNormId != 0) {
                    normListBean.setIsShowButton(0);
                }
                for (GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean : listNormCartesianProductBeanList) {
                    if (normListBean.getId() == normCartesianProductBean.getMainNormId()) {
                        if (normCartesianProductBean.getAuxiliaryNormId() == auxiliaryNormId) {
                            normListBean.setIsShowButton(1);

                            break;
                        }
                    }
                }
            }

            for (GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean normListBean : listAuxiliaryNormBeanList) {
                if (mainNormId != 0) {
                    normListBean.setIsShowButton(0);
                }
                for (GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean : listNormCartesianProductBeanList) {
                    if (normListBean.getId() == normCartesianProductBean.getAuxiliaryNormId()) {
                        if (normCartesianProductBean.getMainNormId() == mainNormId) {
                            normListBean.setIsShowButton(1);

                            break;
                        }
                    }
                }
            }

            // When nothing is chosen, both sides are fully enabled. When exactly one side is
            // chosen, that side is fully enabled, and the other side keeps the pairing flags
            // computed above.
            if (mainNormId == 0 && auxiliaryNormId == 0) {
                for (GoodsNormListResponse.DataBean.MainNormBean.NormListBean normListBean : listMainNormBeanList) {
                    normListBean.setIsShowButton(1);
                }
                for (GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean normListBean : listAuxiliaryNormBeanList) {
                    normListBean.setIsShowButton(1);
                }
            }

            if (mainNormId == 0 && auxiliaryNormId != 0) {
                for (GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean normListBean : listAuxiliaryNormBeanList) {
                    normListBean.setIsShowButton(1);
                }
            }

            if (mainNormId != 0 && auxiliaryNormId == 0) {
                for (GoodsNormListResponse.DataBean.MainNormBean.NormListBean normListBean : listMainNormBeanList) {
                    normListBean.setIsShowButton(1);
                }
            }
        } else {
            // Single-spec mode only enables values found in a combination; it never clears a flag
            // here.
            for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                for (int j = 0; j < listMainNormBeanList.size(); j++) {
                    if (listMainNormBeanList.get(j).getId() == listNormCartesianProductBeanList.get(i).getMainNormId()) {
                        listMainNormBeanList.get(j).setIsShowButton(1);
                    }
                }
            }
        }

        // Applies the flags to the tag views by list index, turning focusable, clickable and
        // enabled off for unavailable values.
        for (int i = 0; i < listMainNormBeanList.size(); i++) {
            if (listMainNormBeanList.get(i).getIsShowButton() == 1) {
                mFlowLayoutMain.getChildAt(i).setFocusable(true);
                mFlowLayoutMain.getChildAt(i).setClickable(true);
                mFlowLayoutMain.getChildAt(i).setEnabled(true);
            } else {
                mFlowLayoutMain.getChildAt(i).setFocusable(false);
                mFlowLayoutMain.getChildAt(i).setClickable(false);
                mFlowLayoutMain.getChildAt(i).setEnabled(false);
            }
        }
        for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
            if (listAuxiliaryNormBeanList.get(i).getIsShowButton() == 1) {
                mFlowLayoutSecondary.getChildAt(i).setFocusable(true);
                mFlowLayoutSecondary.getChildAt(i).setClickable(true);
                mFlowLayoutSecondary.getChildAt(i).setEnabled(true);
            } else {
                mFlowLayoutSecondary.getChildAt(i).setFocusable(false);
                mFlowLayoutSecondary.getChildAt(i).setClickable(false);
                mFlowLayoutSecondary.getChildAt(i).setEnabled(false);
            }
        }

        // Auto-scroll runs only before the first tag tap, while canScroll is false, and never for
        // the first main value. It is posted 200 ms later and checks again that the tag is still
        // selected and that the content is taller than targetHeight. Example: viewport 600 and
        // first tag bottom 80 give a margin of 520, so a selected tag bottom of 900 scrolls to
        // 380.
        if (currentPosition >= 0) {
            for (int i = 0; i < listMainNormBeanList.size(); i++) {
                if (mainNormId > 0L) {
                    if (listMainNormBeanList.get(i).getId() == mainNormId) {
                        if (i != 0 && !canScroll) {
                            final int position2 = i;
                            specificationScl.postDelayed(() -> {
                                if (mFlowLayoutMain.getChildAt(position2).isSelected()) {
                                    //内容高度超过目标高度时，滚动到选中的行
                                    if (specificationScl.getChildAt(0).getMeasuredHeight() > targetHeight) {
                                        int margin = specificationScl.getHeight() - mFlowLayoutMain.getChildAt(0).getBottom();
                                        specificationScl.scrollTo(0, mFlowLayoutMain.getChildAt(position2).getBottom() - margin);
                                    }
                                }
                            }, 200);
                        }
                    }
                }
            }

            // Both branches end by redrawing the summary.
            setBaseData(0, 0);

        } else {

            setBaseData(0, 0);

        }

    }

    /**
     * Handles main tag taps. Tapping the selected tag clears the main side and rebuilds the
     * auxiliary current flags from which auxiliary tags are selected. Tapping another tag moves
     * the selection and runs findNowPosition(1). Then availability is recomputed in two-spec mode,
     * the specification listener is told about a complete selection, and the buttons are restyled.
     */
    class MainOnTagClickListener implements TagFlowLayout.OnTagClickListener {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            isFinish = true;
            isShowTuijian = true;
            isTab = true;
            // Once this is set, hideSpecification stops auto-scrolling for the rest of this
            // dialog's life, since nothing here sets it back to false.
            canScroll = true;

            if (parent.getChildAt(position).isSelected()) {
                parent.getChildAt(position).setSelected(false);
                mainNormSelectedPosition = -1;
                // The setup pair is no longer selected, so the box is unticked.
                cbCheck.setChecked(false);
                mainNormId = 0;
                mainNormSelectedName = "";

                resetSelectState(1);
                setBaseData(position, 0);
            } else {
                // Deselects the previous tag by hand, so that only one tag view shows as selected.
                if (mainNormSelectedPosition > -1) {
                    parent.getChildAt(mainNormSelectedPosition).setSelected(false);
                }
                parent.getChildAt(position).setSelected(true);
                mainNormSelectedPosition = position;
                mainNormId = listMainNormBeanList.get(position).getId();
                mainNormSelectedName = listMainNormBeanList.get(position).getValue();
                findNowPosition(1);
            }

            if (!TextUtils.isEmpty(auxiliaryNormName)) {
                hideSpecification();
            }

            exchangeSpecification(view);
            updateBtnStyle();
            return true;
        }
    }

    /**
     * Auxiliary taps mirror the main listener, using findNowPosition(0) and resetSelectState(0).
     * hideSpecification runs in every mode, which matters only when auxiliary tags exist.
     */
    class SecondaryOnTagClickListener implements TagFlowLayout.OnTagClickListener {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            isFinish = true;
            canScroll = true;
            isShowTuijian = true;

            if (parent.getChildAt(position).isSelected()) {
                parent.getChildAt(position).setSelected(false);
                auxiliaryNormSelectedPosition = -1;
                cbCheck.setChecked(false);
                auxiliaryNormId = 0;
                auxiliaryNormSelectedName = "";

                resetSelectState(0);
                setBaseData(-1, position);
            } else {
                if (auxiliaryNormSelectedPosition > -1) {
                    parent.getChildAt(auxiliaryNormSelectedPosition).setSelected(false);
                }
                parent.getChildAt(position).setSelected(true);
                auxiliaryNormSelectedPosition = position;
                auxiliaryNormId = listAuxiliaryNormBeanList.get(position).getId();
                auxiliaryNormSelectedName = listAuxiliaryNormBeanList.get(position).getValue();
                findNowPosition(0);
            }

            hideSpecification();

            exchangeSpecification(view);
            updateBtnStyle();
            return true;
        }
    }

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    public void setOnSpecificationSelectedClickListener(OnSpecificationSelectedClickListener
                                                                onSpecificationSelectedClickListener) {
        // Must be set before a complete selection can be tapped, since exchangeSpecification calls
        // it directly.
        this.onSpecificationSelectedClickListener = onSpecificationSelectedClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    /**
     * Must be set before confirm is pressed with a complete selection.
     */
    public void setCommintClickListener(OnOnCommintClickListener onOnCommintClickListener) {
        this.onOnCommintClickListener = onOnCommintClickListener;
    }

    /**
     * Must be set before confirm is pressed with an incomplete selection.
     */
    public void setCommintClickListener1(OnOnCommintClickListener1 onOnCommintClickListener1) {
        this.onOnCommintClickListener1 = onOnCommintClickListener1;
    }

    /**
     * The layout must contain every id looked up in initView.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_goods_details_evaluate;
    }

    public interface OnSelectedClickListener {
        void onItemClick(View view, long mainId, long auxiliaryId, int goodsStatus, String mainNormSelectedName,
                         String auxiliaryNormSelectedName, String normalImage, int position,
                         int position1, int auxiliaryNormSelectedPosition,
                         GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean,
                         int mMainNormSelectedPosition, int mAuxiliaryNormSelectedPosition, boolean flag);
    }

    /**
     * Receives the selection each time a tag tap completes it. The positions are list indices, and
     * this class always passes false as the flag.
     */
    public interface OnSpecificationSelectedClickListener {
        void onItemClick(View view, long mainId, long auxiliaryId, String mainNormSelectedName,
                         String auxiliaryNormSelectedName, String normalImage, int position,
                         GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean,
                         int mainNormSelectedPosition, int auxiliaryNormSelectedPosition, boolean flag);
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    /**
     * Receives the goods id just written to Constant.goodsId, the quoted summary such as 已选
     * "Red;L", status 2 and both selected positions.
     */
    public interface OnOnCommintClickListener {
        void onOnCommintClick(long goodsId, String evaluateSelectedText1, int goodsStatus, int mainNormSelectedPosition, int auxiliaryNormSelectedPosition);
    }

    /**
     * Called on an incomplete confirm, just before the sheet closes.
     */
    public interface OnOnCommintClickListener1 {
        void onOnCommintClick1();
    }

}

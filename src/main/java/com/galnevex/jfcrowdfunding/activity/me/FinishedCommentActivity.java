/*
 * Collects a buyer's rating for a finished order and posts it to the goods-evaluation endpoint.
 * onCreate reads the order id, the one-screen flag and a source tag from the intent extras, picks
 * a layout, turns the serialized goods list for that source into BuildGoodsData rows and hands
 * them to the matching adapter. The logistics radio group sets the logistics grade and relabels
 * four check boxes, whose listeners each keep one phrase in evaluateContentF, S, T and R. The
 * submit button checks that an item grade and a logistics choice exist and joins the phrases.
 * test() then pairs per-goods points and ids from the shared Constant lists, and doEvaluateGoods
 * sends them.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.ReceiveSuccessActivity;
import com.galnevex.jfcrowdfunding.adapter.me.BuildGoodsData;
import com.galnevex.jfcrowdfunding.adapter.me.BuildGoodsEvaluateData;
import com.galnevex.jfcrowdfunding.adapter.me.FinishedCommentAdapter;
import com.galnevex.jfcrowdfunding.adapter.me.FinishedCommentAdapter2;
import com.galnevex.jfcrowdfunding.adapter.me.FinishedCommentAdapter3;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderListResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for clicks on the submit view only; the toolbar and check boxes use their own anonymous
 * listeners.
 */
public class FinishedCommentActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup logisticsRadio;
    private TextView sure_comment;
    /**
     * The label of each box and the phrase it adds depend on choose, so they only mean something
     * after a logistics radio is picked.
     */
    private CheckBox checkBoxSlowly, checkBoxBroken,checkBoxLose,checkBoxDeformation;
    private NiceRatingBar ratingBar;
    /**
     * Only one of these three lists is filled, chosen by the from extra, because each source
     * delivers a different bean type.
     */
    List<OrderListResponse.DataBean.ListBean.GoodsOrderInfoVOListBean> listBeans1;
    List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> listBeans2;
    List<GetTabGoodsResponse.DataBean.ListBean> listBeans3;
    private ConstraintLayout logisticsLayout;
    private Toolbar comment_toolbar;
    /**
     * 0 until a logistics radio is picked, 1 for the good, ok and so-so choices, 2 for bad and
     * worse; onClick refuses to submit while it is 0.
     */
    private int choose;
    /**
     * Runs from 1 for worse to 5 for good and is sent as logisticsPoint.
     */
    private int  logisticsGrade;
    private Long orderId;
    private String from;
    private boolean isEvaluateOnce;
    private RecyclerView recyclerView;
    /**
     * Filled by onClick as F + S + T + R; each part is either empty or a phrase ending in a comma.
     */
    private String evaluateContentAll="";
    private String evaluateContentF="";
    private String evaluateContentS="";
    private String evaluateContentT="";
    private String evaluateContentR="";
    /**
     * list1 receives the values later used as goods points and list3 the values used as goods ids,
     * matched by position in test().
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    /**
     * Rebuilt from scratch on every submit, so a second tap does not append duplicate entries.
     */
    List<BuildGoodsEvaluateData> mList = new ArrayList<>();
    /**
     * One list per source; only the list that matches from is filled and given to an adapter.
     */
    List<BuildGoodsData> buildList1 = new ArrayList<>();
    List<BuildGoodsData> buildList2 = new ArrayList<>();
    List<BuildGoodsData> buildList3 = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item grade lives on Constant, so one left from an earlier order is cleared here.
        Constant.goodsGrade = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // getLong returns 0 when the key is absent, so a missing order id is sent as "0".
            orderId = bundle.getLong("orderId");
            isEvaluateOnce = bundle.getBoolean("isEvaluateOnce",false);
            from = bundle.getString("from");
        }
        // Both layouts are searched for the same view ids below, so each must contain all of them.
        if (isEvaluateOnce){
            setContentView(R.layout.activity_finished_comment);
        }else {
            setContentView(R.layout.activity_confirm_and_comment);
        }
        // The tag decides how "goodsOrder" is cast: "orderFragment" gives order-list beans,
        // "receiveSuccess" gives tab-goods beans, and any other value gives order-detail beans.
        if(from.equals("orderFragment")){
           listBeans1 = (List<OrderListResponse.DataBean.ListBean.GoodsOrderInfoVOListBean>) bundle.getSerializable("goodsOrder");
            buildList1.clear();
            for (int i =0;i<listBeans1.size();i++){
                // Items whose settlementBeforeRefund is 1 are left out of the rows shown; for
                // example, three items with the middle one marked 1 yield two rows.
                if (listBeans1.get(i).getSettlementBeforeRefund() != 1){
                    BuildGoodsData data = new BuildGoodsData();
                    data.setMainImage(listBeans1.get(i).getMainImg());
                    data.setGoodsName(listBeans1.get(i).getGoodsName());
                    data.setGoodsId(listBeans1.get(i).getGoodsId());
                    buildList1.add(data);
                }
            }
        }else if (from.equals("receiveSuccess")){
            listBeans3 = (List<GetTabGoodsResponse.DataBean.ListBean>) bundle.getSerializable("goodsOrder");
            buildList3.clear();
            for (int i =0;i<listBeans3.size();i++){
                if (listBeans3.get(i).getSettlementBeforeRefund() != 1){
                    BuildGoodsData data = new BuildGoodsData();
                    data.setMainImage(listBeans3.get(i).getMainImage());
                    data.setGoodsName(listBeans3.get(i).getName());
                    data.setGoodsId(listBeans3.get(i).getId());
                    buildList3.add(data);
                }
            }
        }
        else {
            listBeans2 = (List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean>) bundle.getSerializable("goodsOrder");
            buildList2.clear();
            for (int i =0;i<listBeans2.size();i++){
                if (listBeans2.get(i).getSettlementBeforeRefund() != 1){
                    BuildGoodsData data = new BuildGoodsData();
                    data.setMainImage(listBeans2.get(i).getMainImg());
                    data.setGoodsName(listBeans2.get(i).getGoodsName());
                    data.setGoodsId(listBeans2.get(i).getGoodsId());
                    buildList2.add(data);
                }
            }
        }
        logisticsRadio = findViewById(R.id.logistics_radio_group);
        logisticsLayout = findViewById(R.id.logistics_layout);
        checkBoxSlowly  = findViewById(R.id.check_box_slowly);
        checkBoxBroken  = findViewById(R.id.check_box_broken);
        checkBoxLose  = findViewById(R.id.check_box_lose);
        checkBoxDeformation  = findViewById(R.id.check_box_deformation);
        recyclerView  = findViewById(R.id.recyclerView);
        ratingBar = findViewById(R.id.ratingBar);
        sure_comment = findViewById(R.id.sure_comment);
        // Routes taps to this activity's onClick, which validates the form before sending.
        sure_comment.setOnClickListener(this::onClick);
        comment_toolbar = findViewById(R.id.comment_toolbar);
        //线性布局
        LinearLayoutManager llm = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // Uses the same from branches as above, so each adapter gets the list built for its bean
        // type.
        if (from.equals("orderFragment")){
            FinishedCommentAdapter adapter = new FinishedCommentAdapter(this, buildList1);
            recyclerView.setAdapter(adapter);
        }else if (from.equals("receiveSuccess")){
            FinishedCommentAdapter3 adapter3= new FinishedCommentAdapter3(this, buildList3);
            recyclerView.setAdapter(adapter3);
        }
        else {
            FinishedCommentAdapter2 adapter2 = new FinishedCommentAdapter2(this, buildList2);
            recyclerView.setAdapter(adapter2);
        }


        logisticsRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.worse_radio:
                    case R.id.bad_radio:
                    case R.id.soso_radio:
                    case R.id.ok_radio:
                    case R.id.good_radio:
                        // Unchecking all four boxes fires their listeners with false, which clears
                        // every stored phrase before the labels change, so no phrase from the old
                        // meaning survives.
                        logisticsLayout.setVisibility(View.VISIBLE);
                        checkBoxSlowly.setChecked(false);
                        checkBoxBroken.setChecked(false);
                        checkBoxLose.setChecked(false);
                        checkBoxDeformation.setChecked(false);
                        // The three higher grades switch to the positive wording and hide the last
                        // two boxes, whose listeners add nothing when choose is 1.
                        if (checkedId == R.id.good_radio||checkedId == R.id.soso_radio||checkedId == R.id.ok_radio){
                            choose = 1;
                            checkBoxSlowly.setText(R.string.logistics_comment_type_fast);
                            checkBoxBroken.setText(R.string.logistics_comment_type_bag_ok);
                            checkBoxLose.setVisibility(View.GONE);
                            checkBoxDeformation.setVisibility(View.GONE);
                        }else {
                            // Worse and bad switch to the complaint wording.
                            choose = 2;
                            checkBoxSlowly.setText(R.string.logistics_comment_type_slowly);
                            checkBoxBroken.setText(R.string.logistics_comment_type_broken);
                            checkBoxLose.setText(R.string.logistics_comment_type_lose);
                            checkBoxDeformation.setText(R.string.logistics_comment_type_deformation);
                            checkBoxLose.setVisibility(View.GONE);
                            checkBoxDeformation.setVisibility(View.VISIBLE);
                        }

                        // For example, ok_radio gives logisticsGrade 4 and choose 1, while
                        // bad_radio gives 2 and choose 2.
                        if (checkedId == R.id.worse_radio) {
                            logisticsGrade = 1;
                        } else if (checkedId == R.id.bad_radio) {
                            logisticsGrade = 2;
                        } else if (checkedId == R.id.soso_radio) {
                            logisticsGrade = 3;
                        } else if (checkedId == R.id.ok_radio) {
                            logisticsGrade = 4;
                        } else if (checkedId == R.id.good_radio) {
                            logisticsGrade = 5;
                        }
                        break;
                    default:
                        break;
                }
                // Reports the selection to Sensors Data analytics after local state is updated.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // When checked, this box stores the slow-delivery phrase under choose 2 or the
        // fast-delivery phrase under choose 1; when unchecked, it clears the phrase.
        checkBoxSlowly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                if (isChecked && choose ==2){
                    evaluateContentF = "物流太慢,";
                }else if (isChecked && choose ==1){
                    evaluateContentF = "物流快,";
                }else {
                    evaluateContentF = "";
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Stores the damaged-packaging phrase under choose 2 or the intact-packaging phrase under
        // choose 1.
        checkBoxBroken.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                if (isChecked && choose ==2){
                    evaluateContentS = "包装破损,";
                }else if (isChecked && choose ==1){
                    evaluateContentS = "包装完好,";
                }else {
                    evaluateContentS ="";
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Adds its phrase only under choose 2; under choose 1, or when unchecked, it contributes
        // nothing.
        checkBoxLose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                if (isChecked && choose ==2){
                    evaluateContentT = "丢件,";
                }else if (isChecked && choose ==1){
                    evaluateContentT = "";
                }else {
                    evaluateContentT = "";
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Like the box above, it contributes a phrase only for a low logistics grade.
        checkBoxDeformation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                if (isChecked && choose ==2){
                    evaluateContentR = "盒子变形,";
                }else if (isChecked && choose ==1){
                    evaluateContentR = "";
                }else {
                    evaluateContentR = "";
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Toolbar back closes the screen without sending anything.
        comment_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Constant.goodsGrade is reset to 0 in onCreate, so 0 here means no item has been graded
        // on this screen yet.
        if (Constant.goodsGrade ==0){
            Toast.makeText(FinishedCommentActivity.this,"您尚未完成评价,请继续完成",Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
       if (choose ==0){
            Toast.makeText(FinishedCommentActivity.this,"您尚未完成评价,请继续完成",Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The order is fixed: with choose 2 and the first two boxes checked, the result is
        // "物流太慢,包装破损,".
        evaluateContentAll  = evaluateContentF + evaluateContentS +evaluateContentT +evaluateContentR;
       test();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the request map from the shared base map, with the order id and logistics point as
     * strings and the evaluation list as objects. It posts the map with the user token and handles
     * the outcome in the callback.
     */
    private void doEvaluateGoods(Long orderId, List<BuildGoodsEvaluateData> goodsEvaluateDTOList, int logisticsPoint, String content, String token) {
        Map<String, Object> map = LibApplication.getBaseMapListObject();
        map.put("combineOrderId", String.valueOf(orderId));
        map.put("goodsEvaluateDTOList", goodsEvaluateDTOList);
        map.put("logisticsPoint", String.valueOf(logisticsPoint));
        map.put("content", content);
        new HLHttpUtils<BaseResponse>().postWithToken(map, Cons.EVALUTE_GOODS_New(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void result(String s) {
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // On success it closes the receive-success screen if it is still open, notifies
                // order screens over EventBus and closes itself.
                HelpUtil.showToast(context, "评价成功");
                if (ReceiveSuccessActivity.mInstance != null && !ReceiveSuccessActivity.mInstance.isFinishing()) {
                    ReceiveSuccessActivity.mInstance.finish();
                }
                // Two events go out in this order: first the detail-click code, then the refresh
                // code handled by order lists.
                EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                // 订单评价成功后刷新订单列表
                EventBus.getDefault().post(new MessageEventObject(OrderActivity.REFRESH_BECAUSE_OF_COMMENT_SUCCESS, ""));
                FinishedCommentActivity.this.finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the screen stays open so the user can retry; an empty or null server
                // message falls back to a generic failure text.
                HelpUtil.showToast(context, msg != null && !msg.isEmpty() ? msg : "评价失败");
            }
        });
    }
        /**
         * Turns the per-goods values kept in Constant.map1List and Constant.map3List into
         * BuildGoodsEvaluateData entries and sends them. Pairing is by position: the i-th value
         * flattened from map1List becomes the point and the i-th from map3List the goods id. Every
         * entry carries the same Constant.content.
         */
        private void test(){
            // removeDuplicate_2 rewrites Constant.map1List in place, so the loop below iterates
            // over the already de-duplicated list.
            List<Map<Integer, String>> maps1 = removeDuplicate_2(Constant.map1List);
            // An empty first map means no per-goods value has been recorded yet.
            if( maps1.get(0).size() == 0){
                Toast.makeText(FinishedCommentActivity.this,"您尚未完成评价,请继续完成",Toast.LENGTH_SHORT).show();
                return;
            }
            mList.clear();
            list1.clear();
            list3.clear();
            // Each map may hold several keys; all of its values are appended to list1.
            for (Map<Integer, String> map : removeDuplicate_2(Constant.map1List)) {
                Set<Integer> keys = map.keySet();
                for (Integer key : keys) {
                    String value = map.get(key);
                    list1.add(value);
                }
            }

 
            for (Map<Integer, String> map : removeDuplicate_2(Constant.map3List)) {
                Set<Integer> keys = map.keySet();
                for (Integer key : keys) {
                    String value = map.get(key);
                    list3.add(value);
                }
            }
            for (int i = 0; i <list1.size(); i++) {
                BuildGoodsEvaluateData data = new BuildGoodsEvaluateData();
                data.setGoodsId(list3.get(i));
                // String.valueOf turns a null Constant.content into the text "null".
                data.setContent(String.valueOf(Constant.content));
                data.setGoodsPoint(list1.get(i));
                mList.add(data);
            }
            Log.i("maplist444",""+list1.size());
            // The logistics grade and joined phrases go with the list; the token comes from the
            // stored user session.
            doEvaluateGoods(orderId,mList,logisticsGrade,evaluateContentAll,HelpUtil.getUserToken());

    }
    /**
     * Drops maps that are equal by key-value pairs, using a HashSet. It clears the argument,
     * refills it and returns that same list, so callers see the shared list changed and reordered
     * in hash-iteration order. For example, [{0="5"}, {0="5"}, {1="4"}] becomes two maps.
     */
    public static List<Map<Integer, String>> removeDuplicate_2(List<Map<Integer, String>> list) {
        HashSet<Map<Integer, String>> set = new HashSet<Map<Integer, String>>(list);
        list.clear();
        list.addAll(set);
        return list;
    }
    /**
     * Raw-typed twin of removeDuplicate_2: elements are compared by their own equals and hashCode,
     * and the list passed in is rewritten in place.
     */
    public static List removeDuplicate_3(List list) {
        HashSet set = new HashSet(list);
        list.clear();
        list.addAll(set);
        return list;
    }
}

/*
 * Full-screen viewer for the images of one review. onCreate reads a start index and a serialized
 * review from the extras, binds the views, sizes the status-bar spacer, and then initData fills
 * the text. The images go into a ViewPager that opens at the start index. A 1-based counter
 * follows page changes. Tapping the bottom text area switches between two alternative panels, each
 * with its own copy of the review text.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class EvaluateImgActivity extends BaseActivity implements View.OnClickListener {


    private View mTopView;
    private TextView count;
    private TextView photo_btn;
    private ViewPager img_view_page;
    private TextView img_tips;
    private TextView img_title;
    private TextView img_title1;
    private LinearLayout img_bottom_ll;
    private LinearLayout img_bottom_ll1;
    private RelativeLayout mRlBack;

    private String evaluateId;
    /**
     * Zero-based index of the image to open first. It is 0 when the extra is missing.
     */
    private int evaluateImg;
    /**
     * The serialized review that supplies the image list, the content and the specification.
     * initData reads it directly, so the caller must put it in the extras.
     */
    private GoodsDetailResponse.DataBean.GoodsEvaluateVO.GoodsEvaluateListVO goodsEvaluateListVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_img);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            evaluateImg = extras.getInt("EvaluateImg");
            goodsEvaluateListVO = (GoodsDetailResponse.DataBean.GoodsEvaluateVO.GoodsEvaluateListVO) extras.getSerializable("goodsEvaluateListVO");
        }
        initView();
        setTopViewHeight();
        initData();
    }

    private void initData() {
        List<String> evaluateImgList = goodsEvaluateListVO.getEvaluateImgList();
        // The counter is 1-based: index 2 of five images reads "3/5". It is set here and on each page change.
        count.setText((evaluateImg + 1) + "/" + evaluateImgList.size());
        img_title.setText(goodsEvaluateListVO.getEvaluateContent());
        // Both title views get the same text, and onClick decides which of the two is visible.
        img_title1.setText(goodsEvaluateListVO.getEvaluateContent());
        img_tips.setText(goodsEvaluateListVO.getSpecificationName());
        photo_btn.setOnClickListener(this);
        img_bottom_ll.setOnClickListener(this);
        img_bottom_ll1.setOnClickListener(this);
        // The adapter receives the start index along with the list, and the pager is then moved
        // to that page.
        EvaluateImgsAdapter evaluateImgsAdapter = new EvaluateImgsAdapter(context, evaluateImgList, evaluateImg);
        img_view_page.setAdapter(evaluateImgsAdapter);
        // Without this call the pager would open on the first image, whatever index the adapter
        // was given.
        img_view_page.setCurrentItem(evaluateImg);
        img_view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                count.setText((position + 1) + "/" + evaluateImgList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 设置顶部尺寸
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The spacer is set to the status-bar height, so the pager and the text start below the
        // bar.
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(layoutParams);
    }

    private void initView() {
        mTopView = this.findViewById(R.id.top_view);
        count = (TextView) this.findViewById(R.id.count);
        photo_btn = (TextView) this.findViewById(R.id.photo_btn);
        img_view_page = (ViewPager) this.findViewById(R.id.img_view_page);
        img_tips = (TextView) this.findViewById(R.id.img_tips);
        img_title = (TextView) this.findViewById(R.id.img_title);
        img_title1 = (TextView) this.findViewById(R.id.img_title1);
        img_bottom_ll = (LinearLayout) this.findViewById(R.id.img_bottom_ll);
        img_bottom_ll1 = (LinearLayout) this.findViewById(R.id.img_bottom_ll1);
        mRlBack = (RelativeLayout) this.findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }


    @Override
    public void onClick(View v) {
        // Tapping either bottom panel hides it and shows the other panel with its matching title
        // view, so the two layouts alternate on each tap.
        switch (v.getId()) {

            case R.id.img_bottom_ll:
                img_bottom_ll.setVisibility(View.GONE);
                img_bottom_ll1.setVisibility(View.VISIBLE);
                img_title1.setVisibility(View.VISIBLE);
                img_title.setVisibility(View.GONE);
                break;
            case R.id.img_bottom_ll1:
                img_bottom_ll1.setVisibility(View.GONE);
                img_bottom_ll.setVisibility(View.VISIBLE);
                img_title1.setVisibility(View.GONE);
                img_title.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Tracking runs for every click that reaches here, including photo_btn, which matches no
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

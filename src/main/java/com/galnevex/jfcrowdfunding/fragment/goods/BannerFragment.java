/*
 * Shows a goods-detail image carousel with an "n/total" counter and opens a full-screen
 * multi-image viewer on taps. setData must run after onCreateView, because it writes to the views
 * found by initView. It copies the image list into the list used by the viewer, builds the banner
 * adapter and attaches the click handlers. The lifecycle overrides forward their events to the
 * Sensors Data tracking helper.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails.ImageAdapter;
import com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails.bean.ImageBannerDataBean;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends Fragment {

    private Banner mBanner;
    private ImageView mIvBannerBg;
    private TextView mTvStatistics;
    private Context context;
    /**
     * listStrImages holds the image URLs from the latest setData. imagesObj copies them as Objects
     * for the image viewer. urls is the array form passed to initBanner.
     */
    List<String> listStrImages = new ArrayList<>();
    String[] urls = {};
    ArrayList<Object> imagesObj = new ArrayList<>();

    /**
     * Keeps a caller-supplied context. The no-argument constructor is what the framework uses to
     * re-create the fragment, and onCreate then takes the context from getContext.
     */
    public BannerFragment(Context context) {
        this.context = context;
    }

    public BannerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getContext();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mBanner = (Banner) view.findViewById(R.id.banner);
        mIvBannerBg = (ImageView) view.findViewById(R.id.iv_banner_bg);
        mTvStatistics = (TextView) view.findViewById(R.id.tv_statistics);
    }

    public void setData(GoodsDetailResponse goodsDetailResponse) {
        listStrImages = goodsDetailResponse.getData().getImageList();
        // Copies the URLs into an ArrayList of Object, the list type the image viewer call
        // receives.
        imagesObj = new ArrayList<>(listStrImages);
        urls = listStrImages.toArray(new String[0]);
        // The counter starts at the first image. For example, five images show "1/5", and an empty
        // list shows "1/0".
        mTvStatistics.setText("1/" + goodsDetailResponse.getData().getImageList().size());
        initBanner(urls, goodsDetailResponse);
        // Tapping the banner opens the viewer with the banner's current item minus one as the
        // start index and records the click for analytics.
        mBanner.setOnClickListener(v -> {
            ImageDialogUtil.showBigImageMultiple(context, mIvBannerBg, mBanner.getCurrentItem() - 1, imagesObj, true, -1, -1, -1, false, new OnSrcViewUpdateListener() {
                @Override
                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tapping the background image opens the same viewer in the same way.
        mIvBannerBg.setOnClickListener(v -> {
            ImageDialogUtil.showBigImageMultiple(context, mIvBannerBg, mBanner.getCurrentItem() - 1, imagesObj, true, -1, -1, -1, false, new OnSrcViewUpdateListener() {
                @Override
                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initBanner(String[] urlArray, GoodsDetailResponse goodsDetailResponse) {
        ImageAdapter adapter = new ImageAdapter(ImageBannerDataBean.getTestData3(goodsDetailResponse.getData().getImageList()), context);

        mBanner.setAdapter(adapter)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Runs in onPageScrolled rather than onPageSelected, so the counter
                        // changes while the user drags. Example: position 2 of 5 shows "3/5".
                        mTvStatistics.setText((position + 1) + "/" + goodsDetailResponse.getData().getImageList().size());
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }).start();


        // A tap on an adapter item opens the viewer at the adapter position as given, with nothing
        // subtracted, unlike the banner and background clicks.
        adapter.setOnItemClickListener(position -> {
            ImageDialogUtil.showBigImageMultiple(context, mIvBannerBg, position, imagesObj, true, -1, -1, -1, false, new OnSrcViewUpdateListener() {
                @Override
                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                }
            });

        });
    }

    /**
     * 启动Banner
     */
    public void startBanner() {
        mBanner.start();
    }

    public void stopBanner() {
        // destroy is called only once the view has created the banner.
        if (mBanner != null) {
            mBanner.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports hide and show changes to the analytics helper, as do the other lifecycle
        // overrides below.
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

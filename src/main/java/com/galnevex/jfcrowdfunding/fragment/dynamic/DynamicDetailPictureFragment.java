/*
 * Shows one picture from a list of image URLs and opens a multi-image viewer when it is tapped.
 * newInstance stores the position and the list in both the fields and the arguments, and onCreate
 * reads them back from the arguments. onCreateView inflates the layout, then initView copies the
 * list for the viewer and wires the click, and initData loads the picture at currentPosition with
 * Picasso. initView must run before initData, because initData draws into the ImageView that
 * initView finds.
 */
package com.galnevex.jfcrowdfunding.fragment.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容详情  图片类型
 */
public class DynamicDetailPictureFragment extends BaseFragment {

    public static final String CURRENT_POSITION = "current_position";
    private int currentPosition = 0;
    public static final String IMAGE_URL = "image_url";
    public static final String LIST_PIC = "list_pic";
    private String imageUrl = "";

    private ImageView imageView ;
    private View view;

    private FrameLayout mFrame;


    private List<String> listPic = new ArrayList<>();
    /**
     * Object-typed copy of listPic made in initView and passed to the viewer; later changes to
     * listPic are not seen by the viewer.
     */
    private ArrayList<Object> imagesObj;

    public static final String VIEW_PAGE = "view_page";

    public DynamicDetailPictureFragment () {
    }

    /**
     * The list is held in this field; newInstance also puts it into the arguments. A no-argument
     * construction leaves it as the empty list from the field initializer until onCreate reads it.
     */
    public DynamicDetailPictureFragment(int currentPosition,List<String> listPic) {
        this.currentPosition = currentPosition;
        this.listPic = listPic;
    }

    public static DynamicDetailPictureFragment newInstance(int currentPosition,List<String> listPic) {
        DynamicDetailPictureFragment fragment = new DynamicDetailPictureFragment(currentPosition,listPic);
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, currentPosition);
        // The bundle gets its own ArrayList copy; a null list is stored as null, and onCreate then
        // keeps whatever list the field already holds.
        args.putStringArrayList(LIST_PIC, listPic == null ? null : new ArrayList<>(listPic));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
            imageUrl = getArguments().getString(IMAGE_URL);
            ArrayList<String> argList = getArguments().getStringArrayList(LIST_PIC);
            // Replacing only when present means a missing list entry keeps the constructor's list
            // rather than setting the field to null.
            if (argList != null) {
                listPic = argList;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_detail_picture, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mFrame = (FrameLayout) view.findViewById(R.id.frame);

        imageView = (ImageView) view.findViewById(R.id.imageView);
        // Snapshot taken at view creation, after onCreate has settled which list is used.
        imagesObj = new ArrayList<>(listPic);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer opens on currentPosition and is anchored to imageView; the listener
                // is empty, so paging inside the viewer changes nothing on this page.
                ImageDialogUtil.showBigImageMultiple(getContext(), imageView,currentPosition, imagesObj, true, -1, -1, -1, true, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                    }
                });
                // Reports the click to the analytics auto-tracker after the viewer is asked to
                // open.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {

        // currentPosition must be a valid index into listPic: an empty list or an out-of-range
        // position throws IndexOutOfBoundsException here, during onCreateView.
        imageUrl = listPic.get(currentPosition);
        // A null or empty URL skips Picasso entirely, so the ImageView shows neither the
        // placeholder nor the error drawable.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(imageView);
        }
    }


}

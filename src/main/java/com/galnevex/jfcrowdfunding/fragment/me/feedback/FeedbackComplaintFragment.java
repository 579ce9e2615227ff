/*
 * Inflates a layout whose one button, when tapped, passes a fixed phone number and the host
 * activity to HelpUtil.callPhone and then reports the click to Sensors Data auto-tracking. The
 * position handed to newInstance goes into the arguments Bundle and is read back in onCreate, so
 * it survives the framework rebuilding the fragment with the empty constructor.
 */
package com.galnevex.jfcrowdfunding.fragment.me.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FeedbackComplaintFragment extends BaseFragment {
    public static final String CURRENT_POSITION = "current_position";
    public static final String VIEW_PAGE = "view_page";
    private LinearLayout mLlBtnCall;
    private int currentPosition = 0;
    private View view;

    /**
     * When the framework rebuilds the fragment through this constructor, the position comes only
     * from the arguments.
     */
    public FeedbackComplaintFragment() {
    }

    public FeedbackComplaintFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * newInstance(2) sets the field to 2 and stores 2 under CURRENT_POSITION, so onCreate restores
     * 2 after recreation.
     */
    public static FeedbackComplaintFragment newInstance(int currentPosition) {
        FeedbackComplaintFragment fg = new FeedbackComplaintFragment(currentPosition);
        Bundle b = new Bundle();
        b.putInt(CURRENT_POSITION, currentPosition);
        fg.setArguments(b);
        return fg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is absent, getInt returns 0.
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container.
        View view = inflater.inflate(R.layout.fragment_feedback_2, container, false);
        //绑定View
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mLlBtnCall = (LinearLayout) view.findViewById(R.id.ll_btn_call);
        mLlBtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpUtil.callPhone("000-12345678", mActivity);
                // This runs only after callPhone returns, so a thrown exception skips tracking.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initData() {

    }

}

/*
 * Maps a state type code to the tip text or image of a state view by reading the holder object
 * stored as that view's tag. The caller must pass a view whose tag is the holder class that
 * matches the code, because the cast is checked only at runtime. Both lookups return null for
 * codes they do not handle.
 */
package com.galnevex.baselibrary.widget.statelayout.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.baselibrary.widget.statelayout.holder.EmptyViewHolder;
import com.galnevex.baselibrary.widget.statelayout.holder.ErrorViewHolder;
import com.galnevex.baselibrary.widget.statelayout.holder.LoadingViewHolder;
import com.galnevex.baselibrary.widget.statelayout.holder.NoNetworkViewHolder;
import com.galnevex.baselibrary.widget.statelayout.holder.TimeOutViewHolder;

public class ViewHelper {

	/**
	 * State type codes 1 to 5 are shared by both lookups; any other value falls through each
	 * switch and gives null.
	 */
	public static final int ERROR = 1;
	public static final int EMPTY = 2;
	public static final int TIMEOUT = 3;
	public static final int NOT_NETWORK = 4;
	public static final int LOADING = 5;


	public ViewHelper() {
	}

	/**
	 * Casts mCurView's tag to the holder class for actionType and returns that holder's tip
	 * TextView. A tag of a different holder class throws ClassCastException, and a null mCurView
	 * throws NullPointerException for every listed code.
	 */
	public TextView getTvTip(int actionType, View mCurView) {
	    TextView tvTip = null;
		switch (actionType) {
		    case LOADING:
                tvTip = ((LoadingViewHolder) mCurView.getTag()).tvTip;
                break;
            case ERROR:
                tvTip = ((ErrorViewHolder) mCurView.getTag()).tvTip;
                break;
            case EMPTY:
                tvTip = ((EmptyViewHolder) mCurView.getTag()).tvTip;
                break;
            case TIMEOUT:
                tvTip = ((TimeOutViewHolder) mCurView.getTag()).tvTip;
                break;
            case NOT_NETWORK:
                tvTip = ((NoNetworkViewHolder) mCurView.getTag()).tvTip;
                break;
        }

		return tvTip;
	}

	/**
	 * 获取 状态图片
	 */
	public ImageView getImg(int actionType, View mCurView) {
        ImageView imgTip = null;
        // LOADING has no case here, so a loading view always gives a null image.
        switch (actionType) {
            case ERROR:
                imgTip = ((ErrorViewHolder) mCurView.getTag()).ivImg;
                break;
            case EMPTY:
                imgTip = ((EmptyViewHolder) mCurView.getTag()).ivImg;
                break;
            case TIMEOUT:
                imgTip = ((TimeOutViewHolder) mCurView.getTag()).ivImg;
                break;
            case NOT_NETWORK:
                imgTip = ((NoNetworkViewHolder) mCurView.getTag()).ivImg;
                break;
        }

        return imgTip;
	}

}

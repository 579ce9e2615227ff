// Stand-in for RxTool's RxUI dialogs (com.vondear.rxui.view.dialog), not served: only what this app calls.
package com.vondear.rxui.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevex.jfcrowdfunding.R;
import com.vondear.rxtool.RxPhotoTool;

/**
 * Bottom sheet "拍照 / 从相册选择 / 取消": the first two start RxPhotoTool's camera or gallery
 * request for the Activity, whose onActivityResult gets GET_IMAGE_BY_CAMERA or
 * GET_IMAGE_FROM_PHONE.
 */
public class RxDialogChooseImage extends RxDialog {

    public enum LayoutType {
        /** With the title line above the choices. */
        TITLE
    }

    public RxDialogChooseImage(final Activity activity, LayoutType type) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.rxtool_dialog_choose_image, null);
        view.findViewById(R.id.rxtool_tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPhotoTool.openCameraImage(activity);
                dismiss();
            }
        });
        view.findViewById(R.id.rxtool_tv_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPhotoTool.openLocalImage(activity);
                dismiss();
            }
        });
        view.findViewById(R.id.rxtool_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}

/*
 * Binds the activity's annotated view fields. The constructor finds each id under the source view,
 * which is the window's decor view by default, casts it to the field's type and fails if it is
 * missing. unbind clears the same fields and may run only once.
 */
package com.galnevex.jfcrowdfunding.activity.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.enjoytoday.shadow.ShadowLayout;

import com.galnevex.jfcrowdfunding.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
    private InviteFriendActivity target;

    /**
     * Uses the decor view, so this constructor must run after setContentView has installed the
     * layout.
     */
    public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendActivity_ViewBinding(InviteFriendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted field name is used in that error message.
        target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        target.mTvAboutYunb = Utils.findRequiredViewAsType(source, R.id.tv_about_yunb1, "field 'mTvAboutYunb'", LinearLayout.class);
        target.mTvAboutYunb1 = Utils.findRequiredViewAsType(source, R.id.tv_about_yunb2, "field 'mTvAboutYunb1'", TextView.class);
        target.mIvQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'mIvQuestion'", ImageView.class);
        target.mRvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mRvGoodsList'", RecyclerView.class);
        target.mRvGoodsList1 = Utils.findRequiredViewAsType(source, R.id.rv_goods_list1, "field 'mRvGoodsList1'", RecyclerView.class);
        target.mTvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends, "field 'mTvInviteFriends'", TextView.class);
        target.many_lines = Utils.findRequiredViewAsType(source, R.id.many_lines, "field 'many_lines'", ShadowLayout.class);
        target.single = Utils.findRequiredViewAsType(source, R.id.single, "field 'single'", ShadowLayout.class);
        target.llClickSharing = Utils.findRequiredViewAsType(source, R.id.ll_click_sharing, "field 'llClickSharing'", LinearLayout.class);
        target.clickSharing = Utils.findRequiredViewAsType(source, R.id.click_sharing, "field 'clickSharing'", TextView.class);

    }

    @Override
    public void unbind() {
        InviteFriendActivity target = this.target;
        // A second unbind throws, because the first one sets target to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once binding ends.
        target.mLlBack = null;
        target.mTvAboutYunb = null;
        target.mTvAboutYunb1 = null;
        target.mIvQuestion
                = null;
        target.mRvGoodsList = null;
        target.mRvGoodsList1 = null;
        target.mTvInviteFriends = null;
        target.many_lines = null;
        target.single = null;
        target.llClickSharing = null;
        target.clickSharing = null;
    }
}

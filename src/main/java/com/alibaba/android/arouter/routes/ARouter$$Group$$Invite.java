/*
 * Registers three invitation and sharing screens as activity routes in the "invite" group by
 * putting them into the map given to loadInto. The class keeps no state.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.invite.InviteFriendActivity;
import com.galnevex.jfcrowdfunding.activity.invite.InviteFriendSingleActivity;
import com.galnevex.jfcrowdfunding.activity.invite.ShareFriendsActivity;

import java.util.Map;

public class ARouter$$Group$$Invite implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Invite/InviteFriendActivity", RouteMeta.build(RouteType.ACTIVITY, InviteFriendActivity.class, "/invite/invitefriendactivity", "invite", null, -1, -2147483648));
        // InviteFriendActivity and InviteFriendSingleActivity are separate classes with separate
        // keys, so each key reaches only its own screen.
        atlas.put("/Invite/InviteFriendSingleActivity", RouteMeta.build(RouteType.ACTIVITY, InviteFriendSingleActivity.class, "/invite/invitefriendsingleactivity", "invite", null, -1, -2147483648));
        // ShareFriendsActivity goes into the same "invite" group even though its name does not
        // start with Invite.
        atlas.put("/Invite/ShareFriendsActivity", RouteMeta.build(RouteType.ACTIVITY, ShareFriendsActivity.class, "/invite/sharefriendsactivity", "invite", null, -1, -2147483648));
    }
}

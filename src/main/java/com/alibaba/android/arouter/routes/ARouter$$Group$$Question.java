/*
 * Puts the single route of the "question" group into the given map. The key
 * "/Question/MyQuestionAndAnswerActivity" maps to a RouteMeta for that Activity with the path
 * "/question/myquestionandansweractivity", replacing any earlier value under the same key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.question.MyQuestionAndAnswerActivity;

import java.util.Map;

public class ARouter$$Group$$Question implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Question/MyQuestionAndAnswerActivity", RouteMeta.build(RouteType.ACTIVITY, MyQuestionAndAnswerActivity.class, "/question/myquestionandansweractivity", "question", null, -1, Integer.MIN_VALUE));
  }
}

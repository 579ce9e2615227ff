/*
 * Registers six activity routes for the evaluation screens in the "evaluate" group by putting them
 * into the map passed to loadInto. Each entry pairs a capitalised key with a RouteMeta that holds
 * the target class and the lower-case form of the same path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateCenterActivity;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateLogiscticsActivity;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateModifyActivity;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateReviewActivity;
import com.galnevex.jfcrowdfunding.activity.evaluate.ToBeEvaluateListActivity;

import java.util.Map;

public class ARouter$$Group$$Evaluate implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Evaluate/EvaluateCenterActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateCenterActivity.class, "/evaluate/evaluatecenteractivity", "evaluate", null, -1, -2147483648));
        atlas.put("/Evaluate/EvaluateGoodsActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateGoodsActivity.class, "/evaluate/evaluategoodsactivity", "evaluate", null, -1, -2147483648));
        // The key, the path and the class all use the spelling "Logisctics", so a caller must use
        // that exact spelling to reach this screen.
        atlas.put("/Evaluate/EvaluateLogiscticsActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateLogiscticsActivity.class, "/evaluate/evaluatelogiscticsactivity", "evaluate", null, -1, -2147483648));
        atlas.put("/Evaluate/EvaluateModifyActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateModifyActivity.class, "/evaluate/evaluatemodifyactivity", "evaluate", null, -1, -2147483648));
        atlas.put("/Evaluate/EvaluateReviewActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateReviewActivity.class, "/evaluate/evaluatereviewactivity", "evaluate", null, -1, -2147483648));
        // The keys are all different, so the order of these put calls does not change which class
        // a key resolves to. Order would matter only if two keys were equal.
        atlas.put("/Evaluate/ToBeEvaluateListActivity", RouteMeta.build(RouteType.ACTIVITY, ToBeEvaluateListActivity.class, "/evaluate/tobeevaluatelistactivity", "evaluate", null, -1, -2147483648));
    }
}

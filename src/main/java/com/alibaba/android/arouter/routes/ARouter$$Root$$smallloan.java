/*
 * Maps each group name of module smallloan to its route-table class; ARouterUtils loads this root
 * by class name and registers both groups.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module smallloan: its two groups.
 */
public class ARouter$$Root$$smallloan implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ElectronicIous", ARouter$$Group$$ElectronicIous.class);
    routes.put("SmallLoan", ARouter$$Group$$SmallLoan.class);
  }
}

/*
 * Shows a searchable city picker and hands the chosen city back as an activity result. start()
 * packs a display type and the current city into the Intent. onCreate reads them, then on a worker
 * thread builds three lists: the full list from the bundled city.json asset, a fixed hot list, and
 * the recent list kept in preferences under "SelectCitys". It binds them on the UI thread in the
 * sections the type allows. Picking a city moves it to the front of that recent list, saves it,
 * returns it under "model" with RESULT_OK and finishes; cancelling only finishes.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.cretin.tools.cityselect.CityResponse;
import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.callback.OnLocationListener;
import com.cretin.tools.cityselect.model.CityModel;
import com.cretin.tools.cityselect.view.CitySelectView;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.utils.JSONHelper;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

public class SelfSelectCityActivity extends BaseActivity {
    private CitySelectView citySelectView;

    /**
     * The model travels as a Serializable extra, and onCreate reads its city name and extra field
     * on every launch, whatever the type.
     */
    public static void start(Context context, int type, CityModel model) {
        Intent starter = new Intent(context, SelfSelectCityActivity.class);
        starter.putExtra("type", type);//0 都有  1 热门城市和已选 2 最近选择和当前城市 其他 最近选择
        starter.putExtra("currentModelCity", model);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .fitsSystemWindows(true) // 使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 0, the layout with every section.
        int type = getIntent().getIntExtra("type", 0);
        CityModel mCurrentModelCity = (CityModel) getIntent().getSerializableExtra("currentModelCity");
        setContentView(R.layout.activity_select_city);
        citySelectView = findViewById(R.id.city_view);
        citySelectView.setSearchTips("请输入城市名称");

//        等页面加载后把相关的资源传递进来

        citySelectView.setIsSoftShowing(isSoftShowing());
        // The asset and preferences are read off the main thread; the lists stay local to this
        // thread and reach the view only through runOnUiThread, since Android views may only be
        // touched on the UI thread.
        new Thread() {
            @Override
            public void run() {
//                全部城市
                List<CityModel> allCitys = new ArrayList<>();

                String cities_new = ResourceUtils.readAssets2String("city.json");
                try {
                    // Flattens the two-level data: a top-level entry with no sons becomes one
                    // model itself, while an entry with sons adds only its sons and not itself (an
                    // entry with three sons adds three models). If parsing throws, the exception
                    // is printed and binding still goes ahead with whatever was added so far,
                    // possibly nothing.
                    CityResponse cityResponse = JSONHelper.parseObject(cities_new, CityResponse.class);
                    for (CityResponse.DataBean dataBean : cityResponse.getData()) {
                        if (dataBean.getSons() == null) {
                            allCitys.add(new CityModel(dataBean.getName(), dataBean.getAreaId()));
                        } else {
                            for (CityResponse.DataBean.SonsBean sonsBean : dataBean.getSons()) {
                                allCitys.add(new CityModel(sonsBean.getName(), sonsBean.getAreaId()));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
//                热门城市
                List<CityModel> hotCitys = new ArrayList<>();
                hotCitys.add(new CityModel("北京市", "110000"));
                hotCitys.add(new CityModel("上海市", "310000"));
                hotCitys.add(new CityModel("天津市", "120000"));
                hotCitys.add(new CityModel("重庆市", "500000"));
                hotCitys.add(new CityModel("南京市", "320000"));
                hotCitys.add(new CityModel("苏州市", "320500"));
                hotCitys.add(new CityModel("杭州市", "330100"));
                hotCitys.add(new CityModel("武汉市", "420100"));
                hotCitys.add(new CityModel("广州市", "440100"));
                hotCitys.add(new CityModel("深圳市", "440300"));
                hotCitys.add(new CityModel("成都市", "510100"));
                hotCitys.add(new CityModel("西安市", "610100"));
//                最近选择
                List<CityModel> browCitys = new ArrayList<>();
                // A missing or empty stored string leaves the recent list empty; otherwise the
                // JSON array written by onCitySelect is decoded.
                String json = RxSPTool.getString(context, "SelectCitys");
                if (!TextUtils.isEmpty(json)) {
                    for (CityModel item : JSON.parseArray(json, CityModel.class)) {
                        browCitys.add(item);
                    }
                }

                final CityModel currentCity = new CityModel(mCurrentModelCity.getCityName(), mCurrentModelCity.getExtra());

//                定位
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each section the type leaves out is passed as null; any type other than
                        // 0, 1 or 2 falls to the last branch.
                        if (type == 0) {
                            citySelectView.bindData(allCitys, hotCitys, browCitys, currentCity);
                        } else if (type == 1) {
                            citySelectView.bindData(allCitys, hotCitys, browCitys, null);
                        } else if (type == 2) {
                            citySelectView.bindData(allCitys, null, browCitys, currentCity);
                        } else {
                            citySelectView.bindData(allCitys, null, browCitys, null);
                        }

                    }
                });
            }
        }.start();

//        选择回调
        citySelectView.setOnCitySelectListener(new OnCitySelectListener() {
            // The recent list is re-read from preferences here, not taken from the worker thread.
            // A city already present moves to the front: B in [A,B,C] gives [B,A,C]. A new city
            // goes to the front, and at exactly four entries the last is dropped first: E with
            // [A,B,C,D] gives [E,A,B,C]. A present city in a list longer than four leaves it
            // unchanged.
            @Override
            public void onCitySelect(CityModel city) {

                List<CityModel> browCitys = null;
                String json = RxSPTool.getString(context, "SelectCitys");
                if (!TextUtils.isEmpty(json)) {
                    browCitys = JSON.parseArray(json, CityModel.class);
                } else {
                    browCitys = new ArrayList<>();
                }
                if (browCitys.contains(city)) {
                    //包含
                    if (browCitys.size() > 4) {
                        //异常情况
                    } else {
                        browCitys.remove(city);
                        browCitys.add(0, city);
                    }
                } else {
                    //不包含
                    if (browCitys.size() == 4) {
                        browCitys.remove(3);
                        browCitys.add(0, city);
                    } else {
                        browCitys.add(0, city);
                    }
                }
                // Saved before the result is set and the screen closes, so the next opening of the
                // picker lists this city first.
                RxSPTool.putString(context, "SelectCitys", JSON.toJSONString(browCitys));
                Intent intent = new Intent();
                intent.putExtra("model", city);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSelectCancel() {
                finish();
            }
        });

//        定位按钮监听
        citySelectView.setOnLocationListener(new OnLocationListener() {
            @Override
            public void onLocation() {
                // Refreshes the current-city section 2000 ms after the location button is tapped,
                // using the fixed model below.
                citySelectView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
//                        定位方法
//                        定位成功 调用 citySelectView 的 reBindCurrentCity(CityModel currentCity) 方法
                        citySelectView.reBindCurrentCity(new CityModel("广州", "10000001"));
                    }
                }, 2000);
            }
        });
    }
}

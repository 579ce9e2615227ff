/*
 * Drives two asynchronous map-service requests from one search box. Typing requests input tips,
 * and the search button, the keyboard search action or a tapped tip starts a keyword place search.
 * Shared state decides which replies still count: mTipsKeyword and mWaitingTips drop tips for text
 * that changed or was already searched, and mPoiQuery drops place results from any search but the
 * latest. Each reply replaces its list outright. Choosing a result returns its region names and
 * codes, title, address and coordinates as the activity result and closes the screen.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.KeyboardUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.MapSearchResultAdapter;
import com.galnevex.jfcrowdfunding.adapter.SearchMapAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 地图选点（收货地址）：输入关键字给出输入提示，选提示或点搜索后按关键字搜索地点（POI），
 * 结果以列表展示；选中一条，把省市区、名称、地址和坐标带回 AddReceivingAddressActivity。
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    private EditText mEdtSearch;
    private TextView mTvSearch;
    private RecyclerView mRvSearchTips;
    private RecyclerView mRvMapResult;
    private LinearLayout mLlNoData;

    private SearchMapAdapter searchMapAdapter;
    private MapSearchResultAdapter mapSearchResultAdapter;
    private List<Tip> listTip = new ArrayList<>();
    /**
     * Must be changed in place: the result adapter was built over this exact list and is only
     * notified, never rebuilt.
     */
    private List<PoiItem> listPoi = new ArrayList<>();
    /**
     * 搜索的城市：打开本页时不带城市，按全国搜索
     */
    private final String city = "";
    /**
     * Only page 1 of this size is requested; no later pages are fetched.
     */
    private final static int PAGE_SIZE = 20;
    /**
     * 输入框里已处理过的关键字；mWaitingTips 为等它的输入提示，开始搜索地点后不再等，迟到的提示不显示
     */
    private String mTipsKeyword;
    private boolean mWaitingTips;
    /**
     * 最近一次发出的地点搜索，只显示它的结果
     */
    private PoiSearch.Query mPoiQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        context = this;
        // 用户已在启动页同意隐私政策，地图搜索服务需先得知这一点
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
        showTitleNameAndBackArrow(getString(R.string.me_map_title), true);
        initView();
    }

    private void initView() {
        mEdtSearch = findViewById(R.id.edt_search);
        mTvSearch = findViewById(R.id.tv_search);
        mRvSearchTips = findViewById(R.id.rv_search_tips);
        mRvMapResult = findViewById(R.id.rv_map_result);
        mLlNoData = findViewById(R.id.ll_no_data);
        mTvSearch.setOnClickListener(this);

        mRvSearchTips.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Starts with an empty, hidden tips list, so a tips adapter exists before any typing.
        showTips(new ArrayList<Tip>(), "");

        mRvMapResult.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mapSearchResultAdapter = new MapSearchResultAdapter(R.layout.item_map_search_result, listPoi);
        mRvMapResult.setAdapter(mapSearchResultAdapter);
        mapSearchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listPoi directly, which matches because the adapter shows that
                // same list.
                backWithPoi(listPoi.get(position));
            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // Clearing the box forgets the keyword and stops waiting, so a late tip reply
                    // is dropped and typing the same word again requests tips anew.
                    mTipsKeyword = null;
                    mWaitingTips = false;
                    showTips(new ArrayList<Tip>(), "");
                } else if (!keyword.equals(mTipsKeyword)) {
                    mTipsKeyword = keyword;
                    mWaitingTips = true;
                    requestInputTips(keyword);
                }
            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPoi(editTextContent(mEdtSearch));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            searchPoi(editTextContent(mEdtSearch));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 输入提示
     */
    private void requestInputTips(final String keyword) {
        InputtipsQuery query = new InputtipsQuery(keyword, city);
        Inputtips inputtips = new Inputtips(context, query);
        inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                // 只用仍在等的关键字的结果
                if (!mWaitingTips || !keyword.equals(mTipsKeyword)) {
                    return;
                }
                // An error or a null list empties and hides the tips rather than leaving stale
                // ones; tips without a name are dropped, since the name is what gets searched.
                List<Tip> tips = new ArrayList<>();
                if (rCode == AMapException.CODE_AMAP_SUCCESS && list != null) {
                    for (Tip tip : list) {
                        if (!TextUtils.isEmpty(tip.getName())) {
                            tips.add(tip);
                        }
                    }
                }
                showTips(tips, keyword);
            }
        });
        inputtips.requestInputtipsAsyn();
    }

    private void showTips(List<Tip> tips, String keyword) {
        listTip.clear();
        listTip.addAll(tips);
        // A new adapter is built each time, because the highlighted keyword is passed in its
        // constructor.
        searchMapAdapter = new SearchMapAdapter(R.layout.item_search_map, listTip, keyword);
        searchMapAdapter.setOnSomeClickListener(new SearchMapAdapter.OnSomeClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Tip tip = listTip.get(position);
                // setText here triggers afterTextChanged, which requests tips for this name.
                // searchPoi then sets mWaitingTips to false, so that reply is dropped.
                mEdtSearch.setText(tip.getName());
                mEdtSearch.setSelection(mEdtSearch.getText().length());
                searchPoi(tip.getName());
            }
        });
        mRvSearchTips.setAdapter(searchMapAdapter);
        // The tips list is hidden whenever it has no entries.
        mRvSearchTips.setVisibility(listTip.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 关键字搜索地点
     */
    private void searchPoi(String keyword) {
        // An empty keyword only shows a hint; no state changes and no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            HelpUtil.showToast(context, getString(R.string.me_map_search_hint));
            return;
        }
        // Marks this keyword as handled and stops waiting for tips, so any tip reply still in
        // flight is dropped and the tips list is cleared.
        mTipsKeyword = keyword;
        mWaitingTips = false;
        showTips(new ArrayList<Tip>(), "");
        KeyboardUtil.closeBoard(context);
        final PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        // Stored before the request so the callback can compare by identity; a newer search
        // replaces it, and the older reply returns early.
        mPoiQuery = query;
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(1);
        try {
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    if (query != mPoiQuery) {
                        return;
                    }
                    List<PoiItem> pois = new ArrayList<>();
                    // Errors and null results show an empty list, which brings up the no-data
                    // view.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getPois() != null) {
                        pois.addAll(poiResult.getPois());
                    }
                    showPois(pois);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            // When the search cannot be created, the message is shown and the list keeps its
            // previous results.
            HelpUtil.showToast(context, e.getErrorMessage());
        }
    }

    private void showPois(List<PoiItem> pois) {
        listPoi.clear();
        listPoi.addAll(pois);
        mapSearchResultAdapter.notifyDataSetChanged();
        mRvMapResult.setVisibility(listPoi.isEmpty() ? View.GONE : View.VISIBLE);
        mLlNoData.setVisibility(listPoi.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 带回选中的地点：省市区名称与编码（编码为行政区划代码，市取区县代码的前四位）
     */
    private void backWithPoi(PoiItem poiItem) {
        // For a six-character code such as 123456, the city code becomes 123400. An empty code, or
        // one of any other length, is passed as the city code unchanged.
        String regionCode = poiItem.getAdCode();
        String cityCode = regionCode;
        if (!TextUtils.isEmpty(regionCode) && regionCode.length() == 6) {
            cityCode = regionCode.substring(0, 4) + "00";
        }
        Intent intent = new Intent();
        intent.putExtra("province", poiItem.getProvinceName());
        intent.putExtra("provinceCode", poiItem.getProvinceCode());
        intent.putExtra("city", poiItem.getCityName());
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("region", poiItem.getAdName());
        intent.putExtra("regionCode", regionCode);
        intent.putExtra("selectMapName", poiItem.getTitle());
        intent.putExtra("selectMapAddress", poiItem.getSnippet());
        intent.putExtra("searchLatlonPoint", poiItem.getLatLonPoint());
        // The caller receives these extras as the activity result; leaving without choosing keeps
        // Android's default canceled result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

// Stand-in for CitySelect (com.cretin.tools.cityselect), not served: only what this app calls.
package com.cretin.tools.cityselect.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.callback.OnLocationListener;
import com.cretin.tools.cityselect.model.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box with 取消, then a list: the current city (with 点击定位), recent choices, hot
 * cities and all cities, each section only when it was given. Typing in the box lists the cities
 * whose name holds the text. A tap on a city reports it; 取消 reports a cancel.
 */
public class CitySelectView extends LinearLayout {

    private final EditText mSearchEdit;
    private final CityAdapter mAdapter = new CityAdapter();
    private final List<Row> mRows = new ArrayList<>();

    private List<CityModel> mAllCitys = new ArrayList<>();
    private List<CityModel> mHotCitys;
    private List<CityModel> mHistoryCitys;
    private CityModel mCurrentCity;
    private boolean mShowCurrent;
    private boolean mIsSoftShowing;

    private OnCitySelectListener mOnCitySelectListener;
    private OnLocationListener mOnLocationListener;

    public CitySelectView(Context context) {
        this(context, null);
    }

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(12);

        LinearLayout searchBar = new LinearLayout(context);
        searchBar.setOrientation(HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setPadding(pad, dp(8), pad, dp(8));
        mSearchEdit = new EditText(context);
        mSearchEdit.setSingleLine(true);
        mSearchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                buildRows();
            }
        });
        searchBar.addView(mSearchEdit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setPadding(pad, 0, 0, 0);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                if (mOnCitySelectListener != null) {
                    mOnCitySelectListener.onSelectCancel();
                }
            }
        });
        searchBar.addView(cancel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(searchBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Row row = mRows.get(position);
                if (row.locate) {
                    if (mOnLocationListener != null) {
                        mOnLocationListener.onLocation();
                    }
                } else if (row.city != null) {
                    hideSoftInput();
                    if (mOnCitySelectListener != null) {
                        mOnCitySelectListener.onCitySelect(row.city);
                    }
                }
            }
        });
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setSearchTips(String tips) {
        mSearchEdit.setHint(tips);
    }

    /** Whether the soft keyboard is up; it is put away on a choice or a cancel. */
    public void setIsSoftShowing(boolean isSoftShowing) {
        mIsSoftShowing = isSoftShowing;
    }

    /**
     * Shows the cities; a null hot list, history list or current city leaves its section out.
     */
    public void bindData(List<CityModel> allCitys, List<CityModel> hotCitys, List<CityModel> historyCitys, CityModel currentCity) {
        mAllCitys = allCitys == null ? new ArrayList<CityModel>() : allCitys;
        mHotCitys = hotCitys;
        mHistoryCitys = historyCitys;
        mCurrentCity = currentCity;
        mShowCurrent = currentCity != null;
        buildRows();
    }

    /** Shows the located city as the current one. */
    public void reBindCurrentCity(CityModel currentCity) {
        mCurrentCity = currentCity;
        mShowCurrent = true;
        buildRows();
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        mOnCitySelectListener = listener;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        mOnLocationListener = listener;
    }

    private void buildRows() {
        mRows.clear();
        String key = mSearchEdit.getText().toString().trim();
        if (key.length() > 0) {
            for (CityModel city : mAllCitys) {
                if (city.getCityName() != null && city.getCityName().contains(key)) {
                    mRows.add(Row.city(city));
                }
            }
            if (mRows.isEmpty()) {
                mRows.add(Row.header("没有找到该城市"));
            }
        } else {
            if (mShowCurrent) {
                mRows.add(Row.header("当前城市"));
                if (mCurrentCity != null) {
                    mRows.add(Row.city(mCurrentCity));
                }
                Row locate = Row.header("点击定位");
                locate.locate = true;
                mRows.add(locate);
            }
            addSection("最近选择", mHistoryCitys);
            addSection("热门城市", mHotCitys);
            addSection("全部城市", mAllCitys);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void addSection(String title, List<CityModel> citys) {
        if (citys == null || citys.isEmpty()) {
            return;
        }
        mRows.add(Row.header(title));
        for (CityModel city : citys) {
            mRows.add(Row.city(city));
        }
    }

    private void hideSoftInput() {
        if (mIsSoftShowing) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
            }
            mIsSoftShowing = false;
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class Row {
        String text;
        CityModel city;
        boolean locate;

        static Row header(String text) {
            Row row = new Row();
            row.text = text;
            return row;
        }

        static Row city(CityModel city) {
            Row row = new Row();
            row.text = city.getCityName();
            row.city = city;
            return row;
        }
    }

    private class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            Row row = mRows.get(position);
            return row.city != null || row.locate;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Row row = mRows.get(position);
            view.setText(row.text);
            if (row.city != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                view.setTextColor(Color.parseColor("#333333"));
                view.setBackgroundColor(Color.WHITE);
                view.setPadding(dp(16), dp(12), dp(16), dp(12));
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                view.setTextColor(row.locate ? Color.parseColor("#FE4558") : Color.parseColor("#999999"));
                view.setBackgroundColor(Color.parseColor("#F5F5F5"));
                view.setPadding(dp(16), dp(8), dp(16), dp(8));
            }
            return view;
        }
    }
}

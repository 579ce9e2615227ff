// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: only what this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three linked columns: the second shows the list options2Items.get(first index), the third
 * options3Items.get(first index).get(second index). A column without data is not shown and
 * reports index 0. Submit reports the three indexes to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;

    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wvOption1 = addWheel(pickerOptions.label1, pickerOptions.cyclic1);
        wvOption2 = addWheel(pickerOptions.label2, pickerOptions.cyclic2);
        wvOption3 = addWheel(pickerOptions.label3, pickerOptions.cyclic3);
        wvOption1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int option2 = mPickerOptions.restoreItem ? 0 : wvOption2.getCurrentItem();
                int option3 = mPickerOptions.restoreItem ? 0 : wvOption3.getCurrentItem();
                fillLinkedColumns(option2, option3);
                notifyChanged();
            }
        });
        wvOption2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int option3 = mPickerOptions.restoreItem ? 0 : wvOption3.getCurrentItem();
                fillLinkedColumns(index, option3);
                notifyChanged();
            }
        });
        wvOption3.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                notifyChanged();
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        wvOption1.setItems(texts(options1Items));
        wvOption1.setCurrentItem(mPickerOptions.option1);
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fillLinkedColumns(mPickerOptions.option2, mPickerOptions.option3);
    }

    /** Refills the second and third columns for the current first (and second) index. */
    private void fillLinkedColumns(int option2, int option3) {
        int option1 = wvOption1.getCurrentItem();
        List<T> column2 = null;
        if (mOptions2Items != null && option1 < mOptions2Items.size()) {
            column2 = mOptions2Items.get(option1);
        }
        wvOption2.setItems(texts(column2));
        wvOption2.setCurrentItem(option2);
        List<T> column3 = null;
        if (mOptions3Items != null && option1 < mOptions3Items.size()) {
            List<List<T>> byColumn2 = mOptions3Items.get(option1);
            if (byColumn2 != null && wvOption2.getCurrentItem() < byColumn2.size()) {
                column3 = byColumn2.get(wvOption2.getCurrentItem());
            }
        }
        wvOption3.setItems(texts(column3));
        wvOption3.setCurrentItem(option3);
    }

    private void notifyChanged() {
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    wvOption1.getCurrentItem(), wvOption2.getCurrentItem(), wvOption3.getCurrentItem());
        }
    }

    /**
     * The library shows an item's getPickerViewText() when the item implements IPickerViewData,
     * and its toString otherwise; this stub always uses String.valueOf, so such items show their
     * toString.
     */
    private List<String> texts(List<T> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                texts.add(String.valueOf(item));
            }
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wvOption1.getCurrentItem(), wvOption2.getCurrentItem(), wvOption3.getCurrentItem(), v);
        }
    }
}

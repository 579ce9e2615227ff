/*
 * Supplies ViewPager pages that each show one image URL from the list, loaded with Glide.
 * instantiateItem inflates a page, adds it to the container and returns the page view itself as
 * the page key. That is why isViewFromObject compares by identity, and why destroyItem can cast
 * the key back to a View to remove it.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.galnevex.jfcrowdfunding.R;

import java.util.List;

public class EvaluateImgsAdapter extends PagerAdapter {

    private List<String> list;
    private int evaluateImg;
    private Context context;

    public EvaluateImgsAdapter(Context context, List<String> list, int evaluateImg) {
        this.list = list;
        this.context = context;
        this.evaluateImg = evaluateImg;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout is inflated without a parent and then added to the container explicitly. The
        // page count and positions come straight from the list size.
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluate_img, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.evaluate_img);
        Glide.with(context).load(list.get(position)).into(imageView);
        container.addView(view);

        return view;
    }
}

/*
 * Holds one banner entry (image URL, optional title, optional image resource, view type) and
 * offers static helpers: one wraps a list of image URLs into entries with a null title and view
 * type 1, the others build random colour strings of the form #RRGGBB.
 */
package com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageBannerDataBean {
    public String imageUrl;
    public String title;
    /**
     * The constructor does not set this, so it stays null unless assigned directly.
     */
    public Integer imageRes;
    public int viewType;

    public ImageBannerDataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }

    //创建数据
    public static List<ImageBannerDataBean> getTestData3(List<String> bannerList) {
        List<ImageBannerDataBean> list = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            list.add(new ImageBannerDataBean(bannerList.get(i), null, 1));
        }
        return list;
    }

    public static List<String> getColors(int count) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            list.add(getRandColor());
        }
        return list;

    }

    public static String getRandColor() {
        String R, G, B;
        Random random = new Random();
        R = Integer.toHexString(random.nextInt(256)).toUpperCase();
        G = Integer.toHexString(random.nextInt(256)).toUpperCase();
        B = Integer.toHexString(random.nextInt(256)).toUpperCase();

        // Integer.toHexString gives one digit below 16, e.g. 10 becomes "A"; padding makes it "0A"
        // so each channel always has two characters.
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;

        return "#" + R + G + B;
    }
}

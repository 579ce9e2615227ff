/*
 * Binds activity content items from HomeDataResponse into RecyclerView rows with an image, a short
 * name, a price, a struck-through original price and a stock line whose number is coloured apart
 * from its surrounding text. setData keeps at most six items and redraws them all, and addData
 * appends without a cap. update swaps one item in place and redraws only that row, so its position
 * must already exist in the list.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.vondear.rxtool.RxTextTool;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsListType4Adapter extends BaseRecycleAdapter<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> {


    private BaseRecycleHolder baseRecycleHolder;

    public HomeGoodsListType4Adapter(Context context, int resourceId) {
        super(context, new ArrayList(), resourceId);
    }

    public HomeGoodsListType4Adapter(Context context, List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list, int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int i, HomeDataResponse.DataBean.ActivityListBean.ContentListBean listBean) {

        this.baseRecycleHolder = baseRecycleHolder;

        baseRecycleHolder
                .setImageViewURI(R.id.iv_goods, listBean.getImgUrl(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_goods_name, listBean.getShorterName())
                .setTextViewText(R.id.tv_rmb,  StringUtils.getString(R.string.rmb))
                .setTextViewTextStrikeThru(R.id.tv_origin_money,  StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(listBean.getOriginPrice(), true))




        ;

        TextView mMoney = baseRecycleHolder.getView(R.id.tv_money);
        // The price goes through changeF2Y with false before changeTVsize, while the original
        // price above uses true.
        mMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(listBean.getPrice(),false)));



        TextView mLeftPiece = baseRecycleHolder.getView(R.id.tv_left_piece);
        String source = listBean.getLowStr();
        if (!TextUtils.isEmpty(source)) {
            // Every digit in lowStr is collected in order, even when other characters separate the
            // digits.
            StringBuilder destNum = new StringBuilder();
            for (int j = 0; j < source.length(); j++) {
                char item = source.charAt(j);
                if ((item >= '0' && item <= '9')) {
                    destNum.append(item);
                }
            }
            // Splitting with limit -1 keeps a trailing empty part: "Only 12 left" gives "Only "
            // and " left", and "Left 12" gives "Left " and "", so both take the coloured path.
            String[] parts = source.split(String.valueOf(destNum), -1);
            // The length check covers text without digits, where splitting on an empty string
            // would break it into single characters; non-contiguous digits such as "1 of 5"
            // collect "15", which never occurs, so the text shows uncoloured.
            if (destNum.length() > 0 && parts.length > 1) {
                // Each setForegroundColor applies to the segment appended just before it, so the
                // number gets the second color and the text on either side gets the first.
                RxTextTool.getBuilder("")
                        .append(parts[0])
                        .setForegroundColor(Color.parseColor("#5FA77F"))
                        .append(String.valueOf(destNum))
                        .setForegroundColor(Color.parseColor("#F19A07"))
                        .append(parts[1])
                        .setForegroundColor(Color.parseColor("#5FA77F"))
                        .into(mLeftPiece);
            } else {
                mLeftPiece.setText(source);
            }
        } else {
            mLeftPiece.setText(source);
        }




        ImageView mGroupingFlae = baseRecycleHolder.getView(R.id.iv_grouping_flag);

        if (listBean.getInTheGroup()!=null && listBean.getInTheGroup() == 1){
            mGroupingFlae.setVisibility(View.GONE);
        }else{
            mGroupingFlae.setVisibility(View.GONE);
        }



    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> data) {
        list.clear();
        // Capped at six: 9 items leave indices 0 to 5; data must be non-null.
        if (data.size()>6){
            for (int i = 0; i < 6; i++) {
                list.add(data.get(i));

            }
        }else{
            list.addAll(data);
        }
        notifyDataSetChanged();
    }


    public void addData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> data) {
        int firstPosition = list.size();
        ;
        if (null != data) {
            list.addAll(data);
            notifyItemRangeInserted(firstPosition, data.size());
        }
    }
    /**
     * position must lie within 0 to size-1, since List.set throws otherwise.
     */
    public void update(HomeDataResponse.DataBean.ActivityListBean.ContentListBean data, int position){
        list.set(position,data);
        notifyItemChanged(position);
    }

}

/*
 * Binds activity content items from HomeDataResponse into RecyclerView rows with an image, a full
 * name, up to two tag labels and price text formatted by HelpUtil. bindView first looks each child
 * view up into instance fields and then fills them, so those fields only describe the row being
 * bound at that moment. setData replaces the list with no cap and redraws all rows. addData
 * appends and reports only the new range, and getItemCount reports the backing list size.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.AdapterMeasureHelper;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsListType5Adapter extends BaseRecycleAdapter<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> {



    private BaseRecycleHolder baseRecycleHolder;

    public HomeGoodsListType5Adapter(Context context, int resourceId) {
        super(context, new ArrayList(), resourceId);
    }

    public HomeGoodsListType5Adapter(Context context, List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list, int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int i, HomeDataResponse.DataBean.ActivityListBean.ContentListBean listBean) {

        this.baseRecycleHolder = baseRecycleHolder;

        // These fields are overwritten for each bound row, so code outside bindView must not read
        // them expecting a particular row.
        mIvGoods = baseRecycleHolder.getView(R.id.iv_goods);
        mTvGoodsName = baseRecycleHolder.getView(R.id.tv_goods_name);
        mLlActivity = baseRecycleHolder.getView(R.id.ll_activity);
        mTvActivity = baseRecycleHolder.getView(R.id.tv_activity);
        mLlActivity1 = baseRecycleHolder.getView(R.id.ll_activity_1);
        mTvActivity1 = baseRecycleHolder.getView(R.id.tv_activity_1);
        mTvRmb = baseRecycleHolder.getView(R.id.tv_rmb);
        mTvMoney = baseRecycleHolder.getView(R.id.tv_money);
        mTvOriginMoney = baseRecycleHolder.getView(R.id.tv_origin_money);


        // An empty image URL skips the Picasso load, so any pending load is cancelled and the
        // placeholder is shown instead.
        if (!TextUtils.isEmpty(listBean.getImgUrl())) {
            Picasso.with(context)
                    .load(listBean.getImgUrl()) // 远程文件
                    .placeholder(R.drawable.picasso_placeholder) // 占位图
                    .error(R.drawable.picasso_error) // 出错时显示
                    .into( mIvGoods); // 显示到哪个 ImageView 中去
        } else {
            Picasso.with(context).cancelRequest(mIvGoods);
            mIvGoods.setImageResource(R.drawable.picasso_placeholder);
        }
        mTvGoodsName.setText(listBean.getName()) ;


        // Tags map onto two label slots: an empty list hides both, one tag fills only the first
        // slot, and two or more fill both and drop the rest; each branch sets both visibilities
        // because rows are recycled.
        if (listBean.getTagList() .size()>0){
            if (listBean.getTagList() .size()>1){
                mLlActivity.setVisibility(View.VISIBLE);
                mTvActivity.setText(  listBean.getTagList() .get(0));

                mLlActivity1.setVisibility(View.VISIBLE);
                mTvActivity1.setText(  listBean.getTagList() .get(1));

            }else{
                mLlActivity.setVisibility(View.VISIBLE);
                mTvActivity.setText(   listBean.getTagList() .get(0));

                mLlActivity1.setVisibility(View.GONE);
            }
        }else{
            mLlActivity.setVisibility(View.GONE);
            mLlActivity1.setVisibility(View.GONE);
        }



        // HelpUtil fills both price views: the current price alone, and the original price
        // together with the current price.
        HelpUtil.end2TenThousand(listBean.getPrice(), mTvMoney) ;
        HelpUtil.end2TenThousandAlias(listBean.getPrice(),listBean.getOriginPrice(), mTvOriginMoney);



    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    private AdapterMeasureHelper mCardAdapterHelper = new AdapterMeasureHelper();

    private ImageView mIvGoods ;
    private TextView mTvGoodsName ;
    private LinearLayout mLlActivity ;
    private TextView mTvActivity ;
    private LinearLayout mLlActivity1 ;
    private TextView mTvActivity1 ;
    private TextView mTvRmb ;
    private TextView mTvMoney ;
    private TextView mTvOriginMoney ;






    @Override
    public int getItemCount() {
        // Reports exactly the number of items held, so the row count follows setData and addData.
        return list.size();
    }


    public void setData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> data) {
        // data must be non-null, and the whole list replaces the old one.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }


    public void addData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> data) {
        // The old size is the first new position, so 4 rows plus 3 new items reports positions 4
        // to 6; a null list leaves everything unchanged.
        int firstPosition = list.size();
        ;
        if (null != data) {
            list.addAll(data);
            notifyItemRangeInserted(firstPosition, data.size());
        }
    }
}

/*
 * Fills each collection_item row with an entry's title, creation time and type text, then passes
 * those three text views to FontSizeConfig with their base sizes.
 */
package com.tortano.university.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.university.R;
import com.tortano.university.bean.CollBean;
import com.tortano.university.utils.FontSizeConfig;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollBean.ListsBean, BaseViewHolder> {

    public CollectionAdapter(List<CollBean.ListsBean> data) {
        // Every entry uses the single collection_item layout, and the given list is kept as the
        // adapter's data.
        super(R.layout.collection_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CollBean.ListsBean item) {
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.date,item.getCreated());
        helper.setText(R.id.type,item.getType());

        FontSizeConfig.setTextSize((TextView) helper.getView(R.id.date), 12);
        FontSizeConfig.setTextSize((TextView) helper.getView(R.id.title), 16);
        FontSizeConfig.setTextSize((TextView) helper.getView(R.id.type), 10);
    }
}

/*
 * Lists menu entries as menu_item rows with a title and a group name. The name view is toggled per
 * position by comparing each entry's type with the entry before it.
 */
package com.tortano.university.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.university.R;
import com.tortano.university.bean.NewPagerBean;
import com.tortano.university.utils.FontSizeConfig;

import java.util.List;

public class NewsTypeAdapter extends BaseQuickAdapter<NewPagerBean.PageBean.NewsBean, BaseViewHolder> {

    public NewsTypeAdapter(List<NewPagerBean.PageBean.NewsBean> data) {
        super(R.layout.menu_item, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        // super runs convert, which fills the name text, before its visibility is decided below.
        super.onBindViewHolder(helper, position);

        // The type header is shown only where a new type group begins
        TextView type = (TextView) helper.getView(R.id.type);
        // Hiding first resets a recycled row that showed a header before.
        type.setVisibility(View.GONE);
        if (position == 0) {
            type.setVisibility(View.VISIBLE);
        }
        // Example: types A, A, B, A give headers on rows 0, 2 and 3. Only adjacent entries are
        // compared, so a type that appears again after another group gets a new header.
        if (position != 0 && getItem(position - 1).getType() != getItem(position).getType()) {
            type.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewPagerBean.PageBean.NewsBean homeBean) {
        baseViewHolder.setText(R.id.title, homeBean.getTitle());
        baseViewHolder.setText(R.id.type, homeBean.getName());
        FontSizeConfig.setTextSize((TextView) baseViewHolder.getView(R.id.type), 14);
        FontSizeConfig.setTextSize((TextView) baseViewHolder.getView(R.id.title), 16);
    }
}

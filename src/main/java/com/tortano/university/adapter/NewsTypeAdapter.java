package com.tortano.university.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.tortano.university.R;
import com.tortano.university.bean.NewPagerBean;
import com.tortano.university.utils.FontSizeConfig;

import java.util.List;

public class NewsTypeAdapter extends b_2<NewPagerBean.PageBean.NewsBean, c_2> {

    public NewsTypeAdapter(List<NewPagerBean.PageBean.NewsBean> data) {
        super(R.layout.menu_item, data);
    }

    @Override
    public void a(c_2 helper, int position) {
        super.a(helper, position);

        // The type header is shown only where a new type group begins
        TextView type = (TextView) helper.c(R.id.type);
        // Hidden first, so a row never keeps visibility set for another position.
        type.setVisibility(View.GONE);
        if (position == 0) {
            type.setVisibility(View.VISIBLE);
        }
        // Compares with the previous item's type. For example, types 1, 1, 2 show headers at
        // positions 0 and 2 only.
        if (position != 0 && f(position - 1).getType() != f(position).getType()) {
            type.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void a(c_2 baseViewHolder, NewPagerBean.PageBean.NewsBean homeBean) {
        baseViewHolder.a(R.id.title, homeBean.getTitle());
        // The header shows getName(), while grouping is decided by getType().
        baseViewHolder.a(R.id.type, homeBean.getName());
        FontSizeConfig.setTextSize((TextView) baseViewHolder.c(R.id.type), 14);
        FontSizeConfig.setTextSize((TextView) baseViewHolder.c(R.id.title), 16);
    }
}

package com.tortano.university.adapter;

import android.widget.TextView;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.tortano.university.R;
import com.tortano.university.bean.CollBean;
import com.tortano.university.utils.FontSizeConfig;

import java.util.List;

public class CollectionAdapter extends b_2<CollBean.ListsBean, c_2> {

    public CollectionAdapter(List<CollBean.ListsBean> data) {
        super(R.layout.collection_item, data);
    }


    @Override
    protected void a(c_2 helper, CollBean.ListsBean item) {
        // Binds title, creation date and type text from the item.
        helper.a(R.id.title,item.getTitle());
        helper.a(R.id.date,item.getCreated());
        helper.a(R.id.type,item.getType());

        // Sizes are set on every call, so these views always end at date 12, title 16 and type 10.
        FontSizeConfig.setTextSize((TextView) helper.c(R.id.date), 12);
        FontSizeConfig.setTextSize((TextView) helper.c(R.id.title), 16);
        FontSizeConfig.setTextSize((TextView) helper.c(R.id.type), 10);
    }
}

package com.tortano.university.adapter;

import android.widget.TextView;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.tortano.university.R;
import com.tortano.university.bean.MessageBean;
import com.tortano.university.utils.FontSizeConfig;

import java.util.List;

public class MessageAdapter extends b_2<MessageBean.ListsBean, c_2> {
    public MessageAdapter( List<MessageBean.ListsBean> data) {
        super(R.layout.message_item, data);


    }
    /**
     * Binds title and send time, then sets their sizes to 16 and 12 on every call.
     */
    @Override
    protected void a(c_2 helper, MessageBean.ListsBean item) {
        helper.a(R.id.title,item.getTitle());
        helper.a(R.id.date,item.getSend_time());

        FontSizeConfig.setTextSize((TextView) helper.c(R.id.title), 16);
        FontSizeConfig.setTextSize((TextView) helper.c(R.id.date), 12);
    }
}

/*
 * Binds message entries into message_item rows, showing each entry's title and send time and
 * sizing both through FontSizeConfig.
 */
package com.tortano.university.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.university.R;
import com.tortano.university.bean.MessageBean;
import com.tortano.university.utils.FontSizeConfig;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.ListsBean, BaseViewHolder> {
    public MessageAdapter( List<MessageBean.ListsBean> data) {
        super(R.layout.message_item, data);


    }
    @Override
    protected void convert(BaseViewHolder helper, MessageBean.ListsBean item) {
        // Only the title and send time are read from the entry.
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.date,item.getSend_time());

        FontSizeConfig.setTextSize((TextView) helper.getView(R.id.title), 16);
        FontSizeConfig.setTextSize((TextView) helper.getView(R.id.date), 12);
    }
}

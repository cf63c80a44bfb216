package com.tortano.university.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.tortano.university.R;
import com.tortano.university.utils.FontSizeConfig;

import java.util.List;

public class TopTitleAdapter extends b_2<String, c_2> {
    private int selectedPosition=0;

    public TopTitleAdapter(List<String> data) {
        super(R.layout.kikunami_top_item, data);
    }


    @Override
    public void a(c_2 helper, int position) {
        super.a(helper, position);
        TextView mTextView = (TextView) helper.c(R.id.item_text);
        // Reset first so a row selected earlier goes back to enabled and black. Only the selected
        // position becomes disabled and red.
        mTextView.setEnabled(true);
        mTextView.setTextColor(Color.parseColor("#000000"));
        if (selectedPosition == position) {
            mTextView.setEnabled(false);
            mTextView.setTextColor(Color.parseColor("#AC1E1A"));
        }
        FontSizeConfig.setTextSize(mTextView,14);
    }

    @Override
    protected void a(c_2 baseViewHolder, String item) {
        baseViewHolder.a(R.id.item_text, item);
    }

    /**
     * This only stores the index. A row shows the change the next time a(helper, position) runs
     * for it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

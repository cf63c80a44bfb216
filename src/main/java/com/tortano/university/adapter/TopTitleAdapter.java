/*
 * Shows title strings in kikunami_top_item rows. The row at selectedPosition is disabled and
 * colored #AC1E1A, and all others are enabled with the text_primary color.
 */
package com.tortano.university.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.university.R;
import com.tortano.university.utils.FontSizeConfig;

import java.util.List;

public class TopTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first title is highlighted until another index is set.
     */
    private int selectedPosition=0;

    public TopTitleAdapter(List<String> data) {
        super(R.layout.kikunami_top_item, data);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);
        TextView mTextView = (TextView) helper.getView(R.id.item_text);
        // The enabled state and color are reset on every bind before the selected check, so a
        // recycled row that was selected does not stay disabled or red.
        mTextView.setEnabled(true);
        mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), R.color.text_primary));
        if (selectedPosition == position) {
            mTextView.setEnabled(false);
            mTextView.setTextColor(Color.parseColor("#AC1E1A"));
        }
        FontSizeConfig.setTextSize(mTextView,14);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.item_text, item);
    }

    /**
     * This only stores the index. A row shows the change the next time onBindViewHolder(helper, position) runs
     * for it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

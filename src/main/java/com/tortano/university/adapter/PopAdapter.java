/*
 * Shows a single-choice list of strings in pop_item rows. The row at selectedPosition is colored
 * #AC1E1A, and every other row uses the text_primary color.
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

public class PopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called. An index
     * outside the list highlights no row.
     */
    private int selectedPosition=0;

    public PopAdapter(List<String> data) {
        super(R.layout.pop_item, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);
        TextView textView=  (TextView) helper.getView(R.id.pop_item_text);
        if(selectedPosition==position){
            textView.setTextColor(Color.parseColor("#AC1E1A"));
        }else{
            // Resetting the color here keeps a recycled row from keeping the highlight of a
            // previous position.
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text_primary));

        }

        FontSizeConfig.setTextSize(textView,14);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.pop_item_text, item);
    }

    /**
     * This only stores the index. Rows are recolored only when they are next bound, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

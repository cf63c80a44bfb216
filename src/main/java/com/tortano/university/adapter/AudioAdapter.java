/*
 * Binds audio list entries into kikunami_item rows. Each row shows the title, the publish time, a
 * play count and a cover loaded by Glide with a placeholder. Its play icon is an animated asset
 * GIF when the entry's play flag is set and a static listen icon otherwise.
 */
package com.tortano.university.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.university.R;
import com.tortano.university.bean.AudioBean;
import com.tortano.university.utils.FontSizeConfig;

import java.util.List;

public class AudioAdapter extends BaseQuickAdapter<AudioBean.ListsBean, BaseViewHolder> {


    public AudioAdapter(List<AudioBean.ListsBean> data) {
        // Every entry uses the one kikunami_item layout, and the given list becomes the adapter's
        // data.
        super(R.layout.kikunami_item, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AudioBean.ListsBean homeBean) {
        baseViewHolder.setText(R.id.title, homeBean.getTitle());
        baseViewHolder.setText(R.id.date, homeBean.getPublish_time());
        // The count is wrapped in fixed text, so a view count of 12 reads 播放：12次.
        baseViewHolder.setText(R.id.count,"播放："+homeBean.getView_count()+"次");
        Glide.with(mContext).load(homeBean.getCover()).centerCrop().placeholder(R.mipmap.video).into((ImageView) baseViewHolder.getView(R.id.image));

        ImageView play = (ImageView) baseViewHolder.getView(R.id.play);
        // Both branches set the icon, so a recycled row that showed the GIF is reset when it is
        // bound to an entry that is not playing.
        if (homeBean.isPlay()) {
            Glide.with(mContext).load("file:///android_asset/playing.gif").asGif().into(play);
        }else{
            play.setImageResource(R.mipmap.icon_listen);

        }
        FontSizeConfig.setTextSize((TextView) baseViewHolder.getView(R.id.count), 12);
        FontSizeConfig.setTextSize((TextView) baseViewHolder.getView(R.id.title), 16);
        FontSizeConfig.setTextSize((TextView) baseViewHolder.getView(R.id.date), 12);
    }
}

package com.tortano.university.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.g_2;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.tortano.university.R;
import com.tortano.university.bean.AudioBean;
import com.tortano.university.utils.FontSizeConfig;

import java.util.List;

public class AudioAdapter extends b_2<AudioBean.ListsBean, c_2> {


    public AudioAdapter(List<AudioBean.ListsBean> data) {
        super(R.layout.kikunami_item, data);
    }

    /**
     * This only calls through to super and adds nothing.
     */
    @Override
    public void a(c_2 helper, int position) {
        super.a(helper, position);
    }

    @Override
    protected void a(c_2 baseViewHolder, AudioBean.ListsBean homeBean) {
        baseViewHolder.a(R.id.title, homeBean.getTitle());
        baseViewHolder.a(R.id.date, homeBean.getPublish_time());
        // For example, a view count of 3 gives the label 播放：3次.
        baseViewHolder.a(R.id.count,"播放："+homeBean.getView_count()+"次");
        g_2.b(b).a(homeBean.getCover()).a().a(R.mipmap.video).a((ImageView) baseViewHolder.c(R.id.image));

        ImageView play = (ImageView) baseViewHolder.c(R.id.play);
        // Both branches set the play image, so a row never keeps the other state's icon. The
        // playing item shows the animated asset.
        if (homeBean.isPlay()) {
            g_2.b(b).a("file:///android_asset/playing.gif").h().a(play);
        }else{
            play.setImageResource(R.mipmap.icon_listen);

        }
        // Count and date are 12 and title is 16, reapplied on every call.
        FontSizeConfig.setTextSize((TextView) baseViewHolder.c(R.id.count), 12);
        FontSizeConfig.setTextSize((TextView) baseViewHolder.c(R.id.title), 16);
        FontSizeConfig.setTextSize((TextView) baseViewHolder.c(R.id.date), 12);
    }
}

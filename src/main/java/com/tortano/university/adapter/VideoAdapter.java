package com.tortano.university.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.g_2;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.tortano.university.R;
import com.tortano.university.application.MyApplication;
import com.tortano.university.bean.MediaBean;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.utils.FontSizeConfig;
import com.tortano.university.utils.ShareHelper;

import java.util.List;

/**
 * Video list. A play by a logged-in user raises that row's count and reports its position to the
 * listener.
 */
public class VideoAdapter extends b_2<MediaBean.ListsBean, c_2> {
    public interface OnPlayCompleteListener {
        void onPlayComplete(int postion);
    }
     private OnPlayCompleteListener listener;



    public VideoAdapter(List<MediaBean.ListsBean> data) {
        super(R.layout.video_item, data);
    }

    @Override
    public void a(final c_2 helper,  final int position) {
        super.a(helper, position);
        JZVideoPlayerStandard videoPlayerStandard= (JZVideoPlayerStandard) helper.c(R.id.video);
        // Rows without the video view get no play callback.
        if(videoPlayerStandard!=null){
            videoPlayerStandard.setListener(new JZVideoPlayer.b() {
                @Override
                public void a() {
                    // Plays without login change nothing: no broadcast, no count change, no
                    // listener call.
                    if(MyApplication.loggedIn){
                        Intent intent = new Intent();
                        // The pause action is broadcast before the play is counted.
                        intent.setAction("com.tortano.action.PAUSE_MSG");
                        b.sendBroadcast(intent);
                        // The count is raised on the data item and shown at once. For example, 7
                        // becomes 8 and the label reads 播放：8次.
                        f(position).setView_count(f(position).getView_count()+1);
                        helper.a(R.id.count,"播放："+f(position).getView_count()+"次");
                        // The listener is optional and receives the position captured when this
                        // row was bound.
                        if(listener!=null){
                            listener.onPlayComplete(position);
                        }
                        return;
                    }

                }
            });
        }
        helper.c(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(b.getApplicationContext(),f(position).getUrl(),f(position).getTitle(),"",f(position).getCover());
            }
        });
        helper.c(R.id.comment_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment page for this row with its id, title, cover and comment URL,
                // and type fixed to media.
                Intent intent=new Intent(b, NewsDetailsActivity.class);
                intent.putExtra("title","评论");
                intent.putExtra("id",f(position).getId());
                intent.putExtra("titles",f(position).getTitle());
                intent.putExtra("image",f(position).getCover());
                intent.putExtra("url",f(position).getComment_url());
                intent.putExtra("isComment",true);
                intent.putExtra("type","media");
                b.startActivity(intent);
            }
        });
    }

    @Override
    protected void a(c_2 baseViewHolder, MediaBean.ListsBean homeBean) {
        final JZVideoPlayerStandard videoPlayerStandard= (JZVideoPlayerStandard) baseViewHolder.c(R.id.video);
        videoPlayerStandard.setUp(homeBean.getSource(),1, homeBean.getTitle());
        g_2.b(b).a(homeBean.getCover()).a(R.mipmap.video).a().a(videoPlayerStandard.ab);

        baseViewHolder.a(R.id.title, homeBean.getTitle());
        baseViewHolder.a(R.id.date, homeBean.getPublish_time());
        baseViewHolder.a(R.id.count,"播放："+homeBean.getView_count()+"次");
        FontSizeConfig.setTextSize((TextView) baseViewHolder.c(R.id.title), 16);
        FontSizeConfig.setTextSize((TextView) baseViewHolder.c(R.id.date), 12);
        FontSizeConfig.setTextSize((TextView) baseViewHolder.c(R.id.count), 12);

    }



    /**
     * Only one listener is kept, and null stops play notifications.
     */
    public void setListener(OnPlayCompleteListener listener){
        this.listener=listener;
    }
}

/*
 * Shows video entries, each with an embedded JZVideoPlayerStandard, a share button and a comment
 * entry. convert fills the player and texts from the entry. onBindViewHolder runs convert through
 * super, then attaches per-position actions: a Runnable kept as the player's tag, a share handler
 * that gives url, title and cover to ShareHelper, and a comment handler that opens
 * NewsDetailsActivity. The optional OnPlayStartListener receives the position of each counted
 * play.
 */
package com.tortano.university.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.university.R;
import com.tortano.university.application.MyApplication;
import com.tortano.university.bean.MediaBean;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.utils.FontSizeConfig;
import com.tortano.university.utils.ShareHelper;

import java.util.List;

/**
 * Video list. A play while the audio service is started raises that row's count and reports its
 * position to the listener.
 */
public class VideoAdapter extends BaseQuickAdapter<MediaBean.ListsBean, BaseViewHolder> {
    /**
     * Receives the adapter position of the row whose play was counted.
     */
    public interface OnPlayStartListener {
        void onPlayStart(int position);
    }
     /**
      * May stay null, because the play Runnable checks for null before calling it.
      */
     private OnPlayStartListener listener;



    public VideoAdapter(List<MediaBean.ListsBean> data) {
        super(R.layout.video_item, data);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder helper,  final int position) {
        super.onBindViewHolder(helper, position);
        JZVideoPlayerStandard videoPlayerStandard= (JZVideoPlayerStandard) helper.getView(R.id.video);
        if(videoPlayerStandard!=null){
            // The Runnable is stored as the view's tag, not run here. It does its work only when
            // it is taken from the tag and run.
            videoPlayerStandard.setTag(new Runnable() {
                @Override
                public void run() {
                    // While the audio service is not started, a play changes nothing: no
                    // broadcast, no count change, no listener call.
                    if(MyApplication.audioServiceStarted){
                        Intent intent = new Intent();
                        // Broadcasts the com.tortano.action.PAUSE_MSG action to any receiver
                        // registered for it.
                        intent.setAction("com.tortano.action.PAUSE_MSG");
                        mContext.sendBroadcast(intent);
                        // The count is raised in the entry itself, and the row's text is rewritten
                        // directly without a notify call. Example: a count of 41 becomes 42, and
                        // the row reads 播放：42次.
                        getItem(position).setView_count(getItem(position).getView_count()+1);
                        helper.setText(R.id.count,"播放："+getItem(position).getView_count()+"次");
                        if(listener!=null){
                            listener.onPlayStart(position);
                        }
                        return;
                    }

                }
            });
        }
        helper.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the application context to ShareHelper rather than the adapter's context.
                ShareHelper.share(mContext.getApplicationContext(),getItem(position).getUrl(),getItem(position).getTitle(),"",getItem(position).getCover());
            }
        });
        helper.getView(R.id.comment_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details screen in comment mode, passing the entry's id, title, cover,
                // comment URL and the type "media".
                Intent intent=new Intent(mContext, NewsDetailsActivity.class);
                intent.putExtra("title","评论");
                intent.putExtra("id",getItem(position).getId());
                intent.putExtra("titles",getItem(position).getTitle());
                intent.putExtra("image",getItem(position).getCover());
                intent.putExtra("url",getItem(position).getComment_url());
                intent.putExtra("isComment",true);
                intent.putExtra("type","media");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MediaBean.ListsBean homeBean) {
        final JZVideoPlayerStandard videoPlayerStandard= (JZVideoPlayerStandard) baseViewHolder.getView(R.id.video);
        videoPlayerStandard.setUp(homeBean.getSource(),1, homeBean.getTitle());
        // The cover is loaded into the player's own thumbImageView, with the video placeholder
        // shown until it arrives.
        Glide.with(mContext).load(homeBean.getCover()).placeholder(R.mipmap.video).centerCrop().into(videoPlayerStandard.thumbImageView);

        baseViewHolder.setText(R.id.title, homeBean.getTitle());
        baseViewHolder.setText(R.id.date, homeBean.getPublish_time());
        baseViewHolder.setText(R.id.count,"播放："+homeBean.getView_count()+"次");
        FontSizeConfig.setTextSize((TextView) baseViewHolder.getView(R.id.title), 16);
        FontSizeConfig.setTextSize((TextView) baseViewHolder.getView(R.id.date), 12);
        FontSizeConfig.setTextSize((TextView) baseViewHolder.getView(R.id.count), 12);

    }



    /**
     * Replaces any previous listener. Passing null stops play notifications, since the Runnable
     * checks for null.
     */
    public void setListener(OnPlayStartListener listener){
        this.listener=listener;
    }
}

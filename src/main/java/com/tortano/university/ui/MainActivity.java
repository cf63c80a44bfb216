/*
 * Hosts the four main tabs in a NoScrollViewPager, switched by a RadioGroup. It also drives a mini
 * audio bar through broadcasts. PlayReceiver listens for PLAY, PAUSE and CONTINUE actions, shows
 * the bar and keeps the playing flag and the icon in step. The play button sends PAUSE or CONTINUE
 * depending on that flag, and close sends STOP. A "url" extra opens the detail screen at launch.
 * onDestroy stops AudioService and unregisters the receiver. Pressing Back twice within two
 * seconds exits the process.
 */
package com.tortano.university.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.tortano.university.R;
import com.tortano.university.adapter.FragmentAdapter;
import com.tortano.university.application.MyApplication;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.fragment.HomeFragment;
import com.tortano.university.fragment.MediaFragment;
import com.tortano.university.fragment.SelfFragment;
import com.tortano.university.fragment.VideoVFragment;
import com.tortano.university.service.AudioService;
import com.tortano.university.utils.ToastUtils;
import com.tortano.university.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vp)
    NoScrollViewPager viewPager;
    @BindView(R.id.rg_btn)
    RadioGroup rgBtn;
    @BindView(R.id.audio_title)
    TextView audioTitle;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.audio_layout)
    LinearLayout audioLayout;

    private List<BaseFragment> fragments;
    private PlayReceiver playReceiver;
    private boolean playing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // With a non-empty "url" the detail screen is started on top of this one, and the tabs
        // below are still built as usual.
        String url = getIntent().getStringExtra("url");
        if(!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this,NewsDetailsActivity.class);
            intent.putExtra("title","消息详情");
            intent.putExtra("url",url);
            intent.putExtra("isIslodurl",true);
            startActivity(intent);
        }
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new VideoVFragment());
        fragments.add(new MediaFragment());
        fragments.add(new SelfFragment());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count, so all four fragments stay alive instead of being
        // recreated when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        rgBtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The indices follow the order the fragments were added above, so reordering that
                // list means changing these cases too.
                switch (checkedId) {
                    case R.id.home:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.video:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.media:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.self:
                        viewPager.setCurrentItem(3);
                        break;
                }
            }
        });
        // The bar stays hidden until a PLAY_MSG broadcast arrives.
        audioLayout.setVisibility(View.GONE);
        playReceiver = new PlayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tortano.action.PLAY_MSG");
        intentFilter.addAction("com.tortano.action.PAUSE_MSG");
        intentFilter.addAction("com.tortano.action.CONTINUE_MSG");
        // Registered here and unregistered in onDestroy; the null check there covers a destroy
        // that happens before initView ran.
        registerReceiver(playReceiver,intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar flag is added before super.onCreate, and only on KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The flag is shared through MyApplication and is reset after stopping, so another destroy
        // does not stop the service again.
        if(MyApplication.audioServiceStarted) {
            stopService(new Intent(this,AudioService.class));
            MyApplication.audioServiceStarted = false;
        }
        if(playReceiver != null) {
            unregisterReceiver(playReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The video player gets the key first; when backPress reports true, the press is consumed
        // and the exit logic below does not run.
        if (JZVideoPlayer.backPress()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // lastBackTime starts at 0, so the first press always shows the toast. For example, a
            // press at 10000 ms stores 10000, and a press at 11500 ms is 1500 ms later, which is
            // within 2000 ms, so the app finishes and exits.
            if ((System.currentTimeMillis() - lastBackTime) > 2*1000) {
                ToastUtils.show("再按一次退出程序");
                lastBackTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All videos are released whenever this screen pauses, so playback never continues behind
        // another screen.
        JZVideoPlayer.releaseAllVideos();
    }

    @OnClick({R.id.play, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play:
                // This handler never changes playing itself. The activity receives its own PAUSE
                // or CONTINUE broadcast, and PlayReceiver then flips the flag and the icon.
                if(playing) {
                    Intent intent = new Intent();
                    intent.setAction("com.tortano.action.PAUSE_MSG");
                    sendBroadcast(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("com.tortano.action.CONTINUE_MSG");
                    sendBroadcast(intent);
                }
                break;
            case R.id.close:
                audioLayout.setVisibility(View.GONE);
                Intent intent = new Intent();
                // STOP_MSG is not among the receiver's actions, so hiding the bar here is the only
                // change this screen makes.
                intent.setAction("com.tortano.action.STOP_MSG");
                sendBroadcast(intent);
                break;
        }
    }

    private long lastBackTime = 0;
    
    /**
     * The class is an inner, non-static class, so it reaches the activity's views and the playing
     * flag directly. It receives only the three actions registered in initView.
     */
    public class PlayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.tortano.action.PLAY_MSG":
                    audioLayout.setVisibility(View.VISIBLE);
                    // Each PLAY_MSG replaces the title shown in the bar.
                    audioTitle.setText(intent.getStringExtra("title"));
                    playing = true;
                    play.setImageResource(R.drawable.icon_pause);
                    break;
                case "com.tortano.action.PAUSE_MSG":
                    playing = false;
                    play.setImageResource(R.drawable.icon_play);
                    break;
                case "com.tortano.action.CONTINUE_MSG":
                    playing = true;
                    play.setImageResource(R.drawable.icon_pause);
                    break;
            }
        }
    }
}

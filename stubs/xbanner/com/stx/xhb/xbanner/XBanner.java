// Stand-in for XBanner (com.stx.xhb.xbanner), written from the app's calls.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one image page per model on a ViewPager, each filled by the caller's {@link XBannerAdapter}, the
 * current page's tip in a line at the bottom, taps reported by position, and auto play that turns the pages.
 */
public class XBanner extends RelativeLayout {
    private static final int AUTO_PLAY_TIME = 5000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private final ViewPager mViewPager;
    private final TextView mTipTextView;
    private final BannerPagerAdapter mPagerAdapter = new BannerPagerAdapter();
    private List<?> mModels = new ArrayList<>();
    private List<String> mTipData;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mModels.size();
            if (count > 1) {
                // From the last page, play jumps back to page 0 without animation; XBanner itself
                // loops on without a visible jump.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, AUTO_PLAY_TIME);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mPagerAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipTextView = new TextView(context);
        mTipTextView.setTextColor(Color.WHITE);
        mTipTextView.setBackgroundColor(0x66000000);
        mTipTextView.setSingleLine(true);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mTipTextView.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mTipTextView, tipParams);
        mTipTextView.setVisibility(GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    /** The pages' models (passed back to the adapter) and their tips, which may be null. */
    public void setData(List<?> models, List<String> tips) {
        mModels = models == null ? new ArrayList<>() : models;
        mTipData = tips;
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        showTip(0);
    }

    /** The adapter that fills each page's image; setting it fills the pages again. */
    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        mPagerAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        postDelayed(mAutoPlayTask, AUTO_PLAY_TIME);
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    private void showTip(int position) {
        boolean hasTip = mTipData != null && position < mTipData.size();
        mTipTextView.setText(hasTip ? mTipData.get(position) : "");
        mTipTextView.setVisibility(hasTip ? VISIBLE : GONE);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, mModels.get(position), page, position);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /** Pages are made again on every change, so new data or a new adapter shows at once. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}

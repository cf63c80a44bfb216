/*
 * Shows a news list in five row layouts chosen by each item's type, and lets a signed-in user add
 * or cancel a collection from a row. A tap on the collect label starts a request on a
 * CollectPresenter, which reports back to this adapter as its Callback; onSuccess then flips the
 * label, the item's flag and the list. The requesting flag allows one request at a time, and a tap
 * with no current user opens the login screen instead. An RxBus subscription clears the flag of
 * the item whose id matches an event of this category. The subscription is disposed when the
 * adapter leaves its RecyclerView or the lifecycle reaches ON_DESTROY.
 */
package com.tortano.university.adapter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.university.R;
import com.tortano.university.application.MyApplication;
import com.tortano.university.bean.CollBean;
import com.tortano.university.bean.NewsBean;
import com.tortano.university.callback.Callback;
import com.tortano.university.presenter.CollectPresenter;
import com.tortano.university.ui.LoginActivity;
import com.tortano.university.utils.FontSizeConfig;
import com.tortano.university.utils.ImageLoader;
import com.tortano.university.utils.RxBus;
import com.tortano.university.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class NewsAdapter extends BaseMultiItemQuickAdapter<NewsBean.ListsBean, BaseViewHolder> implements Callback<String>, LifecycleObserver {
    /**
     * These remember the row and item of the request in flight, so onSuccess can update them; a
     * rebind then corrects a row that shows another item by the time the reply comes.
     */
    private TextView lastCollectView;

    /**
     * Built with this adapter as its callback, so onSuccess and onError below receive every add
     * and cancel result.
     */
    private CollectPresenter collectPresenter;
    private NewsBean.ListsBean lastClickedBean;
    /**
     * Compared with the type of bus events, and mapped to the type code sent when cancelling.
     */
    private String category;
    /**
     * Set when a request starts and cleared in both onSuccess and onError. While it is true, taps
     * on any row's collect label are ignored, so the recorded row and item always belong to the
     * single request in flight.
     */
    private boolean requesting=false;
    /** The bus subscription, ended when a new adapter replaces this one or the screen is destroyed. */
    private Disposable collectEvents;

    /**
     * category must not be null: the bus handler calls category.equals on it, and switching on a
     * null String in the click handler throws NullPointerException.
     */
    public NewsAdapter(List<NewsBean.ListsBean> data,final String category) {
        super(data);
        // The keys are the values getItemType() returns. convert loads images for types 1 to 4,
        // and type 0 (text_item) loads none.
        addItemType(0, R.layout.text_item);
        addItemType(1, R.layout.image_left_item);
        addItemType(2, R.layout.image_right_item);
        addItemType(3, R.layout.three_item);
        addItemType(4, R.layout.big_item);

        collectPresenter=new CollectPresenter(this);
        this.category=category;

        // A collection removed elsewhere clears the flag on the matching item of this category
        collectEvents = RxBus.getInstance().toObservable(CollBean.ListsBean.class).subscribe(new io.reactivex.functions.Consumer<CollBean.ListsBean>() {
            // Looks through the current data for the first item whose id equals the event's sid,
            // clears its flag and redraws the whole list. Events of another category, or with no
            // matching id, change nothing. Example: an event of this category with sid "42" clears
            // the item whose id is "42".
            public void onCollectEvent(CollBean.ListsBean data) throws Exception {
                if(category.equals(data.getType())){
                    for( NewsBean.ListsBean newsBean:getData()){
                        // equals is called on the item's id, so every item here needs a non-null
                        // id.
                        if(newsBean.getId().equals(data.getSid())){
                            newsBean.setIs_colect(false);
                            notifyDataSetChanged();
                            // Stopping at the first match means a later item with the same id
                            // keeps its flag.
                            return;
                        }
                    }
                }
            }

            // RxJava calls accept for each bus emission, and it only forwards to onCollectEvent.
            @Override
            public void accept(CollBean.ListsBean data) throws Exception {
                onCollectEvent(data);
            }
        });
    }

    /**
     * The RecyclerView's context must implement LifecycleOwner, or the cast below throws
     * ClassCastException. Registering is what lets endCollectEvents run on ON_DESTROY.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        ((LifecycleOwner) recyclerView.getContext()).getLifecycle().addObserver(this);
    }

    /**
     * Detaching unregisters the observer and disposes the bus subscription. The constructor is the
     * only place that subscribes, so an adapter that is attached again receives no further bus
     * events.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        ((LifecycleOwner) recyclerView.getContext()).getLifecycle().removeObserver(this);
        endCollectEvents();
    }

    /**
     * Runs both on ON_DESTROY and from onDetachedFromRecyclerView, so it can be called twice.
     * Disposing an RxJava Disposable a second time has no effect.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void endCollectEvents() {
        collectEvents.dispose();
    }

    /**
     * Binds one row. It loads the images its layout needs, fills and sizes the texts, draws the
     * collect label from the item's flag, and installs a click listener that captures this item
     * and label.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewsBean.ListsBean item) {
         final TextView collectView = (TextView) helper.getView(R.id.collection);

        switch (item.getItemType()) {
            case 1:
                ImageLoader.loadImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.item_img));
                break;
            case 2:
                ImageLoader.loadImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.item_img));
                break;
            case 3:
                // Type 3 reads indexes 0, 1 and 2 of the cover list, so such an item needs at
                // least three covers, or get throws IndexOutOfBoundsException.
                ImageLoader.loadImage(mContext, item.getCover_list().get(0), (ImageView) helper.getView(R.id.image1));
                ImageLoader.loadImage(mContext, item.getCover_list().get(1), (ImageView) helper.getView(R.id.image2));
                ImageLoader.loadImage(mContext, item.getCover_list().get(2), (ImageView) helper.getView(R.id.image3));

                break;
            case 4:
                ImageLoader.loadImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.image_big));
                break;
            default:
                break;
        }

        helper.setText(R.id.author, "作者:" + item.getAuthor());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.date, item.getPublish_time());
        // Appending "" turns the count into a String, so the CharSequence overload of setText is
        // used rather than the one that takes a string resource id.
        helper.setText(R.id.comment_num, item.getView_count() + "");

        FontSizeConfig.setTextSize((TextView) helper.getView(R.id.author), 12);
        FontSizeConfig.setTextSize((TextView) helper.getView(R.id.title), 16);
        FontSizeConfig.setTextSize((TextView) helper.getView(R.id.date), 12);
        FontSizeConfig.setTextSize((TextView) helper.getView(R.id.comment_num), 12);
        FontSizeConfig.setTextSize(collectView, 12);

        // Both branches set both the text and the icon, so a recycled row never keeps the collect
        // state of the item it showed before.
        if (item.isIs_colect()) {
            collectView.setText("已收藏");
            Drawable drawable=mContext.getResources().getDrawable(R.mipmap.icon_collection);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set first from
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectView.setCompoundDrawables(drawable, null, null, null);

        }else{
            collectView.setText("收藏");
            Drawable drawable=mContext.getResources().getDrawable(R.mipmap.icon_collection_no);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectView.setCompoundDrawables(drawable, null, null, null);
        }

        // A new listener is set on every bind, so it always refers to the item this row currently
        // shows.
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while any request is running is dropped, not queued.
                if(!requesting){
                    // With no signed-in user, the login screen opens and requesting stays false,
                    // so a later tap tries again.
                    if(MyApplication.currentUser==null){
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));

                    }else{
                        requesting=true;
                        // The item's flag picks the action: a collected item is cancelled by id
                        // and type code, and an uncollected one is added with its title, url, type
                        // and id.
                        if(item.isIs_colect()){
                            String collType="1";
                            // An unlisted category keeps the default code "1". Example: category
                            // "师大掠影" sends "3".
                            switch (category) {
                                case "师大要闻":
                                    collType="1";
                                    break;
                                case "媒体师大":
                                    collType="2";

                                    break;
                                case "师大掠影":
                                    collType="3";

                                    break;
                                case "师大观澜":
                                    collType="4";

                                    break;
                                default:
                                    break;
                            }
                            collectPresenter.cancelCollect(item.getId(), collType);
                        }else{
                            collectPresenter.addCollect(item.getTitle(),item.getUrl(),item.getType(),item.getId());
                        }
                        lastCollectView=collectView;
                        lastClickedBean=item;
                    }
                }
            }
        });
    }

    /**
     * After toasting the reply, its text decides the new state. Exactly "取消成功" marks the recorded
     * item uncollected, and any other success text marks it collected.
     */
    @Override
    public void onSuccess(String data) {
        requesting=false;
        ToastUtils.show(data);
        if(data.equals("取消成功")){
            // lastCollectView and lastClickedBean are set together, so a non-null view also means
            // a recorded item. Before the first request both are null and nothing is updated.
            if(lastCollectView!=null){
                lastCollectView.setText("收藏");
                Drawable drawable=mContext.getResources().getDrawable(R.mipmap.icon_collection_no);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                lastCollectView.setCompoundDrawables(drawable, null, null, null);
                lastClickedBean.setIs_colect(false);
            }
        }else {
            if(lastCollectView!=null){
                lastCollectView.setText("已收藏");
                Drawable drawable=mContext.getResources().getDrawable(R.mipmap.icon_collection);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                lastCollectView.setCompoundDrawables(drawable, null, null, null);
                lastClickedBean.setIs_colect(true);
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        // Clearing the flag lets the user tap again. The label and the item's flag keep their
        // previous state.
        requesting=false;
        ToastUtils.show(msg);
    }
}

/*
 * Base for fragments that keep one inflated root view, bind it with ButterKnife and own a
 * presenter. onCreateView reuses the cached root view when there is one, binds it, calls initView
 * and subscribes to String events from RxBus; onActivityCreated then calls initData. refreshData,
 * initView, initData and onVisibilityChanged are empty hooks for subclasses. onDestroyView undoes
 * the binding, detaches the cached view from its old parent, disposes the presenter and ends the
 * RxBus subscription.
 */
package com.tortano.university.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortano.university.presenter.BasePresenter;
import com.tortano.university.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {


    public T presenter;
    Unbinder unbinder;

    private Disposable disposable;

    public FragmentActivity activity;

    /**
     * Kept after onDestroyView, so a recreated view reuses the same widgets and listeners instead
     * of inflating again.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        // A new subscription is made on each onCreateView and disposed in onDestroyView; events
        // arrive on the main thread, and only the exact string "sizegear" triggers refreshData.
        disposable = RxBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (!TextUtils.isEmpty(s) && "sizegear".equals(s)) {
                            //在此处进行相应的刷新操作
                            refreshData();
                        }

                    }
                });

        return rootView;
    }

    public void refreshData() {


    }

    public void initData(){

    }


    /**
     * 获取fragment layout
     */
    public abstract int getLayoutId();


    /**
     * Looks up the platform dimension named status_bar_height and returns 0 if the id lookup finds
     * nothing; it needs activity, which is set only once onCreateView has run.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(
                    resourceId);
        }
        return result;
    }

    public void initView(View view) {
    }

    /**
     * The pager's visibility hint, handed on to onVisibilityChanged.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData sees the views bound there.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (null != rootView) {
            //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);

            } catch (Exception e) {
            }
        }
        if (presenter != null) {
            presenter.dispose();
        }
        if (disposable != null && disposable.isDisposed() == false) {
            disposable.dispose();
        }
    }
}

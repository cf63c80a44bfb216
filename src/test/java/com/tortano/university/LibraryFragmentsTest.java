/*
 * Checks behaviour of classes that sit in third-party library packages: load-more status views,
 * app bar offsets mapped to refresh and load-more flags, scheduler hooks, an append-only event
 * list, serialized emission and a single-value map. Each test builds the class directly and drives
 * it by hand, often with TestObservers from subscribed(). assertThrows compares exception
 * messages, so its expected texts must match exactly.
 */
package com.tortano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DesignUtil;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.plugins.SchedulerHooks;
import io.reactivex.internal.operators.single.SingleValueMap;
import io.reactivex.internal.util.AppendOnlyList;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.internal.util.SerializedEmission;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The classes in libraries' packages do what their comments say. */
public class LibraryFragmentsTest extends AppTestBase {

    @Test
    public void loadMoreViewStatusShowsOnlyTheStatusView() {
        // Three plain children with generated ids stand for the loading, load-fail and load-end
        // views.
        LinearLayout row = new LinearLayout(app());
        int[] ids = new int[3];
        for (int i = 0; i < 3; i++) {
            row.addView(new View(app()));
            row.getChildAt(i).setId(ids[i] = View.generateViewId());
        }
        BaseViewHolder helper = new BaseViewHolder(row);
        LoadMoreView modes = loadMoreView(ids[0], ids[1], ids[2]);
        // A new view starts at status 1, which hides all three children.
        assertEquals(1, modes.getLoadMoreStatus());
        modes.convert(helper);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), visibility(row));
        // Statuses 3 and 7 give the same result: only the second, load-fail child is visible.
        for (int status : new int[]{3, 7}) {
            modes.setLoadMoreStatus(status);
            modes.convert(helper);
            assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), visibility(row));
        }
        assertFalse(modes.isLoadEndGone());
        // no third id: its view is left alone and isLoadEndGone() is true
        LoadMoreView twoIds = loadMoreView(ids[0], ids[1], 0);
        // The third child is made visible first to show that convert leaves a view without an id
        // untouched.
        row.getChildAt(2).setVisibility(View.VISIBLE);
        twoIds.setLoadMoreStatus(4);
        twoIds.convert(helper);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), visibility(row));
        assertTrue(twoIds.isLoadEndGone());
    }

    @Test
    public void coordinatorHelperReportsAppBarExpandedAndCollapsed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout content = new CoordinatorLayout(activity);
        AppBarLayout appBar = new AppBarLayout(activity);
        // A 300 px scrolling child gives the app bar a total scroll range of 300.
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(-1, 300);
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(new View(activity), params);
        content.addView(appBar);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        SmartRefreshLayout refresh = new SmartRefreshLayout(activity);
        refresh.setEnableLoadMore(true);
        List<String> updates = new ArrayList<>();
        // The callback receives two flags; updates records them as "first/second" strings.
        DesignUtil.checkCoordinatorLayout(content, () -> refresh, (r, l) -> updates.add(r + "/" + l));
        // Binding turns off nested scrolling on the refresh layout.
        assertFalse(refresh.isNestedScrollingEnabled());
        // dispatchOffsetUpdates is private, so reflection fires offsets without a real scroll.
        Method dispatch = AppBarLayout.class.getDeclaredMethod("dispatchOffsetUpdates", int.class);
        dispatch.setAccessible(true);
        for (int offset : new int[]{0, -100, -300}) dispatch.invoke(appBar, offset);
        refresh.setEnableLoadMore(false);
        dispatch.invoke(appBar, -300);
        // Offset 0 allows refresh only; -100 allows neither; -300, fully collapsed, allows load
        // more; after load more is disabled, -300 allows neither.
        assertEquals(Arrays.asList("true/false", "false/false", "false/true", "false/false"), updates);
        // a failing kernel leaves the listener unbound instead of crashing
        DesignUtil.checkCoordinatorLayout(content, () -> {
            throw new LinkageError();
        }, (r, l) -> fail());
    }

    @Test
    public void schedulerHooksRejectNullsAndCallTheCallable() {
        Scheduler computation = Schedulers.computation();
        // A non-null scheduler passes through unchanged and the callable's scheduler is returned
        // as is.
        assertSame(computation, SchedulerHooks.onScheduler(computation));
        assertSame(computation, SchedulerHooks.initScheduler(() -> computation));
        assertThrows("scheduler == null", () -> SchedulerHooks.onScheduler(null));
        assertThrows("Scheduler Callable returned null", () -> SchedulerHooks.initScheduler(() -> null));
        // A checked exception from the callable comes back wrapped, with the cause's toString as
        // message.
        assertThrows("java.lang.Exception: checked", () -> SchedulerHooks.initScheduler(() -> {
            throw new Exception("checked");
        }));
    }

    @Test
    public void appendOnlyListLinksBuffersAndDrainsUntilTerminal() {
        // Capacity 2 spreads five items over three linked buffers: 1 2, 3 4 and 5.
        AppendOnlyList<Object> list = new AppendOnlyList<>(2);
        for (int i = 1; i <= 5; i++) list.add(i);
        List<Object> seen = new ArrayList<>();
        // a true result ends the scan, in the second buffer too
        list.forEachWhile(v -> seen.add(v) && v.equals(3));
        assertEquals(Arrays.asList(1, 2, 3), seen);

        AppendOnlyList<Object> events = new AppendOnlyList<>(2);
        events.add(NotificationLite.next("x"));
        // With no terminal event in the list, accept delivers "x" and returns false.
        assertFalse(events.accept((Observer<Object>) subscribed()));
        events.add(NotificationLite.complete());
        events.add(NotificationLite.next("late"));
        TestObserver<Object> done = subscribed();
        // Complete ends the replay: accept returns true and "late" never reaches the observer.
        assertTrue(events.accept((Observer<Object>) done));
        done.assertResult("x");
    }

    @Test
    public void serializedEmissionDeliversOneTerminalEvent() {
        TestObserver<String> observer = subscribed();
        // The counter and error holder are shared by all calls on one stream, as their state
        // decides what is still delivered.
        AtomicInteger wip = new AtomicInteger();
        AtomicThrowable error = new AtomicThrowable();
        SerializedEmission.onNext(observer, "a", wip, error);
        SerializedEmission.onComplete(observer, wip, error);
        SerializedEmission.onNext(observer, "b", wip, error);
        SerializedEmission.onComplete(observer, wip, error);
        // After the first onComplete, "b" and the second completion are dropped.
        observer.assertResult("a");
        // an error arriving during onNext is delivered by the emitting thread after it
        AtomicInteger wip2 = new AtomicInteger();
        AtomicThrowable error2 = new AtomicThrowable();
        TestObserver<String> reentrant = new TestObserver<String>() {
            @Override
            public void onNext(String value) {
                super.onNext(value);
                // The error arrives while onNext is running, so it is held instead of delivered
                // inside the call.
                SerializedEmission.onError(this, new IllegalStateException(), wip2, error2);
                assertEquals(0, errors().size());
            }
        };
        reentrant.onSubscribe(io.reactivex.disposables.Disposables.empty());
        SerializedEmission.onNext(reentrant, "v", wip2, error2);
        // The outer onNext delivers the held error after "v" returns.
        reentrant.assertFailure(IllegalStateException.class, "v");
    }

    @Test
    public void mapOfSingleValueMapsOrFails() {
        new SingleValueMap<Integer, String>(Single.just(4), v -> "n" + v).test().assertResult("n4");
        // A null from the mapper becomes a NullPointerException with this fixed message.
        new SingleValueMap<Integer, String>(Single.just(4), v -> null).test()
                .assertFailureAndMessage(NullPointerException.class, "The mapper function returned a null value.");
        // An exception thrown by the mapper becomes the failure, and an upstream error passes
        // through unmapped.
        new SingleValueMap<Integer, String>(Single.just(4), v -> {
            throw new IllegalArgumentException();
        }).test().assertFailure(IllegalArgumentException.class);
        new SingleValueMap<Integer, String>(Single.<Integer>error(new ArithmeticException()), v -> "n")
                .test().assertFailure(ArithmeticException.class);
    }

    private static <T> TestObserver<T> subscribed() {
        TestObserver<T> observer = new TestObserver<>();
        // TestObserver records an error if events come before onSubscribe, so observers are
        // subscribed first.
        observer.onSubscribe(io.reactivex.disposables.Disposables.empty());
        return observer;
    }

    private static LoadMoreView loadMoreView(int loading, int loadFail, int loadEnd) {
        // An id of 0 means that status has no view.
        return new LoadMoreView() {
            @Override public int getLayoutId() { return 0; }
            @Override protected int getLoadingViewId() { return loading; }
            @Override protected int getLoadFailViewId() { return loadFail; }
            @Override protected int getLoadEndViewId() { return loadEnd; }
        };
    }

    private static List<Integer> visibility(LinearLayout row) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) list.add(row.getChildAt(i).getVisibility());
        return list;
    }

    /**
     * Only RuntimeException is caught, so assertion errors pass through; a call that returns
     * normally fails the test.
     */
    private static void assertThrows(String message, Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            assertEquals(message, e.getMessage());
            return;
        }
        fail("nothing thrown");
    }
}

/*
 * Makes a RecyclerView behave as a pager that snaps to whole pages, each one view width or height
 * long. ScrollListener adds up the scrolled offset, and when scrolling stops it hands
 * FlingListener a synthetic velocity. FlingListener also receives real flings. It picks a target
 * page from the settled offset and animates scrollBy calls toward that page's offset over 300 ms.
 * When the animation ends, the settled offset is updated, the visible positions are read and the
 * page listener is notified. attachToRecyclerView must be called before any other method, because
 * every other path uses recyclerView.
 */
package com.tortano.university.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class PagingScrollHelper {

  /**
   * The adapter's item count, read again at the end of each page animation.
   */
  private int itemCount;
  private RecyclerView recyclerView = null;
  private ValueAnimator animator = null;

  private ScrollListener scrollListener = new ScrollListener();

  private FlingListener flingListener = new FlingListener();

  private enum ORIENTATION {
    HORIZONTAL, VERTICAL, NULL
  }

  /**
   * The scrolled values are running totals of every onScrolled delta. The settled values copy
   * those totals when a page animation ends, so the difference between them is how far the current
   * drag has moved from the last page.
   */
  private int scrolledY = 0;
  private int scrolledX = 0;
  private int settledY = 0;
  private int settledX = 0;

  /**
   * Filled from a LinearLayoutManager after each page animation. These starting values hold until
   * the first animation ends.
   */
  private int firstVisiblePosition = -1;
  private int lastVisiblePosition = -2;
  private int flingPages;

  /**
   * The 1-based page requested by scrollToPage. Outside that call it is NO_POSITION.
   */
  private int targetPosition = RecyclerView.NO_POSITION;

  private ORIENTATION orientation = ORIENTATION.HORIZONTAL;
  private OnPageChangeListener pageListener;
  private NoOpTouchListener touchListener = new NoOpTouchListener();

  private class ScrollListener extends RecyclerView.OnScrollListener {
    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

      // Snapping is decided only when the list comes to rest, and only while a scroll direction is
      // known.
      if (newState == RecyclerView.SCROLL_STATE_IDLE
              && orientation != ORIENTATION.NULL) {

        boolean forwardScroll;
        boolean backwardScroll;

        int h = 0;
        int v = 0;

        if (orientation == ORIENTATION.VERTICAL) {

          // A drag of more than half a page produces a synthetic velocity of ±1000 toward the next
          // or previous page. A shorter drag leaves the velocity at 0, and onFling then animates
          // back to the current page. For example, at height 1000 a drag of 600 down moves to the
          // next page, while a drag of 300 snaps back.
          forwardScroll = Math.abs(scrolledY - settledY) > recyclerView.getHeight() / 2;
          backwardScroll = scrolledY - settledY < 0;

          if (forwardScroll) {
            v = backwardScroll ? -1000 : 1000;
          }
        } else {
          forwardScroll = Math.abs(scrolledX - settledX) > recyclerView.getWidth() / 2;

          backwardScroll = scrolledX - settledX < 0;

          if (forwardScroll) {
            h = backwardScroll ? -1000 : 1000;
          }
        }

        // Passing the result through onFling means drags and real flings share one animation path.
        flingListener.onFling(h, v);
      }
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

      // These deltas come both from user drags and from the animator's own scrollBy calls, and the
      // animator relies on that.
      scrolledY += dy;
      scrolledX += dx;
    }
  }

  private class FlingListener extends RecyclerView.OnFlingListener {

    /**
     * This listener is installed as the RecyclerView's fling listener. Returning true marks the
     * fling as handled, so the RecyclerView does not run its own fling.
     */
    @Override public boolean onFling(int velocityX, int velocityY) {
      boolean result = false;
      if (orientation != ORIENTATION.NULL) {

        int currPage = currentPageIndex();
        int startPos, endPos;
        if (orientation == ORIENTATION.VERTICAL) {

          startPos = scrolledY;

          // A velocity of Integer.MAX_VALUE moves ahead by flingPages pages. Otherwise the sign of
          // the velocity steps one page in that direction, and zero stays on the current page
          // unless scrollToPage set a target.
          if (velocityY == Integer.MAX_VALUE) {
            currPage += flingPages;
          } else if (velocityY < 0) {
            currPage--;
          } else if (velocityY > 0) {
            currPage++;
          } else if (targetPosition != RecyclerView.NO_POSITION) {
            //跳转到指定页（从1开始）
            currPage = targetPosition - 1;
            // scrollToPage has just returned the list to position 0 and zeroed the offsets, so the
            // animation starts from 0.
            startPos = 0;
          }

          // The target offset is the page number times the page height; for example, page 2 in an
          // 800-high list ends at 1600.
          endPos = currPage * recyclerView.getHeight();
        } else {

          startPos = scrolledX;

          if (velocityX == Integer.MAX_VALUE) {
            currPage += flingPages;
          } else if (velocityX < 0) {
            currPage--;
          } else if (velocityX > 0) {
            currPage++;
          } else if (targetPosition != RecyclerView.NO_POSITION) {
            //跳转到指定页（从1开始）
            currPage = targetPosition - 1;
            startPos = 0;
          }

          endPos = currPage * recyclerView.getWidth();
        }

        // One animator is created lazily with its listeners added once. Later calls cancel it and
        // reuse it with a new start and end.
        if (animator == null) {
          animator = ValueAnimator.ofInt(startPos, endPos);
          animator.setDuration(300);

          animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {

              int newPos = (int) valueAnimator.getAnimatedValue();

              if (orientation == ORIENTATION.VERTICAL) {
                int dy = newPos - scrolledY;
                // Each frame scrolls by the gap between the animated value and the current total.
                // onScrolled then adds that gap to the total, so the total follows the animation
                // toward endPos.
                if (dy != 0) recyclerView.scrollBy(0, dy);
              } else {
                int dx = newPos - scrolledX;
                recyclerView.scrollBy(dx, 0);
              }
            }
          });

          animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
              // The resting offset becomes the new settled base for the next drag.
              settledY = scrolledY;
              settledX = scrolledX;
              RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
              if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                firstVisiblePosition = llm.findFirstVisibleItemPosition();
                lastVisiblePosition = llm.findLastVisibleItemPosition();
              }
              itemCount = recyclerView.getAdapter().getItemCount();
              // When the first visible item is the adapter's last item, or the last visible item
              // is item 0, updateOrientation zeroes all offsets so they are counted again from
              // that position.
              if (itemCount == firstVisiblePosition + 1) {
                updateOrientation();
              }
              if (lastVisiblePosition == 0) {
                updateOrientation();
              }
              if (pageListener != null) {
                // Reports the first visible adapter position. With a layout manager other than
                // LinearLayoutManager this is the last value read, or -1 if none was ever read.
                pageListener.onPageChanged(firstVisiblePosition);
              }
            }
          });
        } else {
          // Cancelling first stops the running animation before the new range is applied.
          animator.cancel();
          animator.setIntValues(startPos, endPos);
        }

        animator.start();
        result = true;
      }

      return result;
    }
  }

  /**
   * Integer division of the settled offset, e.g. 2160 / 1080 gives page 2. Before the list is laid
   * out its size is 0, and the page is 0.
   */
  private int currentPageIndex() {
    if (orientation == ORIENTATION.VERTICAL) {
      return recyclerView.getHeight() == 0 ? 0 : settledY / recyclerView.getHeight();
    } else {
      return recyclerView.getWidth() == 0 ? 0 : settledX / recyclerView.getWidth();
    }
  }

  /**
   * Reads the scroll direction from the layout manager, preferring vertical when both directions
   * are possible. NULL turns off snapping in both listeners. It also stops any animation and
   * zeroes all offsets, so later offsets are measured from the scroll position at the time of this
   * call. Without a layout manager, nothing changes.
   */
  public void updateOrientation() {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager != null) {
      if (layoutManager.canScrollVertically()) {
        orientation = ORIENTATION.VERTICAL;
      } else if (layoutManager.canScrollHorizontally()) {
        orientation = ORIENTATION.HORIZONTAL;
      } else {
        orientation = ORIENTATION.NULL;
      }

      if (animator != null) {
        animator.cancel();
      }

      settledX = settledY = 0;
      scrolledX = scrolledY = 0;
    }
  }

  private class NoOpTouchListener implements View.OnTouchListener {
    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
      // Returning false leaves every touch to the RecyclerView's normal handling.
      return false;
    }
  }

  /**
   * Jumps to a 1-based page. It scrolls back to position 0 and resets the offsets, then runs
   * onFling with zero velocity so that it animates from 0 to (page - 1) times the page size, and
   * finally clears the target. For example, page 3 with 1080-wide pages ends at 2160.
   */
  public void scrollToPage(int page) {
    recyclerView.scrollToPosition(0);
    updateOrientation();
    targetPosition = page;
    flingListener.onFling(0, 0);
    targetPosition =  RecyclerView.NO_POSITION;
  }

  public void attachToRecyclerView(RecyclerView view) {
    if (view == null) {
      throw new IllegalArgumentException("recycleView must be not null");
    }

    recyclerView = view;
    recyclerView.setOnFlingListener(flingListener);  /*设置滑动监听*/
    // setOnScrollListener replaces any single scroll listener set earlier through the same method.
    recyclerView.setOnScrollListener(scrollListener);
    recyclerView.setOnTouchListener(touchListener);
    updateOrientation();
  }

  public void setOnPageChangeListener(OnPageChangeListener listener) {
    pageListener = listener;
  }

  public interface OnPageChangeListener {
    void onPageChanged(int pageIndex);
  }
}

/*
 * Implements a list with a pull-to-refresh header. The header view is inflated, measured and
 * hidden with negative top padding. onTouchEvent turns vertical drags at the top of the list into
 * state changes, which updateState renders as arrow animations, a progress bar and header padding.
 * onScroll records the first visible position, and a pull may only begin when that position is 0.
 * Pull handling and tap detection stay off until setonRefreshListener registers a listener, and
 * after onRefresh fires the header stays expanded until the caller invokes resetState.
 */
package com.lorrolor.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.selvivik.R;

public class MyListView extends ListView
  implements AbsListView.OnScrollListener
{
  /**
   * Invoked from notifyTap, when non-null, for a touch that ends at exactly the coordinates where
   * it began.
   */
  OnTapListener tapListener;
  PointF touchDown = new PointF();
  PointF touchUp = new PointF();
  private Context context;
  /**
   * First visible position reported by onScroll; the header occupies position 0, so 0 means the
   * list is scrolled to its top.
   */
  private int firstItemIndex;
  private ImageView arrowImage;
  private LayoutInflater inflater;
  private LinearLayout headView;
  /**
   * Measured header height, used both as the hidden offset and as the pull threshold against one
   * third of the drag distance.
   */
  private int headHeight;
  private int headWidth;
  private RotateAnimation flipDownAnimation;
  private RotateAnimation flipUpAnimation;
  // 0 release to refresh, 1 pull to refresh, 2 refreshing, 3 done
  private int state;
  private boolean refreshEnabled;
  /**
   * Set when a drag crosses into release state, so that dropping back to pull state plays the
   * flip-down animation once.
   */
  private boolean flipPending;
  private OnRefreshListener refreshListener;
  private ProgressBar progressBar;
  /**
   * True while a drag is being measured from startY; cleared on every ACTION_UP.
   */
  private boolean touchStarted;
  private int startY;

  public MyListView(Context context)
  {
    super(context);
    initView(context);
    this.context = context;
  }

  public MyListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
    this.context = context;
  }

  private void initView(Context context)
  {
    setCacheColorHint(context.getResources().getColor(
        R.color.transparent));
    this.inflater = LayoutInflater.from(context);
    this.headView = ((LinearLayout) this.inflater.inflate(R.layout.head, null));
    this.arrowImage = ((ImageView) this.headView
        .findViewById(R.id.head_arrowImageView));
    this.arrowImage.setMinimumWidth(70);
    this.arrowImage.setMinimumHeight(50);
    this.progressBar = ((ProgressBar) this.headView
        .findViewById(R.id.head_progressBar));
    // The header has no parent yet, so it is measured directly to learn its height before any
    // layout pass.
    measureView(this.headView);
    this.headHeight = this.headView.getMeasuredHeight();
    this.headWidth = this.headView.getMeasuredWidth();
    // Top padding equal to minus its height shifts the header fully out of view while it stays in
    // the list.
    this.headView.setPadding(0, -1 * this.headHeight, 0, 0);
    this.headView.invalidate();
    Log.v("size", "width:" + this.headWidth + " height:" + this.headHeight);
    // Added as a non-selectable header, so it sits at position 0 above all adapter items.
    addHeaderView(this.headView, null, false);
    setOnScrollListener(this);
    // Both rotations pivot on the arrow's centre and fill after, so the arrow keeps pointing up or
    // down between drags.
    this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.flipUpAnimation.setInterpolator(new LinearInterpolator());
    this.flipUpAnimation.setDuration(250L);
    this.flipUpAnimation.setFillAfter(true);
    this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
        0.5F);
    this.flipDownAnimation.setInterpolator(new LinearInterpolator());
    this.flipDownAnimation.setDuration(200L);
    this.flipDownAnimation.setFillAfter(true);
    // Starts in done state, with pulling disabled until a refresh listener is set.
    this.state = 3;
    this.refreshEnabled = false;
  }

  private void measureView(View child)
  {
    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
    if (layoutParams == null)
      layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The width spec comes from the layout params against an unspecified zero-size parent; a
    // positive height is measured exactly, otherwise unspecified, so wrap content yields the
    // natural height.
    int i = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
    int j = layoutParams.height;
    child.measure(i,
        j > 0 ? View.MeasureSpec.makeMeasureSpec(j, View.MeasureSpec.EXACTLY)
            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
  }

  /**
   * Renders the current state: 0 flips the arrow up, 1 shows the arrow and flips it back down only
   * if flipPending is set, 2 expands the header and shows the progress bar, and 3 hides the header
   * and restores the arrow drawable.
   */
  private void updateState()
  {
    switch (this.state)
    {
    case 0:
      this.arrowImage.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.GONE);
      this.arrowImage.clearAnimation();
      this.arrowImage.startAnimation(this.flipUpAnimation);
      Log.v("listview", "当前状态，松开刷新");
      break;
    case 1:
      this.progressBar.setVisibility(View.GONE);
      this.arrowImage.clearAnimation();
      this.arrowImage.setVisibility(View.VISIBLE);
      if (this.flipPending)
      {
        this.flipPending = false;
        this.arrowImage.clearAnimation();
        this.arrowImage.startAnimation(this.flipDownAnimation);
      }
      Log.v("listview", "当前状态，下拉刷新");
      break;
    case 2:
      this.headView.setPadding(0, 0, 0, 0);
      this.progressBar.setVisibility(View.VISIBLE);
      this.arrowImage.clearAnimation();
      this.arrowImage.setVisibility(View.GONE);
      Log.v("listview", "当前状态,正在刷新...");
      break;
    case 3:
      this.headView.setPadding(0, -1 * this.headHeight, 0, 0);
      this.progressBar.setVisibility(View.GONE);
      this.arrowImage.clearAnimation();
      this.arrowImage.setImageResource(R.drawable.arrow);
      Log.v("listview", "当前状态，done");
      break;
    default:
      break;
    }
  }

  private void notifyRefresh()
  {
    if (this.refreshListener != null)
      this.refreshListener.onRefresh();
  }

  public void notifyTap()
  {
    if (this.tapListener != null)
      this.tapListener.onTap();
  }

  /**
   * Callers invoke this after their refresh work finishes, to collapse the header back into done
   * state.
   */
  public void resetState()
  {
    this.state = 3;
    updateState();
  }

  public int getFirstItemIndex()
  {
    return this.firstItemIndex;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount)
  {
    this.firstItemIndex = firstVisibleItem;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }

  /**
   * Drag distance is divided by 3 before it is compared with headHeight. With headHeight 60, a 120
   * px drag gives 40, which stays in pull state with top padding -20; a 180 px drag gives 60,
   * which switches to release state with padding 0. The parent handler always runs afterwards, so
   * normal scrolling and clicks continue.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.refreshEnabled)
    {
      switch (event.getAction())
      {
      default:
        break;
      case MotionEvent.ACTION_DOWN:
        // Tracking starts only when the list is at its top, so a touch that begins mid-list is not
        // a pull.
        if ((this.firstItemIndex == 0) && (!this.touchStarted))
        {
          this.touchStarted = true;
          this.startY = ((int) event.getY());
        }
        this.touchDown.x = event.getX();
        this.touchDown.y = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
      {
        int i = (int) event.getY();
        // A drag that starts lower in the list begins tracking on the first move after the list
        // reaches its top.
        if ((!this.touchStarted) && (this.firstItemIndex == 0))
        {
          this.touchStarted = true;
          this.startY = i;
        }
        if ((this.state != 2) && (this.touchStarted) && (this.state != 4))
        {
          // The state checks run in sequence within one event, so later blocks see changes made by
          // earlier ones; moving back to or above the start point always ends in done state.
          if (this.state == 0)
          {
            // Pins the list at its top, so the drag stretches the header instead of scrolling the
            // items.
            setSelection(0);
            if (((i - this.startY) / 3 < this.headHeight)
                && (i - this.startY > 0))
            {
              this.state = 1;
              updateState();
            }
            else if (i - this.startY <= 0)
            {
              this.state = 3;
              updateState();
            }
          }
          if (this.state == 1)
          {
            setSelection(0);
            if ((i - this.startY) / 3 >= this.headHeight)
            {
              this.state = 0;
              this.flipPending = true;
              updateState();
            }
            else if (i - this.startY <= 0)
            {
              this.state = 3;
              updateState();
            }
          }
          if ((this.state == 3) && (i - this.startY > 0))
          {
            this.state = 1;
            updateState();
          }
          // In both states the top padding is minus headHeight plus one third of the drag, so the
          // header is revealed gradually and pushed further down past the threshold.
          if (this.state == 1)
            this.headView.setPadding(0, -1 * this.headHeight + (i - this.startY)
                / 3, 0, 0);
          if (this.state == 0)
            this.headView.setPadding(0, (i - this.startY) / 3 - this.headHeight,
                0, 0);
        }
        break;
      }
      case MotionEvent.ACTION_UP:
        // Releasing before the threshold collapses the header; releasing past it starts the
        // refresh and keeps the header open.
        if ((this.state != 2) && (this.state != 4))
        {
          if (this.state == 1)
          {
            this.state = 3;
            updateState();
          }
          if (this.state == 0)
          {
            this.state = 2;
            updateState();
            notifyRefresh();
          }
        }
        this.touchStarted = false;
        this.flipPending = false;
        this.touchUp.x = event.getX();
        this.touchUp.y = event.getY();
        // Any movement between down and up, even a fraction of a pixel, suppresses the tap
        // callback.
        if ((this.touchDown.x == this.touchUp.x)
            && (this.touchDown.y == this.touchUp.y))
        {
          notifyTap();
        }
        break;
      }
    }
    return super.onTouchEvent(event);
  }

  public void setFirstItemIndex(int firstItemIndex)
  {
    this.firstItemIndex = firstItemIndex;
  }

  public void setMyselecttion(final int position)
  {
    // Posting defers the selection to a later pass of the UI thread's message queue, after
    // messages already queued there.
    post(new Runnable()
    {
      public void run()
      {
        MyListView.this.setSelection(position);
      }
    });
  }

  /**
   * Registering a listener is the only shown way to enable pull handling and tap detection in
   * onTouchEvent.
   */
  public void setonRefreshListener(OnRefreshListener refreshListener)
  {
    this.refreshListener = refreshListener;
    this.refreshEnabled = true;
  }

  public static abstract interface OnTapListener
  {
    public abstract void onTap();
  }

  public static abstract interface OnRefreshListener
  {
    public abstract void onRefresh();
  }
}

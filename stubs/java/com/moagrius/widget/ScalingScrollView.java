// Stand-in for the ScalingScrollView of the moagrius scrollview/TileView libraries, written for
// this project: a container that scrolls and scales content of a given size, by drag, fling,
// pinch and double tap.
package com.moagrius.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

public class ScalingScrollView extends ViewGroup {

  /** How the smallest allowed scale is found from the view and content sizes. */
  public enum MinimumScaleMode {
    /** The whole content fits inside the view. */
    CONTAIN,
    /** The content covers the whole view. */
    COVER
  }

  private static final float MAX_SCALE = 1f;

  private final OverScroller scroller;
  private final GestureDetector gestureDetector;
  private final ScaleGestureDetector scaleGestureDetector;

  private MinimumScaleMode minimumScaleMode = MinimumScaleMode.COVER;
  private int contentWidth;
  private int contentHeight;
  private float scale = 1f;
  private int offsetX;
  private int offsetY;
  private boolean dragging;

  public ScalingScrollView(Context context) {
    this(context, null);
  }

  public ScalingScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScalingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setWillNotDraw(false);
    setClipChildren(false);
    scroller = new OverScroller(context);
    gestureDetector = new GestureDetector(context, new Gestures());
    scaleGestureDetector = new ScaleGestureDetector(context, new PinchGestures());
  }

  public MinimumScaleMode getMinimumScaleMode() {
    return minimumScaleMode;
  }

  public void setMinimumScaleMode(MinimumScaleMode minimumScaleMode) {
    this.minimumScaleMode = minimumScaleMode;
    setScale(scale);
  }

  public float getScale() {
    return scale;
  }

  /**
   * Sets the scale, kept between the minimum for the current mode and 1, around the middle of the
   * view.
   */
  public void setScale(float scale) {
    setScaleFromPosition(scale, getWidth() / 2f, getHeight() / 2f);
  }

  /**
   * Lays the visible children over the scaled content; content smaller than the view is centred
   * in it.
   */
  public void centerVisibleChildren() {
    updateOffsets();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        child.layout(offsetX, offsetY, offsetX + child.getMeasuredWidth(),
            offsetY + child.getMeasuredHeight());
      }
    }
    invalidate();
  }

  @Override
  public void scrollTo(int x, int y) {
    super.scrollTo(clamp(x, 0, getMaxScrollX()), clamp(y, 0, getMaxScrollY()));
  }

  /** The unscaled content size. */
  protected void setContentSize(int width, int height) {
    contentWidth = width;
    contentHeight = height;
    setScale(scale);
    requestLayout();
  }

  protected int getContentWidth() {
    return contentWidth;
  }

  protected int getContentHeight() {
    return contentHeight;
  }

  /** Where the scaled content starts inside the view: above 0 when it is smaller than the view. */
  protected int getOffsetX() {
    return offsetX;
  }

  protected int getOffsetY() {
    return offsetY;
  }

  /** Called after every change of scale. */
  protected void onScaleChanged(float scale, float previous) {}

  protected int getScaledWidth() {
    return Math.round(contentWidth * scale);
  }

  protected int getScaledHeight() {
    return Math.round(contentHeight * scale);
  }

  private float getMinScale() {
    if (contentWidth <= 0 || contentHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
      return 0f;
    }
    float byWidth = getWidth() / (float) contentWidth;
    float byHeight = getHeight() / (float) contentHeight;
    float min = minimumScaleMode == MinimumScaleMode.CONTAIN
        ? Math.min(byWidth, byHeight)
        : Math.max(byWidth, byHeight);
    return Math.min(min, MAX_SCALE);
  }

  /** Scales so that the content point under (focusX, focusY) of the view stays under it. */
  private void setScaleFromPosition(float newScale, float focusX, float focusY) {
    float min = getMinScale();
    // Before the view or the content has a size there is no minimum to keep to, only a floor.
    float clamped = Math.max(Math.min(newScale, MAX_SCALE), min > 0f ? min : 0.01f);
    float previous = scale;
    float contentX = (getScrollX() + focusX - offsetX) / previous;
    float contentY = (getScrollY() + focusY - offsetY) / previous;
    scale = clamped;
    updateOffsets();
    scrollTo(Math.round(contentX * scale + offsetX - focusX),
        Math.round(contentY * scale + offsetY - focusY));
    if (clamped != previous) {
      requestLayout();
      invalidate();
      onScaleChanged(clamped, previous);
    }
  }

  private void updateOffsets() {
    offsetX = Math.max(0, (getWidth() - getScaledWidth()) / 2);
    offsetY = Math.max(0, (getHeight() - getScaledHeight()) / 2);
  }

  private int getMaxScrollX() {
    return Math.max(0, getScaledWidth() - getWidth());
  }

  private int getMaxScrollY() {
    return Math.max(0, getScaledHeight() - getHeight());
  }

  private static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(value, max));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    int childWidth = MeasureSpec.makeMeasureSpec(getScaledWidth(), MeasureSpec.EXACTLY);
    int childHeight = MeasureSpec.makeMeasureSpec(getScaledHeight(), MeasureSpec.EXACTLY);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        child.measure(childWidth, childHeight);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    setScale(scale);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    centerVisibleChildren();
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidateOnAnimation();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Both detectors see every event, also those a child (a marker) goes on to handle.
    scaleGestureDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    boolean handled = super.dispatchTouchEvent(event);
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      dragging = false;
    }
    return handled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Children keep taps; once the finger drags or pinches, the gesture is this view's.
    return dragging || scaleGestureDetector.isInProgress();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

  private final class Gestures extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDown(MotionEvent e) {
      scroller.forceFinished(true);
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (scaleGestureDetector.isInProgress()) {
        return false;
      }
      dragging = true;
      scrollBy(Math.round(distanceX), Math.round(distanceY));
      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      scroller.fling(getScrollX(), getScrollY(), -Math.round(velocityX), -Math.round(velocityY),
          0, getMaxScrollX(), 0, getMaxScrollY());
      postInvalidateOnAnimation();
      return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      // Doubles the scale; at the largest scale it goes back to the smallest.
      float target = scale >= MAX_SCALE ? 0f : scale * 2f;
      setScaleFromPosition(target, e.getX(), e.getY());
      return true;
    }
  }

  private final class PinchGestures extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      setScaleFromPosition(scale * detector.getScaleFactor(), detector.getFocusX(),
          detector.getFocusY());
      return true;
    }
  }
}

// Stand-in for the SlidingMenu library's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which is
// not served by any Maven repository. A small replacement written from this app's callers
// (ProfileActivity through SlidingFragmentActivity): only the members they use.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the content (above) over the menu (behind). The menu lies on the right; toggle() shifts the
 * content left by (width - behind offset), which reveals the menu, and shifts it back.
 */
public class SlidingMenu extends FrameLayout {

    public static final int RIGHT = 1;

    public static final int TOUCHMODE_FULLSCREEN = 1;

    private FrameLayout mBehindContainer;
    private FrameLayout mAboveContainer;

    private boolean mMenuShowing;
    private int mTouchModeAbove;
    private int mBehindOffset;
    private int mShadowWidth;
    private Drawable mShadowDrawable;

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSwiped;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mBehindContainer = new FrameLayout(context);
        mBehindContainer.setVisibility(View.INVISIBLE);
        addView(mBehindContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mAboveContainer = new FrameLayout(context);
        addView(mAboveContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the activity's content view above the menu. */
    public void setContent(View view) {
        mAboveContainer.removeAllViews();
        mAboveContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the menu view behind the content. */
    public void setMenu(View view) {
        mBehindContainer.removeAllViews();
        mBehindContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only RIGHT is used, and the menu always lies on the right. */
    public void setMode(int mode) {
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getContext().getDrawable(resId);
        invalidate();
    }

    /** The width of the content strip that stays visible while the menu shows. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        mBehindContainer.setPadding(mBehindOffset, 0, 0, 0);
        applyState();
    }

    /** The menu opens at once, never half-way, so there is no partly open menu to fade. */
    public void setFadeDegree(float degree) {
    }

    /** TOUCHMODE_FULLSCREEN: a horizontal swipe anywhere toggles the menu. */
    public void setTouchModeAbove(int mode) {
        mTouchModeAbove = mode;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void toggle() {
        mMenuShowing = !mMenuShowing;
        applyState();
    }

    private void applyState() {
        mBehindContainer.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
        mAboveContainer.setTranslationX(mMenuShowing ? -(getWidth() - mBehindOffset) : 0);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyState();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow lies along the content's right edge, over the menu.
        if (mMenuShowing && mShadowDrawable != null && mShadowWidth > 0) {
            int left = (int) (mAboveContainer.getRight() + mAboveContainer.getTranslationX());
            mShadowDrawable.setBounds(left, 0, left + mShadowWidth, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mTouchModeAbove == TOUCHMODE_FULLSCREEN && swipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gets the rest of an intercepted swipe, or the whole gesture when no child takes it.
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
            swipe(event);
            return true;
        }
        return false;
    }

    /** Toggles once a horizontal swipe goes past the touch slop: to the left opens, to the right closes. */
    private boolean swipe(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = event.getX();
            mDownY = event.getY();
            mSwiped = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = event.getX() - mDownX;
            float dy = event.getY() - mDownY;
            boolean opening = !mMenuShowing && dx < -mTouchSlop;
            boolean closing = mMenuShowing && dx > mTouchSlop;
            if (!mSwiped && (opening || closing) && Math.abs(dx) > Math.abs(dy)) {
                mSwiped = true;
                toggle();
                return true;
            }
            break;
        }
        return false;
    }
}

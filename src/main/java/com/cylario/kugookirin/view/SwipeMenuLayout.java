package com.cylario.kugookirin.view;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A list row: the row's content lies over its swipe menu (right-aligned) and slides left by up to
 * the menu's width to uncover it.
 */
public class SwipeMenuLayout extends FrameLayout {
    private static final long ANIMATION_MILLIS = 250;

    private final View contentView;
    private final SwipeMenuView menuView;
    private final Interpolator openInterpolator;
    private final Interpolator closeInterpolator;
    private ValueAnimator animator;
    /** How far the content is moved left, 0 (closed) to the menu's width (open). */
    private int offset;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView,
                           Interpolator openInterpolator, Interpolator closeInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        this.openInterpolator = openInterpolator;
        this.closeInterpolator = closeInterpolator;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public int getMenuWidth() {
        return menuView.getWidth();
    }

    public int getOffset() {
        return offset;
    }

    public boolean isOpen() {
        return offset > 0;
    }

    /** Moves the content to the given offset (kept between closed and open) at once. */
    public void swipe(int newOffset) {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(newOffset);
    }

    private void setOffset(int newOffset) {
        offset = Math.max(0, Math.min(newOffset, getMenuWidth()));
        contentView.setTranslationX(-offset);
    }

    public void smoothOpenMenu() {
        animateTo(getMenuWidth(), openInterpolator);
    }

    public void smoothCloseMenu() {
        animateTo(0, closeInterpolator);
    }

    private void animateTo(int target, Interpolator interpolator) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MILLIS);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}

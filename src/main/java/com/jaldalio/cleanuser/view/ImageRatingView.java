/*
 * Draws five star drawables in a row, each filled in proportion to the rating, and sizes itself
 * from the star size and the gap between stars. The rating is kept in mStar: setStar clamps it to
 * 0..5 and snaps it to the step size. Touches work out a rating from the x position and call the
 * listener only when the rating changes. Star size, gap and starting rating come from XML, with
 * defaults of 16dp, 4dp and 0.
 */
package com.jaldalio.cleanuser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jaldalio.cleanuser.R;

/**
 * 星级评分: five stars, filled up to the rating. A clickable bar (the default) takes the rating from a
 * touch and tells the listener; a bar made unclickable only shows it.
 */
public class ImageRatingView extends View {

    private static final int STAR_COUNT = 5;

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private final Drawable mStarFill;
    private final Drawable mStarEmpty;
    private final int mStarSize;
    private final int mStarPadding;
    /**
     * The field initialiser runs before the constructor body, so the starting rating from XML is
     * snapped to half stars.
     */
    private StepSize mStepSize = StepSize.Half;
    private float mStar;
    private OnRatingChangeListener mOnRatingChangeListener;

    public ImageRatingView(Context context) {
        this(context, null);
    }

    public ImageRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are given in dp: at density 2, 16dp gives 32 px and 4dp gives 8 px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageRatingView);
        mStarSize = a.getDimensionPixelSize(R.styleable.ImageRatingView_imageRatingStarSize, (int) (16 * density));
        mStarPadding = a.getDimensionPixelSize(R.styleable.ImageRatingView_imageRatingStarPadding, (int) (4 * density));
        float star = a.getFloat(R.styleable.ImageRatingView_imageRatingStar, 0f);
        a.recycle();
        // android:clickable is read here with a default of true, so the rating can be changed by
        // touch unless the layout sets it to false.
        TypedArray clickable = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable});
        setClickable(clickable.getBoolean(0, true));
        clickable.recycle();
        mStarFill = ContextCompat.getDrawable(context, R.drawable.image_rating_view_star_fill);
        mStarEmpty = ContextCompat.getDrawable(context, R.drawable.image_rating_view_star_empty);
        // Passing through setStar clamps and snaps the XML value; for example, 3.3 becomes 3.5.
        setStar(star);
    }

    public StepSize getStepSize() {
        return mStepSize;
    }

    /**
     * Half: the rating goes in half stars; Full: in whole stars. The rating shown snaps to it.
     */
    public void setStepSize(StepSize stepSize) {
        mStepSize = stepSize;
        // Re-snaps the current rating, so switching from Half to Full turns 2.5 into 3.
        setStar(mStar);
    }

    public float getStar() {
        return mStar;
    }

    /**
     * Shows the rating, between 0 and 5, rounded to the step size.
     */
    public void setStar(float star) {
        float steps = mStepSize == StepSize.Full ? 1f : 2f;
        // Math.round rounds halves up. With Full, 2.5 gives 3; with Half, 4.76 gives 9.52, then
        // 10, then 5.0. The clamp turns 7 into 5 and -1 into 0. The listener is not called here.
        mStar = Math.max(0f, Math.min(STAR_COUNT, Math.round(star * steps) / steps));
        invalidate();
    }

    public void setStar(int star) {
        setStar((float) star);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 32 px stars, 8 px gaps and no padding, the width is 5*32 + 4*8 = 192 px.
        int width = getPaddingLeft() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarPadding + getPaddingRight();
        int height = getPaddingTop() + mStarSize + getPaddingBottom();
        // resolveSize follows an exact or at-most size from the parent, even when it is smaller
        // than the stars need.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            // The empty star is always drawn, and any fill is drawn over it.
            mStarEmpty.setBounds(left, top, left + mStarSize, top + mStarSize);
            mStarEmpty.draw(canvas);
            // part is the filled fraction of star i. For a rating of 2.5, stars 0 and 1 get 1,
            // star 2 gets 0.5, and stars 3 and 4 get 0.
            float part = Math.max(0f, Math.min(1f, mStar - i));
            if (part > 0f) {
                canvas.save();
                // Clipping to the left part shows a partial fill without scaling the drawable;
                // restore removes the clip before the next star.
                canvas.clipRect(left, top, left + mStarSize * part, top + mStarSize);
                mStarFill.setBounds(left, top, left + mStarSize, top + mStarSize);
                mStarFill.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A bar that is not clickable leaves touches to View's default handling, so its rating
        // never changes by touch.
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // DOWN, MOVE and UP all update the rating, so dragging moves it; other actions are
        // consumed with no effect.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float rating = ratingAt(event.getX());
            // The listener fires only on a real change, so dragging within one step does not
            // repeat the call.
            if (rating != mStar) {
                mStar = rating;
                invalidate();
                if (mOnRatingChangeListener != null) {
                    mOnRatingChangeListener.onRatingChange(mStar);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                // Calling performClick on release lets click listeners and accessibility click
                // events see the touch.
                performClick();
            }
        }
        return true;
    }

    /**
     * The rating a touch at x gives: the stars up to the touched one, at least one step.
     */
    private float ratingAt(float x) {
        // star is the touch position from the left padding, measured in star-plus-gap units.
        float star = (x - getPaddingLeft()) / (mStarSize + mStarPadding);
        int whole = (int) Math.floor(star);
        // With 32 px stars and 8 px gaps, x = 90 gives star 2.25, whole 2 and inStar 0.25*40/32 =
        // 0.3125. That yields 2.5 with Half and 3 with Full.
        float inStar = (star - whole) * (mStarSize + mStarPadding) / mStarSize;
        float rating;
        // inStar of 1 or more means the touch fell in the gap after a star, which counts that star
        // as full.
        if (inStar >= 1f) {
            rating = whole + 1;
        } else if (mStepSize == StepSize.Half && inStar <= 0.5f) {
            rating = whole + 0.5f;
        } else {
            rating = whole + 1;
        }
        // A touch left of the first star still gives 0.5, or 1 with Full, and a touch past the
        // last star is held at 5.
        float min = mStepSize == StepSize.Full ? 1f : 0.5f;
        return Math.max(min, Math.min(STAR_COUNT, rating));
    }
}

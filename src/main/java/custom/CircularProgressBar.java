/*
 * A View that keeps three pieces of state: the progress, the title and the animation duration.
 * animateProgressTo builds a ValueAnimator on each call; every frame it stores the value,
 * invalidates and notifies the listener. onDraw then recomputes the bounds from the view's current
 * size and padding and draws the ring, the arc and the title. setDuration must come before
 * animateProgressTo, because the duration is read when the animator is built.
 */
package custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring whose coloured arc shows a progress of 0..100, with a title drawn in its middle.
 * animateProgressTo moves the progress from start to end over setDuration milliseconds.
 */
public class CircularProgressBar extends View {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();
    /**
     * Not clamped: the sweep is 360 * progress / 100, so 150 asks for 540 degrees, and a negative
     * value sweeps counter-clockwise.
     */
    private int mProgress = 0;
    /**
     * In milliseconds; only animators built after a change use the new value.
     */
    private int mDuration = 1000;
    private String mTitle = "";

    public CircularProgressBar(Context context) {
        // Delegates so that views built in code get the same paint setup as views inflated from
        // layout.
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels: at a density of 2.0, the 6 dp stroke is 12 px and the 24 dp text
        // is 48 px.
        float density = getResources().getDisplayMetrics().density;

        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(6 * density);
        mBackgroundPaint.setColor(Color.LTGRAY);

        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(6 * density);
        mProgressPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));

        mTitlePaint.setTextSize(24 * density);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setColor(Color.DKGRAY);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setTitle(String title) {
        mTitle = title;
        // the title is only drawn, so this is what accessibility (and tests) can read
        setContentDescription(title);
        // Requests a redraw so the new title appears without waiting for a progress change.
        invalidate();
    }

    /**
     * The listener must be non-null, because every callback calls it. Each call starts a new
     * animator without stopping earlier ones, so animators that overlap all write mProgress.
     */
    public void animateProgressTo(final int start, final int end, final ProgressAnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(mDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator also calls onAnimationEnd when the animation is cancelled, so
                // onAnimationFinish fires in that case too.
                listener.onAnimationFinish();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt makes the animated value a boxed Integer.
                mProgress = (Integer) animation.getAnimatedValue();
                // The redraw is requested before the listener hears the new value.
                invalidate();
                listener.onAnimationProgress(mProgress);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width is inset so the stroke stays inside the view: a 12 px stroke gives
        // a 6 px inset.
        float inset = mBackgroundPaint.getStrokeWidth() / 2;
        // The bounds follow the full width and height, so a view that is not square draws an oval.
        mCircleBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);

        canvas.drawArc(mCircleBounds, 0, 360, false, mBackgroundPaint);
        // -90 starts the arc at 12 o'clock. The float multiplication avoids integer division: a
        // progress of 25 gives 360f * 25 / 100 = 90 degrees, ending at 3 o'clock.
        canvas.drawArc(mCircleBounds, -90, 360f * mProgress / 100, false, mProgressPaint);

        // The ascent is negative and the descent positive, so subtracting half their sum centres
        // the text vertically. For example, ascent -22 and descent 6 give textY = centerY + 8.
        float textY = mCircleBounds.centerY() - (mTitlePaint.descent() + mTitlePaint.ascent()) / 2;
        canvas.drawText(mTitle, mCircleBounds.centerX(), textY, mTitlePaint);
    }

    /**
     * Called in this order: start once, progress on each frame, then finish.
     */
    public interface ProgressAnimationListener {
        void onAnimationStart();

        void onAnimationProgress(int progress);

        void onAnimationFinish();
    }
}

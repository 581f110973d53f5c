/*
 * Draws a stroked ring gauge. Its colours, stroke width and max are read once from styled XML
 * attributes in the constructor. Progress and max can be set from any thread: the accessors are
 * synchronized and call postInvalidate, so onDraw then runs on the UI thread. onDraw paints the
 * full ring and then the progress arc over it with the same paint.
 */
package com.teldatro.cylario.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teldatro.kugooa.R;

/**
 * A ring gauge: the ring in roundColor, and over it an arc from the top, clockwise, for
 * progress / max in roundProgressColor.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int roundColor;
    private final int roundProgressColor;
    private final float roundWidth;
    private int max;
    private float progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        // getDimension returns pixels, so the default stroke is 10 px whatever the screen density.
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 10);
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        // Releases the TypedArray; it must not be read after this.
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public synchronized float getProgress() {
        return progress;
    }

    /** Clamped to 0..max. */
    public synchronized void setProgress(float progress) {
        // With max 100, setProgress(130) stores 100 and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke, because a stroke is centred on the path; without the
        // inset, the outer half of the ring would be clipped at the view's edges.
        float half = roundWidth / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(roundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(roundProgressColor);
        // Starts at -90 degrees, which is 12 o'clock; progress 25 of max 100 sweeps 90 degrees to
        // 3 o'clock, and a max of 0 draws no arc instead of dividing by zero.
        canvas.drawArc(oval, -90, max > 0 ? 360 * progress / max : 0, false, paint);
    }
}

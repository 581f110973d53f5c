/*
 * Draws a grey ring and, over it, a round-capped arc in the progress colour whose sweep is the
 * progress share of 360 degrees. Stroke width, colour and start angle come from the
 * CircleProgressView attributes. setProgress and setCricleProgressColor each request a redraw, and
 * the ring fits the smaller side of the view.
 */
package com.cylario.kugookirin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cylario.kugookirin.R;

/**
 * The self-check's progress ring: a grey circle with an arc of the progress colour over
 * progress/100 of it, starting at location_start degrees (0 = top).
 */
public class SelfCheckCircleView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int startAngle;
    private int progress;

    public SelfCheckCircleView(Context context) {
        this(context, null);
    }

    public SelfCheckCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        // Canvas angles start at the right-hand side (3 o'clock); subtracting 90 makes an
        // attribute value of 0 mean the top.
        startAngle = a.getInt(R.styleable.CircleProgressView_location_start, 0) - 90;
        float width = a.getDimension(R.styleable.CircleProgressView_progress_width,
                8 * context.getResources().getDisplayMetrics().density);
        progressPaint.setColor(a.getColor(R.styleable.CircleProgressView_progress_color, Color.GREEN));
        a.recycle();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Progress from 0 to 100. */
    public void setProgress(int progress) {
        // Values outside the range are clamped, for example 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke's outer edge touches the view edge
        // and is not cut off.
        float inset = progressPaint.getStrokeWidth() / 2;
        // Using the smaller side keeps the ring round; in a view wider than tall it sits in the
        // left square.
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(oval, trackPaint);
        // The sweep is 360 * progress / 100 in floats, so a progress of 25 draws a 90 degree arc
        // clockwise from the start angle.
        canvas.drawArc(oval, startAngle, 360f * progress / 100, false, progressPaint);
    }
}

/*
 * Draws an ImageView's picture inside the largest circle that fits its centre, with a fill colour
 * behind and a border stroke on top. Border width, border colour and fill colour come from the
 * CircleImageView attributes.
 */
package com.cylario.kugookirin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylario.kugookirin.R;

/**
 * An image shown in a circle (avatars), with an optional border and fill.
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        // Defaults are opaque black for the border and fully transparent for the fill, and the
        // border width defaults to 0, which means no border is drawn.
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_border_color, 0xFF000000));
        fillPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_fill_color, 0x00000000));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        // The fill is painted before the image, so it shows only where the image is transparent or
        // does not reach.
        canvas.drawCircle(cx, cy, r, fillPaint);
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // The image is drawn with the circular clip in place; save and restore keep the clip from
        // applying to the border drawn after it.
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // The radius is pulled in by half the stroke so the border lies inside the circle: a
            // 100 x 60 view gives r = 30, and with a 4 px border the stroke sits at radius 28 and
            // covers 26 to 30.
            canvas.drawCircle(cx, cy, r - borderWidth / 2f, borderPaint);
        }
    }
}

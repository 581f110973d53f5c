/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view. The corner radius
 * comes from an attribute, and subclasses can pass their own radius through the protected
 * constructor.
 */
package com.cylario.kugookirin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylario.kugookirin.R;

/**
 * An image with rounded corners.
 */
public class CornerImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final float radius;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        // The radius is computed in a static helper passed to this(...), since the final field
        // must be set in a constructor and no instance method may run before super.
        this(context, attrs, cornerRadius(context, attrs));
    }

    protected CornerImageView(Context context, AttributeSet attrs, float radius) {
        super(context, attrs);
        this.radius = radius;
    }

    private static float cornerRadius(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);
        // Without the attribute the radius is 8 dp; at a density of 2 that is 16 px.
        float radius = a.getDimension(R.styleable.CornerImageView_grid_mDrawableRadius02,
                8 * context.getResources().getDisplayMetrics().density);
        a.recycle();
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The path is rebuilt on each draw from the current size, so it follows any change to the
        // view's bounds.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

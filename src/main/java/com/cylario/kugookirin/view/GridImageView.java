/*
 * A CornerImageView that is always square and crops its picture to fill it. Its radius comes from
 * its own attribute, with a 4 dp default.
 */
package com.cylario.kugookirin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cylario.kugookirin.R;

/**
 * A square picture tile with rounded corners, for picture grids.
 */
public class GridImageView extends CornerImageView {

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        // Passing the radius through the protected constructor means only the grid attribute is
        // read, never CornerImageView's own radius attribute.
        super(context, attrs, gridRadius(context, attrs));
        setScaleType(ScaleType.CENTER_CROP);
    }

    private static float gridRadius(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridImageView);
        float radius = a.getDimension(R.styleable.GridImageView_grid_mDrawableRadius,
                4 * context.getResources().getDisplayMetrics().density);
        a.recycle();
        return radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the width, so the tile
        // is square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

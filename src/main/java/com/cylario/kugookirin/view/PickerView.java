/*
 * Draws a list of strings as a vertical wheel showing the chosen item and up to two neighbours on
 * each side. A drag shifts the text with the finger and changes the chosen index whenever the
 * offset passes half a row. Lifting the finger snaps the wheel back so the chosen item sits
 * centred. getCurrentSelected reports the chosen index.
 */
package com.cylario.kugookirin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of text choices: the chosen one stands in the middle, larger and darker, and a
 * vertical drag moves the choices by one row per row height.
 */
public class PickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One row's height in pixels, 40 dp; with the wrap height of five rows it fits exactly the
     * centre item plus two on each side.
     */
    private final float rowHeight;
    private List<String> data = new ArrayList<>();
    private int currentSelected;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last event.
     */
    private float lastY;
    /**
     * Pixel shift of the whole wheel from its resting place while dragging; positive moves the
     * text down.
     */
    private float dragOffset;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = 40 * context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data;
        // A new list always starts at its first item with no drag shift.
        currentSelected = 0;
        dragOffset = 0;
        invalidate();
    }

    /** The index of the chosen item in the list given to setData. */
    public int getCurrentSelected() {
        return currentSelected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height unless the parent imposes its own size; the width follows
        // the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * 5), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // With a 40 dp row at density 2 (80 px), a drag of -50 px passes -40, so the next
                // item is chosen and the offset becomes 30 px, keeping the text where the finger
                // left it.
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down by a row shows the previous item, dragging up the next one.
                while (dragOffset > rowHeight / 2 && currentSelected > 0) {
                    currentSelected--;
                    dragOffset -= rowHeight;
                }
                // At either end of the list the loops stop changing the index, so the offset keeps
                // growing and the text keeps following the finger. With an empty list the bound is
                // -1, so this loop never runs.
                while (dragOffset < -rowHeight / 2 && currentSelected < data.size() - 1) {
                    currentSelected++;
                    dragOffset += rowHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the offset on release or cancel centres the chosen item; the index
                // itself stays as set during the drag.
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f + dragOffset;
        for (int i = 0; i < data.size(); i++) {
            int distance = Math.abs(i - currentSelected);
            // Items more than two rows away would fall outside the five-row height, so they are
            // skipped.
            if (distance > 2) {
                continue;
            }
            paint.setTextSize(rowHeight * (distance == 0 ? 0.6f : 0.45f));
            paint.setColor(distance == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent moves the baseline so the text's vertical
            // middle lies on the row's centre line.
            float y = centerY + (i - currentSelected) * rowHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(data.get(i), getWidth() / 2f, y, paint);
        }
    }
}

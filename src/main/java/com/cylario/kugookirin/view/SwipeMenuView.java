package com.cylario.kugookirin.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.vehicle.bean.SwipeMenu;
import com.cylario.kugookirin.vehicle.bean.SwipeMenuItem;

import java.util.List;

/**
 * The buttons behind a list row, shown when the row is swiped left. A tap on a button tells the
 * listener the row's adapter position, the menu and the button's index.
 */
public class SwipeMenuView extends LinearLayout {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final SwipeMenu menu;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, final int index) {
        ImageView button = new ImageView(getContext());
        button.setBackground(item.getBackground());
        button.setImageDrawable(item.getIcon());
        button.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams params = new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(getRowPosition(), menu, index);
                }
            }
        });
        addView(button, params);
    }

    /** The adapter position of the row this menu belongs to, or NO_POSITION. */
    private int getRowPosition() {
        ViewParent row = getParent();
        if (row instanceof View && row.getParent() instanceof RecyclerView) {
            return ((RecyclerView) row.getParent()).getChildAdapterPosition((View) row);
        }
        return RecyclerView.NO_POSITION;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }
}

package com.cylario.kugookirin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cylario.kugookirin.R;

/**
 * A banner: pages that loop and switch by themselves, with a title and one dot a page.
 */
public class SobLooperPager extends FrameLayout {
    private final ViewPager pager;
    private final TextView titleTv;
    private final LinearLayout pointContainer;
    private final boolean titleShown;
    private final boolean pagerCountShown;
    private final int switchTime;
    private InnerAdapter adapter;
    private BindTitleListener titleListener;
    private OnItemClickListener itemClickListener;
    private OnPageChangeListener pageChangeListener;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getDataSize() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            postDelayed(this, switchTime);
        }
    };

    public interface BindTitleListener {
        String getTitle(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnPageChangeListener {
        void onPageChanged(int position);
    }

    /** The pages: getDataSize() of them, each made by getSubView(container, position). */
    public static abstract class InnerAdapter extends PagerAdapter {
        private OnItemClickListener clickListener;

        protected abstract int getDataSize();

        protected abstract View getSubView(ViewGroup container, int position);

        @Override
        public int getCount() {
            return getDataSize() > 1 ? Integer.MAX_VALUE : getDataSize();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = position % getDataSize();
            View view = getSubView(container, real);
            view.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onItemClick(real);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    public SobLooperPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.looper_pager_layout, this, true);
        pager = findViewById(R.id.looper_pager_vp);
        titleTv = findViewById(R.id.looper_title_tv);
        pointContainer = findViewById(R.id.looper_point_container_lv);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.looper_style);
        titleShown = a.getBoolean(R.styleable.looper_style_is_title_show, true);
        pagerCountShown = a.getBoolean(R.styleable.looper_style_show_pager_count, true);
        switchTime = a.getInt(R.styleable.looper_style_switch_time, 3000);
        a.recycle();
        titleTv.setVisibility(titleShown ? VISIBLE : GONE);
        pointContainer.setVisibility(pagerCountShown ? VISIBLE : GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (adapter == null || adapter.getDataSize() == 0) return;
                int real = position % adapter.getDataSize();
                showPage(real);
                if (pageChangeListener != null) pageChangeListener.onPageChanged(real);
            }
        });
    }

    public void setData(InnerAdapter innerAdapter, BindTitleListener listener) {
        adapter = innerAdapter;
        titleListener = listener;
        adapter.clickListener = itemClickListener;
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                showPage(adapter.getDataSize() == 0 ? 0 : pager.getCurrentItem() % adapter.getDataSize());
            }
        });
        pager.setAdapter(adapter);
        int size = adapter.getDataSize();
        if (size > 1) {
            pager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % size, false);
        }
        showPage(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (adapter != null) adapter.clickListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private void showPage(int position) {
        int size = adapter == null ? 0 : adapter.getDataSize();
        if (titleListener != null && size > 0) {
            titleTv.setText(titleListener.getTitle(position));
        }
        pointContainer.removeAllViews();
        int dot = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
            lp.setMargins(dot / 2, 0, dot / 2, 0);
            point.setLayoutParams(lp);
            point.setBackgroundResource(i == position ? R.color.white : R.color.gray_ccc);
            pointContainer.addView(point);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(switchTask, switchTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }
}

/*
 * Builds the main screen from three pages held in parallel lists. The lists feed a pager adapter,
 * and each resulting tab then gets a custom icon-and-label view. Creating the screen also starts
 * LFBluetootService, whose onCreate sets its static instance and fetches the Bluetooth adapter.
 */
package com.cylario.kugookirin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.more.MoreFragment;
import com.cylario.kugookirin.social.DiscoverFragment;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.vehicle.VehicleFragment;
import com.cylario.kugookirin.view.MyTabLayout;
import com.cylario.kugookirin.view.NoSwipeViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The start of the app: its pages in a pager that does not swipe, chosen by the bottom tabs.
 */
public class MainActivity extends AppCompatActivity {
    /** Set by DiscoverActivity while a tapped device is being connected. */
    public static boolean is_click_blue_connect = false;

    @BindView(R.id.fragment_vp)
    NoSwipeViewPager fragmentVp;
    @BindView(R.id.bottom_tabLayout)
    MyTabLayout bottomTabLayout;

    /**
     * fragments, tabTexts and tabIcons are parallel lists: index i of each describes tab i, and
     * addPage is what keeps them the same length.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Integer> tabTexts = new ArrayList<>();
    private final List<Integer> tabIcons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main02);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        startService(new Intent(this, LFBluetootService.class));
        // the pages, in tab order
        addPage(VehicleFragment.newInstance(), R.string.txt_vehicle, R.drawable.selector_vehicle);
        addPage(DiscoverFragment.newInstance(), R.string.txt_discover, R.drawable.selector_discover);
        addPage(MoreFragment.newInstance(), R.string.txt_more, R.drawable.selector_more);
        // The adapter reads the fragments list live and getCount follows its size, so every page
        // must be added before the adapter is set.
        fragmentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With a limit equal to the page count (3 here), every page stays within range of the
        // current one, so no fragment is torn down when switching tabs.
        fragmentVp.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager creates one tab per adapter page, so the tabs exist only after this
        // call; the custom views below depend on that order.
        bottomTabLayout.setupWithViewPager(fragmentVp);
        for (int i = 0; i < fragments.size(); i++) {
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            // Tab i takes the icon and text stored at index i.
            View tab = LayoutInflater.from(this).inflate(R.layout.item_tablayout, null);
            ((ImageView) tab.findViewById(R.id.bottom_tab_img)).setImageResource(tabIcons.get(i));
            ((TextView) tab.findViewById(R.id.bottom_tab_tv)).setText(tabTexts.get(i));
            TabLayout.Tab item = bottomTabLayout.getTabAt(i);
            // getTabAt returns null for an index past the tab count, so such a tab is skipped
            // rather than failing.
            if (item != null) {
                item.setCustomView(tab);
            }
        }
    }

    /**
     * Appends one entry to each of the three lists at once, so the same index always refers to one
     * page, its text and its icon.
     */
    private void addPage(Fragment fragment, int text, int icon) {
        fragments.add(fragment);
        tabTexts.add(text);
        tabIcons.add(icon);
    }
}

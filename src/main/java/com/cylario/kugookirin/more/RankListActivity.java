/*
 * Puts the two ranking fragments in a ViewPager and links the TabLayout to it, so a tab tap
 * switches pages and a swipe moves the selected tab. The fragments and their title ids are kept in
 * parallel arrays that are indexed by pager position.
 */
package com.cylario.kugookirin.more;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.MyApplication;
import com.google.android.material.tabs.TabLayout;

/**
 * The ranking lists (layout activity_rank_list): the week and all-time rankings in a pager, chosen
 * by the tabs.
 */
public class RankListActivity extends AppCompatActivity {

    private final Fragment[] fragments = {new RankWeekFragment(), new RankTotalFragment()};
    /**
     * Must hold one title id for each entry of fragments, in the same order, since getPageTitle
     * indexes it with the same position.
     */
    private final int[] tabTexts = {R.string.rank_tab_2, R.string.rank_tab_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        MyApplication.addActivity(this);
        ViewPager rankViewPager = findViewById(R.id.rank_view_pager);
        TabLayout rankTab = findViewById(R.id.rank_tab);
        // With this behavior only the page on screen reaches the resumed state; the other page
        // stays started.
        rankViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(tabTexts[position]);
            }
        });
        // The tab labels come from getPageTitle, so this runs after the adapter is set.
        rankTab.setupWithViewPager(rankViewPager);
    }
}

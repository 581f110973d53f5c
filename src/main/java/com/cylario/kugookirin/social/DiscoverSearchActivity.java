/*
 * Runs a three-tab search screen in which one text box drives separate vehicle, user and topic
 * searches. The fragment list, the titles and every page-index check share one order: 0 is
 * vehicles, 1 is users and 2 is topics (posts). Each edit of the text searches only the page now
 * shown, by calling that page's listener. Switching to a page searches it if it has not been
 * searched yet. Listeners are registered through static setters, so they are shared by every
 * instance and stay set until they are replaced.
 */
package com.cylario.kugookirin.social;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import java.util.ArrayList;

public class DiscoverSearchActivity extends AppCompatActivity implements TextWatcher, ViewPager.OnPageChangeListener {

    @BindView(R.id.discover_search_tab)
    TabLayout discoverSearchTab;
    @BindView(R.id.discover_search_pager)
    ViewPager discoverSearchViewPager;
    @BindView(R.id.discover_search_back_btn)
    TextView discoverSearchBackBtn;
    @BindView(R.id.discover_search_et)
    EditText searchEt;

    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleName;
    /**
     * Holds the latest text from the box. vehicleContent, postContent and userContent hold the
     * text each page was last searched with; an empty value marks a page as not yet searched.
     */
    private String searchContent;
    private String vehicleContent;
    private String postContent;
    private String userContent;
    /**
     * Starts at 0 because the pager opens on its first page; onPageSelected keeps it current.
     */
    private int currentPage = 0;

    private static onSearchVehicleListener onVehicleListener;
    private static onSearchPostListener onPostListener;
    private static onSearchUserListener onUserListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_search);
        ButterKnife.bind(this);
        fragmentList = new ArrayList<>();
        titleName = new ArrayList<>();
        // This order must match titleName below and the indices checked in afterTextChanged and
        // onPageSelected.
        fragmentList.add(new SearchVehicleFragment());
        fragmentList.add(new SearchUserFragment());
        fragmentList.add(new SearchTopicFragment());

        titleName.add(getString(R.string.vehicle));
        titleName.add(getString(R.string.user));
        titleName.add(getString(R.string.topic));
        searchPagerAdapter pagerAdapter = new searchPagerAdapter(getSupportFragmentManager());
        discoverSearchViewPager.setAdapter(pagerAdapter);
        discoverSearchTab.setupWithViewPager(discoverSearchViewPager);
        searchEt.addTextChangedListener(this);
        discoverSearchViewPager.addOnPageChangeListener(this);
        showDefaultUi();
    }

    private void showDefaultUi() {
        // A missing preference reads as false, which gives the plain visible flag. Either call
        // replaces all system UI flags on the decor view rather than adding to them.
        boolean isNormalMode = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (isNormalMode)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        else getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @OnClick(R.id.discover_search_back_btn)
    public void onClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        searchContent = s.toString();
        // Empty text, for example after the box is cleared, sends no search and leaves the
        // per-page content unchanged. For example, typing "ab" on the user tab stores "ab" in
        // userContent and calls searchUser("ab"); the other pages are not searched until they are
        // shown.
        if (searchContent.length() > 0) {
            if (currentPage == 0) {
                vehicleContent = searchContent;
                if (onVehicleListener != null) onVehicleListener.searchVehicle(vehicleContent);
            } else if (currentPage == 1) {
                userContent = searchContent;
                if (onUserListener != null) onUserListener.searchUser(userContent);
            } else if (currentPage == 2) {
                postContent = searchContent;
                if (onPostListener != null) onPostListener.searchPost(postContent);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A page whose stored content is non-empty is not searched here. If the text changed while
        // another tab was shown, returning to this page keeps its earlier results until the text
        // is edited again on it.
        currentPage = position;
        // Each page is searched once with the current text when it is first shown
        if (!TextUtils.isEmpty(searchContent) && TextUtils.isEmpty(vehicleContent)) {
            if (currentPage == 0) {
                vehicleContent = searchContent;
                if (onVehicleListener != null) onVehicleListener.searchVehicle(vehicleContent);
            }
        }
        if (!TextUtils.isEmpty(searchContent) && TextUtils.isEmpty(userContent)) {
            if (currentPage == 1) {
                userContent = searchContent;
                if (onUserListener != null) onUserListener.searchUser(userContent);
            }
        }
        if (!TextUtils.isEmpty(searchContent) && TextUtils.isEmpty(postContent)) {
            if (currentPage == 2) {
                postContent = searchContent;
                if (onPostListener != null) onPostListener.searchPost(postContent);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the fragments built in onCreate rather than new ones and takes titles from the
     * parallel list, so both lists must have the same length.
     */
    private class searchPagerAdapter extends FragmentPagerAdapter {

        public searchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleName.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Each call replaces the previous listener. Passing null stops that page's searches, because
     * every call site checks for null.
     */
    public static void setOnSearchVehicleListener(onSearchVehicleListener vehicleListener) {
        onVehicleListener = vehicleListener;
    }

    public static void setOnSearchPostListener(onSearchPostListener postListener) {
        onPostListener = postListener;
    }

    public static void setOnSearchUserListener(onSearchUserListener userListener) {
        onUserListener = userListener;
    }

    /**
     * Each search page implements one of these callbacks to receive the query text.
     */
    interface onSearchVehicleListener {
        void searchVehicle(String content);
    }

    interface onSearchPostListener {
        void searchPost(String content);
    }

    interface onSearchUserListener {
        void searchUser(String content);
    }
}

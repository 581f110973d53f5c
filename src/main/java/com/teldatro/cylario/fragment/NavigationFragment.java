/*
 * Declares the navigation page's view fields and the click handler that ButterKnife wires to four
 * ids. The handler body is empty, so a tap on any of those views runs no code here.
 */
package com.teldatro.cylario.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.api.GoogleApiClient;
import com.teldatro.cylario.utils.NavigationRoundProgressBar;
import com.teldatro.kugooa.R;

/**
 * The navigation page's fields and location client, as its binding and the home screen use them.
 */
public class NavigationFragment extends Fragment {
    public static GoogleApiClient mGoogleApiClient_navigation;

    @BindView(R.id.navigation_return_btn)
    ImageView navigationReturnBtn;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.navigation_finish_btn)
    ImageView navigationFinishBtn;
    @BindView(R.id.navigation_to_arrival)
    TextView navigationToArrival;
    @BindView(R.id.navigation_eta)
    TextView navigationEta;
    @BindView(R.id.navigation_battery)
    ImageView navigationBattery;
    @BindView(R.id.navigation_remaining)
    TextView navigationRemaining;
    @BindView(R.id.navigation_roundProgressBar)
    NavigationRoundProgressBar navigationRoundProgressBar;
    @BindView(R.id.navigation_speed)
    TextView navigationSpeed;
    @BindView(R.id.navigation_speed_per)
    TextView navigationSpeedPer;
    @BindView(R.id.liner_arrival_eta)
    LinearLayout liner_arrival_eta;
    @BindView(R.id.liner_navigation_search)
    LinearLayout liner_navigation_search;

    /**
     * A ButterKnife binding looks up each of these ids as a required view, so the layout it binds
     * must contain all four. That includes relative_tip, which has no field in this class.
     */
    @OnClick({R.id.navigation_return_btn, R.id.search_btn, R.id.navigation_finish_btn, R.id.relative_tip})
    public void onViewClicked(View view) {
    }
}

/*
 * Shows the more screen: onCreateView inflates the layout, binds its views with ButterKnife and
 * calls initView, which hides the back button, sets the title and picks the vehicle picture. The
 * picture is chosen from the static DashboardFragment.vehicle_type, and is chosen again each time
 * the fragment is shown after being hidden. The unbinder from onCreateView is released in
 * onDestroyView, so the view fields are usable only between those two calls.
 */
package com.teldatro.cylario.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teldatro.cylario.activity.AppVersionActivity;
import com.teldatro.kugooa.R;

public class MoreFragment extends Fragment {


    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.setting_image)
    RelativeLayout settingImage;
    @BindView(R.id.liner_introduction)
    LinearLayout linerIntroduction;
    @BindView(R.id.liner_version)
    LinearLayout linerVersion;
    @BindView(R.id.liner_share)
    LinearLayout linerShare;
    @BindView(R.id.more_setting_image)
    ImageView more_setting_image;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which sets
     * the bound view fields back to null.
     */
    Unbinder unbinder;

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view =  inflater.inflate(R.layout.fragment_more, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        // INVISIBLE rather than GONE keeps the back button's space in the layout, so the title
        // does not shift.
        topActionBack.setVisibility(View.INVISIBLE);
        topActionTitle.setText(R.string.more_text);
        showVehicleImage();
    }

    private void showVehicleImage() {
        // A null value, or any value other than "b2" or "s1", falls to the default image, because
        // equals is called on the literal and returns false for null.
        final String value = DashboardFragment.vehicle_type;
        if ("b2".equals(value)) {
            more_setting_image.setImageResource(R.mipmap.settting_b2_image);
        } else if ("s1".equals(value)) {
            more_setting_image.setImageResource(R.mipmap.setting_s1_image);
        } else {
            more_setting_image.setImageResource(R.mipmap.setting_image);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.liner_introduction, R.id.liner_version, R.id.liner_share})
    public void onViewClicked(View view) {
        // All three rows share this handler and are told apart by view id; the version row starts
        // AppVersionActivity from the host activity.
        switch (view.getId()) {
            case R.id.liner_version:
                Intent intent = new Intent(getActivity(),AppVersionActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Called when the fragment is shown or hidden through a transaction, not on first creation, so
     * initView sets the image for the first show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden) {
            showVehicleImage();
        }
    }
}

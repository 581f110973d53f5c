/*
 * Shows the More tab's rows and opens a screen for each tapped row. onCreateView inflates the
 * layout and binds it through ButterKnife, which routes clicks on the six row ids to onClick.
 * onDestroyView must then unbind, so the Unbinder kept between those two calls is the state they
 * share. The ride-history row reads the stored login flag and shows a short hint instead of
 * opening its screen when the flag is unset.
 */
package com.cylario.kugookirin.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

/**
 * The More tab: one row for each screen of the more package. Ride history asks to log in first.
 */
public class MoreFragment extends Fragment {
    /**
     * Set in onCreateView and released in onDestroyView; a second unbind throws, so each bind
     * needs exactly one unbind.
     */
    Unbinder unbinder;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_more_fragment, container, false);
        // ButterKnife looks up the matching MoreFragment_ViewBinding for this class, and that
        // constructor needs all six row ids to be present in the inflated layout.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.linear_rank_list, R.id.linear_change_bg_color, R.id.linear_service, R.id.linear_version,
            R.id.linear_about, R.id.linear_track_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_rank_list:
                startActivity(new Intent(getContext(), RankListActivity.class));
                break;
            case R.id.linear_change_bg_color:
                startActivity(new Intent(getContext(), DarkModeActivity.class));
                break;
            case R.id.linear_service:
                startActivity(new Intent(getContext(), ServiceActivity.class));
                break;
            case R.id.linear_version:
                startActivity(new Intent(getContext(), VersionActivity.class));
                break;
            case R.id.linear_about:
                startActivity(new Intent(getContext(), ComProfileActivity.class));
                break;
            case R.id.linear_track_record:
                // The flag defaults to false, so a user who has never logged in gets the toast.
                if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false)) {
                    startActivity(new Intent(getContext(), TrackRecordActivity.class));
                } else {
                    Toast.makeText(getContext(), getString(R.string.log_hint_text), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

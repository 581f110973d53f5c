/*
 * Side-panel fragment that inflates fragment_main_left, binds its rows with ButterKnife and
 * handles their taps in one onViewClicked method. Most taps start another activity and then, half
 * a second later on the main-thread handler, call logoutDrew on the host activity if it implements
 * MDrawer. The left arrow calls openDrew instead. The light row is hidden when the dashboard's
 * vehicle type is h6. Bindings made in onCreateView are released in onDestroyView.
 */
package com.teldatro.cylario.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teldatro.cylario.activity.SettingActivity;
import com.teldatro.cylario.bean.MDrawer;
import com.cylario.kugookirin.more.VersionActivity;
import com.cylario.kugookirin.vehicle.BeamLightsActivity;
import com.cylario.kugookirin.bluetooth.DiscoverActivity;
import com.teldatro.kugooa.R;

/**
 * mainleft的侧边栏
 */
public class MainLeftFragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so these
     * fields are usable only while the view exists.
     */
    @BindView(R.id.left_arrow)
    ImageView left_arrow;
    @BindView(R.id.light_icon)
    ImageView lightIcon;
    @BindView(R.id.main_fragment_light_text)
    TextView mainFragmentLightText;
    @BindView(R.id.main_fragment_light)
    RelativeLayout mainFragmentLight;
    @BindView(R.id.setting_icon)
    ImageView settingIcon;
    @BindView(R.id.main_fragment_setting_text)
    TextView mainFragmentSettingText;
    @BindView(R.id.main_fragment_setting)
    RelativeLayout mainFragmentSetting;
    @BindView(R.id.share_icon)
    ImageView shareIcon;
    @BindView(R.id.main_fragment_share_text)
    TextView mainFragmentShareText;
    @BindView(R.id.main_fragment_share)
    RelativeLayout mainFragmentShare;
    @BindView(R.id.version_icon)
    ImageView versionIcon;
    @BindView(R.id.main_fragment_version_text)
    TextView mainFragmentVersionText;
    @BindView(R.id.main_fragment_version)
    RelativeLayout mainFragmentVersion;
    private Handler mHandler;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_left, container, false);
        // Binding must happen before initView, which reads mainFragmentLight.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEven();
        return view;
    }

    private void initEven() {
        // The no-argument Handler attaches to the calling thread's Looper, which here is the main
        // thread, so delayed Runnables run on it.
        mHandler = new Handler();
    }
    private void initView() {
          // The field is the receiver of equals, so DashboardFragment.vehicle_type must be
          // non-null when this view is created; any other value, including "H6" in a different
          // case, shows the light row.
          if(DashboardFragment.vehicle_type.equals("h6")){
              mainFragmentLight.setVisibility(View.GONE);
          }else{
              mainFragmentLight.setVisibility(View.VISIBLE);
          }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click bindings; the fragment outlives its view, so
        // leaving them set would keep the old views reachable.
        unbinder.unbind();
    }

    /**
     * One handler serves every listed id and picks the action by view.getId().
     */
    @OnClick({R.id.left_arrow, R.id.main_fragment_light, R.id.main_fragment_setting,
            R.id.main_fragment_version, R.id.main_fragment_share,R.id.main_fragment_bluetooth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_arrow:
                // getActivity() returns null once the fragment is detached, and instanceof is
                // false for null, so this check also covers a detached fragment.
                if (getActivity() instanceof MDrawer) {
                    ((MDrawer) getActivity()).openDrew();
                }
                break;
            case R.id.main_fragment_bluetooth:
                startActivity(new Intent(getActivity(), DiscoverActivity.class));
                // The drawer call waits 500 ms after startActivity and runs later on the main
                // thread through mHandler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // By the time this runs the fragment may be detached; the instanceof check
                        // then skips the call instead of failing.
                        if (getActivity() instanceof MDrawer) {
                            ((MDrawer) getActivity()).logoutDrew();
                        }
                    }

                }, 500);
                break;
            case R.id.main_fragment_light:
                startActivity(new Intent(getActivity(), BeamLightsActivity.class));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (getActivity() instanceof MDrawer) {
                            ((MDrawer) getActivity()).logoutDrew();
                        }
                    }

                }, 500);
                break;
            case R.id.main_fragment_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (getActivity() instanceof MDrawer) {
                            ((MDrawer) getActivity()).logoutDrew();
                        }
                    }

                }, 500);
                break;
            case R.id.main_fragment_version:
                startActivity(new Intent(getActivity(), VersionActivity.class));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (getActivity() instanceof MDrawer) {
                            ((MDrawer) getActivity()).logoutDrew();
                        }
                    }

                }, 500);
                break;
            default:
                break;
        }
    }
}

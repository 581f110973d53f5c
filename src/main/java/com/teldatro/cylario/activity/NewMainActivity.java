/*
 * Hosts the main screen: a fragment container driven by bottom radio buttons, and a left-side
 * drawer that other code can open and close through the MDrawer methods. selectFragment hides the
 * visible fragment, adds or shows the chosen one and records the shown index in mIndex. Switching
 * between dashboard and navigation also disconnects one static Google API client and reconnects
 * the other. The camera button first asks for the camera permission. Two back presses within two
 * seconds exit the application.
 */
package com.teldatro.cylario.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldatro.cylario.bean.MDrawer;
import com.teldatro.cylario.fragment.DashboardFragment;
import com.teldatro.cylario.fragment.MoreFragment;
import com.teldatro.cylario.fragment.NavigationFragment;
import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.kugooa.R;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Describtion: home menu activity
 */
public class NewMainActivity extends AppCompatActivity implements MDrawer {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.main_bottom_rg)
    RadioGroup mainBottomRg;
    @BindView(R.id.dashboard_bottom_btn)
    RadioButton dashboard_bottom_btn;
    @BindView(R.id.navigation_bottom_btn)
    RadioButton navigation_bottom_btn;
    @BindView(R.id.camera_bottom_btn)
    RadioButton camera_bottom_btn;
    /**
     * Created once per activity; index 0 is the dashboard and index 1 the more screen, and both
     * the navigation and more buttons show index 1.
     */
    private Fragment[] fragments = {new DashboardFragment(), new MoreFragment()};
    /**
     * -1 means nothing is shown yet, so the first selectFragment call hides nothing.
     */
    private int mIndex = -1;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long exittime;

    public static String search_result_address;
    public static String search_result_id;
    /**
     * select_fragment 0:dashboard;1:map
     */
    public static int select_fragment = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        ButterKnife.bind(this);
        selectFragment(0);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @OnClick({R.id.dashboard_bottom_btn, R.id.more_bottom_btn,R.id.navigation_bottom_btn,R.id.camera_bottom_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dashboard_bottom_btn:
                select_fragment = 0;
                selectFragment(0);
                // The Google API clients are static fields of the fragments and may still be null,
                // hence the checks; only the client of the chosen screen is reconnected.
                if (NavigationFragment.mGoogleApiClient_navigation != null){
                    NavigationFragment.mGoogleApiClient_navigation.disconnect();
                }
                if (DashboardFragment.mGoogleApiClient_dash != null){
                    DashboardFragment.mGoogleApiClient_dash.reconnect();
                }
                break;
            case R.id.navigation_bottom_btn:
                select_fragment = 1;
                selectFragment(1);
                if (NavigationFragment.mGoogleApiClient_navigation != null){
                    NavigationFragment.mGoogleApiClient_navigation.reconnect();
                }
                if (DashboardFragment.mGoogleApiClient_dash != null){
                    DashboardFragment.mGoogleApiClient_dash.disconnect();
                }
                break;
            case R.id.camera_bottom_btn:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PERMISSION_GRANTED) {
                    // Request code 100 is matched in onRequestPermissionsResult, which selects the
                    // screen once the user grants access.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    selectFragment(2);
                }
                break;
            case R.id.more_bottom_btn:
                selectFragment(1);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // the result arrays are empty when the request was interrupted
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PERMISSION_GRANTED) {
                    selectFragment(2);
                }

                break;
        }
    }

    public void selectFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Selecting the index already shown leaves the fragments as they are; the begun
        // transaction is never committed.
        if (mIndex == index) {
            return;
        }
        if (mIndex >= 0) {
            ft.hide(fragments[mIndex]);
        }

        // A fragment is added to the container the first time and only shown afterwards, so it
        // keeps its state while hidden.
        if (!fragments[index].isAdded()) {
            ft.add(R.id.fragment_container, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        mIndex = index;
    }

    @Override
    public void openDrew() {
        // MDrawer callback that opens the left drawer; logoutDrew below closes every open drawer.
        drawerlayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void logoutDrew() {
        drawerlayout.closeDrawers();
    }


    @Override
    public void onBackPressed() {
        // Two presses must fall within 2000 ms. A first press at 10000 ms with exittime 0 gives
        // 10000, above 2000, so it shows the toast and stores 10000. A press at 11500 ms then
        // gives 1500, not above 2000, and exits through MyApplication.exit.
        if (System.currentTimeMillis() - exittime > 2 * 1000) {
            Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
            exittime = System.currentTimeMillis();
        } else {
            //exit the application
            MyApplication.exit();
        }
    }
}

/*
 * Splash screen that closes at once on devices without Bluetooth Low Energy or an adapter, asks
 * for Bluetooth to be switched on, makes sure the Bluetooth service is bound, and after a fade-in
 * opens the vehicle picker on first launch or the main screen otherwise. onCreate does the device
 * checks, and onStart prompts for Bluetooth, binds the service and starts the fade whose end
 * triggers navigation. Below Android 13 the storage permission must be granted first: a grant
 * navigates, a denial shows a dialog leading to app settings, and onActivityResult or the next
 * onStart carry on from there. Every path that navigates also calls finish.
 */
package com.teldatro.cylario.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.teldatro.cylario.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.cylario.utils.StatusBarUtil;
import com.teldatro.kugooa.R;

public class LauncherActivity extends AppCompatActivity {

    /**
     * Request code for the system prompt that turns Bluetooth on; onActivityResult navigates only
     * for request code 3 with RESULT_OK, so the answer to this prompt leads nowhere by itself.
     */
    private static final int REQUEST_ENABLE_BT=2;

    /**
     * Set from getInstent() in onCreate, or by serviceConnectionBle once the bind made in onStart
     * connects, and reset to null on disconnect; while null, each onStart binds again.
     */
    private LFBluetootService lfBluetootService;
    private  boolean isBLE=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        MyApplication.addActivity(this);
        // Keeps the display awake while the splash and its fade are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferences = MyApplication.preferences;
        lfBluetootService =LFBluetootService.getInstent();
        mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        //检查BLE是否被支持
        if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
            // finish() does not return, so the adapter check below still runs; after onCreate the
            // system then goes straight to onDestroy without onStart, so onStart never sees a null
            // adapter.
            finish();
        }
        // Devices with no adapter get a message before closing; both checks can fire, in which
        // case finish is simply called twice.
        if(mBluetoothAdapter==null){
            Toast.makeText(this,R.string.no_bt_device,Toast.LENGTH_LONG).show();
            finish();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("TAG", "requestCode=" + requestCode);
        // Code 1 is the storage request made in onAnimationEnd; other codes are ignored here.
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0) {
                // Only the first entry is read since exactly one permission was asked for; when
                // the array is empty nothing happens and the splash stays until the next onStart
                // runs the fade again.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The flag defaults to true, so a missing key counts as first launch and opens
                    // VehicleSelectActivity; otherwise NewMainActivity opens. The same choice is
                    // repeated in onActivityResult and onAnimationEnd.
                    if(MyApplication.preferences.getBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, true)){
                        startActivity(new Intent(LauncherActivity.this, VehicleSelectActivity.class));
                    }else{
                        startActivity(new Intent(LauncherActivity.this, NewMainActivity.class));
                    }
                    finish();
                } else {
                    permission_hint();
                }
            }
        }
    }
    /**
     * Asks the user to open this app's settings screen, where storage can be granted. That screen
     * answers RESULT_CANCELED, but coming back runs onStart, which checks the permission again.
     * Touching outside the dialog does not close it.
     */
    private void permission_hint() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.gps_permission_hint);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent,3);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 3 navigates; every other result, including the
        // Bluetooth prompt's code 2, falls through without action.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 3) {
                    if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, true)) {
                        startActivity(new Intent(LauncherActivity.this, VehicleSelectActivity.class));
                    } else {
                        startActivity(new Intent(LauncherActivity.this, NewMainActivity.class));
                    }
                    finish();
                }
        break;
        default:
         break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart while Bluetooth is off; the fade below starts regardless, so
        // navigation does not wait for the user's answer.
        if(!mBluetoothAdapter.isEnabled()){
            Intent enableIntent  =new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent,REQUEST_ENABLE_BT);
        }
        // The service is bound only when getInstent() returned null; serviceConnectionBle then
        // fills the field. The application holds the binding, so the service outlives this
        // screen, which closes once it has moved on.
        if(lfBluetootService==null) {
            Intent gattServiceIntent = new Intent(this, LFBluetootService.class);
            getApplicationContext().bindService(gattServiceIntent, serviceConnectionBle, BIND_AUTO_CREATE);
        }
        ImageView image = (ImageView) findViewById(R.id.launcher_image);
        // The image fades from 10% to full opacity over 3000 ms, and navigation waits for the fade
        // to end. This runs on every onStart, so coming back from the settings screen checks the
        // permission again; once it has moved on, this screen closes, and back leaves the app.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Android 13 and later refuse WRITE_EXTERNAL_STORAGE to every app, so it is asked
                // for only below that.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(LauncherActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ) {
                    // Request code 1 travels with this request and is matched in
                    // onRequestPermissionsResult to resume navigation.
                    ActivityCompat.requestPermissions(LauncherActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
                } else {
                    if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, true)) {
                        startActivity(new Intent(LauncherActivity.this, VehicleSelectActivity.class));
                    } else {
                        startActivity(new Intent(LauncherActivity.this, NewMainActivity.class));
                    }
                    finish();
                }


            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        // setAnimation attaches the fade without starting it at once; it begins when the image is
        // next drawn.
        image.setAnimation(alphaAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
//蓝牙部分
private BluetoothAdapter mBluetoothAdapter =null;

    /**
     * Request code passed with the storage permission request and checked in
     * onRequestPermissionsResult.
     */
    private int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
    private SharedPreferences preferences ;

    private final ServiceConnection serviceConnectionBle = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            lfBluetootService =((LFBluetootService.LocalBinder) iBinder).getService();
            // If initialize() reports failure the launcher closes without navigating.
            if(!lfBluetootService.initialize()){

                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the field makes the next onStart bind again.
            lfBluetootService=null;
        }
    };

}

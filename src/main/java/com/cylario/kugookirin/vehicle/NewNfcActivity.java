/*
 * Drives a screen that lists the NFC cards stored on a Bluetooth-connected device and lets the
 * user search for a new card or delete one. Text commands go out through commandSender, which
 * posts them to LFBluetootService on a main-thread Handler after a delay. Replies come back as
 * ACTION_DATA_AVAILABLE broadcasts that mReceiver decodes: "+RFRP" answers fill nfcCardItems, and
 * "+RFAD" answers set isSearchSuccess and isBound. A background thread ticks once a second and, on
 * the UI thread, lets searchSuccessOrNot turn those flags, or a ten-tick timeout, into the result
 * panel. refreshView redraws the list and hides the add button once five cards are present.
 */
package com.cylario.kugookirin.vehicle;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.DividerItemDecoration;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.SwipeMenuBuilder;
import com.cylario.kugookirin.vehicle.adapter.RecyclerAdapter;
import com.cylario.kugookirin.vehicle.bean.NfcCard;
import com.cylario.kugookirin.vehicle.bean.SwipeMenu;
import com.cylario.kugookirin.vehicle.bean.SwipeMenuItem;
import com.cylario.kugookirin.view.AutoDismissDialog;
import com.cylario.kugookirin.view.SwapRecyclerView;
import com.cylario.kugookirin.view.SwipeMenuView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Implements SwipeMenuBuilder so the SwapRecyclerView rows get their swipe menu from create().
 */
public class NewNfcActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeMenuBuilder {
    private static final String TAG = "NewNfcActivity";

    @BindView(R.id.circle_bar)
    RelativeLayout topBar;
    @BindView(R.id.circle_bar_title)
    TextView topBarTitle;
    @BindView(R.id.circle_bar_image)
    ImageView topBarBack;
    @BindView(R.id.circle_publier_btn)
    TextView topBarTvBtn;
    @BindView(R.id.select_all_btn)
    TextView selectAllBtn;
    @BindView(R.id.nfc_card_rv)
    SwapRecyclerView recyclerView;
    @BindView(R.id.nfc_fun_btn)
    Button nfcFunBtn;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.searching_layout)
    LinearLayout searchingLayout;
    @BindView(R.id.search_result_layout)
    LinearLayout searchResultLayout;
    @BindView(R.id.nfc_framelayout)
    FrameLayout nfcFramelayout;
    @BindView(R.id.searching_img)
    ImageView searchingImg;
    @BindView(R.id.search_result_tv)
    TextView searchResultTv;
    @BindView(R.id.search_result_image)
    ImageView searchResultImage;
    @BindView(R.id.search_result_btn)
    Button searchResultBtn;

    private Animation operatingAnim;
    private LFBluetootService bleService;
    /**
     * True from startSearch until searchSuccessOrNot shows a result or resetSearchData runs;
     * onClick checks it so a second tap cannot restart a search that is already running.
     */
    private Boolean isSearching = false;
    /**
     * Set by mReceiver when a long enough "+RFAD" reply arrives. It is read on the next tick by
     * searchSuccessOrNot, and by the result button to choose between searching again and closing.
     */
    private Boolean isSearchSuccess = false;
    /**
     * Set only when the reply is exactly "+RFAD=E5"; it makes searchSuccessOrNot end the search
     * early with the nfc_bound_01 message instead of waiting for the timeout.
     */
    private Boolean isBound = false;

    private SharedPreferences preferences;
    private Boolean isConnect = false;
    private RecyclerAdapter adapter;
    private List<NfcCard> nfcCardItems;
    /**
     * Holds the two-character ids already in nfcCardItems, so repeated "+RFRP" replies add each
     * card once; it is cleared together with the list before every re-query.
     */
    private HashSet<String> nfcCardsIdSet;

    /**
     * Row index reported by the last onSwipeEnd; the delete confirmation closes the swipe menu on
     * this row.
     */
    private int pos;

    /**
     * volatile because onDestroy clears it on the UI thread while the ticker thread reads it.
     */
    private volatile boolean isRun = true;
    /**
     * Seconds elapsed in the current search, advanced by the ticker; at 10 no further checks run,
     * so searchSuccessOrNot pins it to 10 once a result is shown.
     */
    private int count_time = 0;
    private String bindCardId = "";
    /**
     * Sent whenever a search ends or is cancelled, and before a repeated search; RFAD_1 is sent to
     * start a search.
     */
    private final String RFAD_0 = "+RFAD=0";
    private final String RFAD_1 = "+RFAD=1";
    private final String RFDL = "+RFDL=";
    /**
     * Query whose "+RFRP" replies rebuild the card list; it is sent on resume, after cancel or
     * close, and after a delete.
     */
    private final String RFRP_00 = "+RFRP=?";
    /**
     * Created on the main thread with the activity, so the runnables that commandSender posts run
     * on the main thread.
     */
    private Handler mHandler = new Handler();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        ButterKnife.bind(this);
        topBarTitle.setText(R.string.nfc_unlock);

        // initEvent creates the list and adapter that refreshView and mReceiver use, and
        // registerBroadcast fetches bleService, so both must run before any command is sent or any
        // reply is handled.
        initView();
        initEvent();
        registerBroadcast();
        showDefaultUi();
    }

    private void showDefaultUi() {
        // A true preference asks for dark status-bar icons through
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; false or unset restores the default flags.
        Boolean isNormalMode = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (isNormalMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void initView() {
        topBarTvBtn.setVisibility(View.GONE);
    }

    private void refreshView() {
        // Five or more cards hide the add button, and an empty list shows the empty view. For
        // example, three cards leave the button visible and the empty view hidden.
        if (nfcCardItems.size()>=5){
            nfcFunBtn.setVisibility(View.GONE);
            emptyViewLayout.setVisibility(View.GONE);
        }else if (nfcCardItems.size() <= 0){
            nfcFunBtn.setVisibility(View.VISIBLE);
            emptyViewLayout.setVisibility(View.VISIBLE);
        }else {
            emptyViewLayout.setVisibility(View.GONE);
            nfcFunBtn.setVisibility(View.VISIBLE);
        }

        // Redraws every row, because callers append to or clear nfcCardItems without telling the
        // adapter which rows changed.
        adapter.notifyDataSetChanged();
    }

    private void initEvent() {
        ButterKnife.bind(this);
        preferences = MyApplication.preferences;
        nfcCardsIdSet = new HashSet<>();
        nfcCardItems = new ArrayList<>();
        adapter = new RecyclerAdapter<NfcCard>(nfcCardItems, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnSwipeListener(new SwapRecyclerView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int pos) {
            }

            @Override
            public void onSwipeEnd(int pos) {
                // Remembers which row finished swiping, so the delete dialog can later close that
                // row's menu.
                NewNfcActivity.this.pos = pos;
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object value, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object value, int position) {
                return true;
            }
        });
        //搜索绑定动画
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.bluetooth_jiazai);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    @OnClick({R.id.circle_bar_image, R.id.nfc_fun_btn, R.id.cancel_search_img, R.id.search_result_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_bar_image:
                finish();
                break;
            case R.id.nfc_fun_btn:
                // Sets up the searching UI and resets the counter first, then sends the start
                // command.
                if (!isSearching) {
                    Log.i(TAG,"click to start search");
                    startSearch();
                    commandSender(RFAD_1, 0);
                }
                break;
            case R.id.cancel_search_img:
                // Cancel stops the search and empties the list and its id set, then re-queries 100
                // ms later so the list is rebuilt from fresh "+RFRP" replies.
                commandSender(RFAD_0, 0);
                nfcCardsIdSet.clear();
                nfcCardItems.clear();
                commandSender(RFRP_00, 100);
                resetSearchData();
                searchLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                break;
            case R.id.search_result_btn:
                // Without a success the button means search again: the stop command goes out at
                // once, the start command 100 ms later, and the counter restarts at zero. After a
                // success it means close and repeats the cancel steps. While a search is running,
                // neither branch fires.
                if (!isSearchSuccess && !isSearching) {
                    Log.i(TAG,"click to search again");
                    commandSender(RFAD_0, 0);
                    commandSender(RFAD_1, 100);
                    resetSearchData();
                    startSearch();
                } else if (isSearchSuccess && !isSearching) {
                    Log.i(TAG,"click to close");
                    commandSender(RFAD_0, 0);
                    nfcCardsIdSet.clear();
                    nfcCardItems.clear();
                    commandSender(RFRP_00, 100);
                    resetSearchData();
                    searchLayout.setVisibility(View.GONE);
                    searchingLayout.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Posts the command instead of sending it at once, and the delay spaces out commands issued
     * together, e.g. RFAD_0 at 0 ms then RFAD_1 at 100 ms. The log line is written at posting
     * time, not when the command is sent.
     */
    private void commandSender(String command, int time) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleService.sendString(command);
            }
        }, time);
        Log.i(TAG, "send to ble: delayMillis==" + time + " / command==" + command);
    }

    //删除NFC卡结果提示弹窗
    private void showResultDialog(String content) {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_delete_result, null);
        TextView title = dialogView.findViewById(R.id.result_tip);
        title.setText(content);
        // Uses the shared myStyle theme; a touch outside the dialog also closes it.
        AutoDismissDialog dialog = new AutoDismissDialog(this, R.style.myStyle);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void resetSearchData() {
        // Clears all three search flags and the stored card id, so the next search starts with no
        // leftover result.
        isBound = false;
        isSearching = false;
        isSearchSuccess = false;
        bindCardId = "";
        searchResultTv.setText("");
    }

    private void startSearch() {
        // Resetting count_time to 0 reopens the ticker's ten checks for this search.
        isSearching = true;
        count_time = 0;
        searchLayout.setVisibility(View.VISIBLE);
        searchingLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        searchingImg.startAnimation(operatingAnim);
    }

    private void searchSuccessOrNot() {
        // Called once per tick, and success is checked before anything else. Otherwise the timeout
        // branch runs when the ticker has already raised count_time to 10: starting from 0, the
        // tenth tick reads 9, increments to 10 and then calls here, about ten seconds after
        // startSearch.
        if (isSearchSuccess) {
            // Pinning the counter at 10 stops later ticks from calling this method again.
            count_time = 10;
            searchResultTv.setText(R.string.binding_success);
            searchingImg.clearAnimation();
            searchResultImage.setImageResource(R.mipmap.nfc_card_img);
            searchResultBtn.setText(R.string.nfc_close);
            searchResultBtn.setBackground(getResources().getDrawable(R.drawable.nfc_search_btn_bg));
            searchingLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            isSearching = false;
        } else if (count_time==10 || isBound){
            count_time=10;
            isSearchSuccess=false;
            isSearching=false;
            // The bound and timeout cases share the same panel and search-again button; only the
            // text and image differ.
            if(isBound){
                searchResultTv.setText(R.string.nfc_bound_01);
                searchResultImage.setImageResource(0);
            }else{
                searchResultTv.setText(R.string.search_not_found);
                searchResultImage.setImageResource(R.drawable.none_data_img);
            }
            searchingImg.clearAnimation();
            searchResultBtn.setText(R.string.search_again);
            searchingLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ticker starts on the first resume, and later resumes skip this while it is alive;
        // the list query is posted before the thread starts.
        if (thread != null && !thread.isAlive()) {
            commandSender(RFRP_00, 0);
            thread.start();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    private void registerBroadcast() {
        bleService = LFBluetootService.getInstent();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching mReceiver.
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // Connection state is tracked from each action, but only ACTION_DATA_AVAILABLE carries
            // a reply to parse.
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                NewNfcActivity.this.isConnect = true;
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                NewNfcActivity.this.isConnect = true;
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                NewNfcActivity.this.isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                NewNfcActivity.this.isConnect = false;
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                NewNfcActivity.this.isConnect = true;
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String info = "";
                try {
                    // Replies are decoded as GBK and upper-cased, so the literal comparisons below
                    // match whatever letter case arrives. If the charset is unsupported, info
                    // stays empty and no branch matches.
                    info = new String(data, "gbk");
                    info = info.toUpperCase(java.util.Locale.ROOT);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (info.contains("RFAD")) {
                    // Any "+RFAD" reply longer than 8 characters counts as a found card: the two
                    // characters after the six-character prefix become bindCardId and the search
                    // is stopped. "+RFAD=E5" and "+RFAD=E4" are exactly 8 characters long, so they
                    // never take this path.
                    if (info.length() > 8) {
                        bindCardId = info.substring(6, 8);
                        commandSender(RFAD_0, 0);
                        isSearchSuccess = true;
                    }

                    // Both 8-character replies stop the search, but only E5 sets isBound; after E4
                    // the search runs on until the timeout.
                    if (info.equals("+RFAD=E5")) {
                        isBound = true;
                        commandSender(RFAD_0, 0);
                    } else if (info.equals("+RFAD=E4")) {
                        commandSender(RFAD_0, 0);
                    }
                } else if (info.contains("RFDL")) {

                } else if (info.contains("RFRP")) {
                    // Reply layout is a six-character prefix, a two-character id and then an
                    // eight-character field. A field of eight '0' characters skips the entry, and
                    // ids already in nfcCardsIdSet are dropped.
                    String id = info.substring(6, 8);
                    String check = info.substring(8, 16);
                    if (!(check.equals("00000000"))) {
                        if (!nfcCardsIdSet.contains(id)) {
                            Log.i(TAG,"add to set=="+id);
                            nfcCardsIdSet.add(id);
                            NfcCard card = new NfcCard(id);
                            nfcCardItems.add(card);
                        }
                    }
                    // Refreshes even when nothing was added, so the add button and empty view
                    // follow the current count.
                    refreshView();
                }

            }
        }
    };

    /**
     * Ticks every second while isRun is true. count_time is counted on the UI thread, so a reset
     * there is never lost. count_time++ < 10 passes for values 0 to 9, so there are at most ten
     * checks per search.
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (isRun) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The check runs on the UI thread, where the flags and views it reads are also
                // changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count_time++ < 10) {
                            searchSuccessOrNot();
                        }
                    }
                });
            }
        }
    });


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ticker loop ends after its current sleep. Unregistering stops replies from reaching
        // the destroyed activity.
        isRun = false;
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    //菜单方法
    @Override
    public SwipeMenuView create() {
        // Only the delete item is added to the menu, so it is index 0 in
        // mOnSwipeItemClickListener.
        SwipeMenu swipeMenu = new SwipeMenu(this);
        SwipeMenuItem mainItem=new SwipeMenuItem(this);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem
                .setWidth(dp2px(60))
                .setBackground(new ColorDrawable(getColor(R.color.nfc_delete)))
                .setIcon(getDrawable(R.mipmap.nfc_delete_icon));
        swipeMenu.addMenuItem(deleteItem);
        SwipeMenuView swipeMenuView = new SwipeMenuView(swipeMenu);
        swipeMenuView.setOnMenuItemClickListener(mOnSwipeItemClickListener);
        return swipeMenuView;
    }

    /**
     * Converts dp to pixels and truncates the result, e.g. 60 dp at density 2.0 gives 120 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @BindView(R.id.empty_view_layout)
    LinearLayout emptyViewLayout;

    private SwipeMenuView.OnMenuItemClickListener mOnSwipeItemClickListener = new SwipeMenuView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Index 0 is the delete item, the only item that create adds.
            if (index == 0) {
                deleteNfcCardDialog(position);
            }
        }
    };

    //弹窗操作
    private void deleteNfcCardDialog(int position) {
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.delete_nfccrad_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //取消
        dialog.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the swiped row's menu and reads the card before the list is cleared,
                // because getItem(position) needs the old contents. The delete command is posted
                // first and the list query 150 ms later, so the query goes out after the delete.
                recyclerView.smoothCloseMenu(pos);
                NfcCard nfcCard= (NfcCard) adapter.getItem(position);
                commandSender(RFDL+nfcCard.getProof(),0);
                nfcCardsIdSet.clear();
                nfcCardItems.clear();
                commandSender(RFRP_00, 150);
                dialog.dismiss();
                // The success message is shown as soon as the commands are posted, without waiting
                // for a reply.
                showResultDialog(getResources().getString(R.string.delete_success));
            }
        });
    }

}

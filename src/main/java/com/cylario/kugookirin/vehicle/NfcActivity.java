/*
 * Lets the user list, add and delete up to five NFC unlock cards held by a Bluetooth-connected
 * vehicle. It does this by sending short "+CMD=value" strings through LFBluetootService and
 * reading the data frames the service broadcasts back. Click handlers and lifecycle methods queue
 * their commands on mHandler with staggered delays, so a sequence such as RFMD_0, ADDCARD_0,
 * SCCARD_1 is sent in order about 100 ms apart. mReceiver reads each accepted frame either as a
 * bound slot id, which fills nfcCardsIdSet and the list, or as a search hit, which picks the first
 * free slot from A1 to E1. isReadyToReceive gates that parsing, and a once-a-second background
 * thread drives the search timeout through searchSuccessOrNot. isSearching, isSearchSuccess and
 * count_time are shared by the click handlers, the receiver and the timer's posted runnable, and
 * all of these run on the UI thread.
 */
package com.cylario.kugookirin.vehicle;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bluetooth.BytesUtils;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class NfcActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeMenuBuilder {
    private final static String TAG = "NfcActivityLog";
    private SharedPreferences preferences;
    private LFBluetootService bleService;
    /**
     * isReadyToReceive must be true for mReceiver to act on any data frame. It starts false and is
     * raised by delayed runnables after command sequences, or directly when a search is retried.
     */
    private Boolean isSearching = false, isSearchSuccess = false, isReadyToReceive = false, isConnect = false;
    /**
     * Counts the timer ticks in the current search. startSearch zeroes it, and a successful search
     * forces it to 10, which stops further checks.
     */
    private int count_time = 0;
    /**
     * Slot label (A1 to E1) chosen for a new card when a search succeeds. It is shown in
     * searchResultTv and cleared by resetSearchData.
     */
    private String bindCardId = "";
    /**
     * Command strings for the device. ADDCARD and DELCARD get a slot number from 1 to 5 appended,
     * while the other constants are sent exactly as written.
     */
    private final String SCCARD_0 = "+SCCARD=0", SCCARD_1 = "+SCCARD=1", RFMD_0 = "+RFMD=0", RFMD_3 = "+RFMD=3", ADDCARD = "+ADDCARD=", ADDCARD_0 = "+ADDCARD=0",
            DELCARD = "+DELCARD=", DELCARD_0 = "+DELCARD=0";
    private List<NfcCard> nfcCardItems, nfcCardInfoList;
    private RecyclerAdapter adapter;
    /**
     * A reported id is added only if it is absent and fewer than five are held, which keeps rows
     * unique. Search slot selection also reads this set to find the first free label.
     */
    private HashSet<String> nfcCardsIdSet;// 已绑定的卡号集合
    /**
     * Created during construction on the UI thread, so every delayed command and flag change
     * posted here runs on the main thread in time order.
     */
    private Handler mHandler = new Handler();
    private Animation operatingAnim;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * pos is the row whose swipe menu last finished opening; it is used only to close that menu.
     * emptyPos is the slot number from 1 to 5 chosen by a successful search, and 0 when there is
     * none.
     */
    private int pos, emptyPos = 0;
    /**
     * volatile because onDestroy writes it on the UI thread while the timer thread reads it in its
     * loop.
     */
    private volatile boolean isRun = true;
    @BindView(R.id.circle_bar_title)
    TextView circleBarTitle;
    @BindView(R.id.nfc_card_rv)
    SwapRecyclerView recyclerView;
    @BindView(R.id.nfc_fun_btn)
    Button nfcFunBtn;
    @BindView(R.id.searching_layout)
    LinearLayout searchingLayout;
    @BindView(R.id.search_result_layout)
    LinearLayout searchResultLayout;
    @BindView(R.id.empty_view_layout)
    LinearLayout emptyViewLayout;
    @BindView(R.id.search_result_tv)
    TextView searchResultTv;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.searching_img)
    ImageView searchingImg;
    @BindView(R.id.search_result_image)
    ImageView searchResultImage;
    @BindView(R.id.search_result_btn)
    Button searchResultBtn;
    @BindView(R.id.nfc_framelayout)
    FrameLayout nfcFramelayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        ButterKnife.bind(this);

        // Order matters here: initEvent creates nfcCardItems, which refreshView reads.
        // registerBroadcast sets bleService, which every command queued from onResume onward uses.
        initView();
        initEvent();
        refreshView();

        registerBroadcast();
        showDefaultUi();
    }

    private void showDefaultUi() {
        // When the stored normal-mode preference is true, status-bar icons are drawn dark for a
        // light background; otherwise the flags are reset. A missing preference counts as false.
        if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void initView() {
        circleBarTitle.setText(R.string.nfc_unlock);
    }

    private void refreshView() {
        // Hides the add button once five rows are listed, the same cap the receiver uses. For
        // example, four rows keep it visible and a fifth hides it.
        if (nfcCardItems.size() >= 5) {
            nfcFunBtn.setVisibility(View.GONE);
        } else nfcFunBtn.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        ButterKnife.bind(this);

        preferences = MyApplication.preferences;
        nfcCardsIdSet = new HashSet<>();
        nfcCardItems = new ArrayList<>();
        // Rows change only by mutating nfcCardItems in place followed by notifyDataSetChanged.
        adapter = new RecyclerAdapter<>(nfcCardItems, this);
        nfcCardInfoList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnSwipeListener(new SwapRecyclerView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int pos) {

            }

            @Override
            public void onSwipeEnd(int pos) {
                // Remembers the swiped row so the delete confirmation can close its menu
                // afterwards.
                NfcActivity.this.pos = pos;
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object data, int pos) {

            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, Object data, int pos) {
                return true;
            }
        });

        // Indicator shown while searching; the linear interpolator keeps its rate constant from
        // start to end.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.bluetooth_jiazai);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    /**
     * Cancelling only closes the dialog. Confirming maps the row's proof label to a slot number
     * and queues the delete sequence.
     */
    private void deleteNfcCardDialog(final int pos) {
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.delete_nfccrad_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothCloseMenu(NfcActivity.this.pos);
                // Maps the label to the device slot, A1 → 1 through E1 → 5. Any other label leaves
                // 0, so "+DELCARD=0" is what goes out first.
                int which = 0;
                switch (((NfcCard) adapter.getItem(pos)).getProof()) {
                    case "A1":
                        which = 1;
                        break;
                    case "B1":
                        which = 2;
                        break;
                    case "C1":
                        which = 3;
                        break;
                    case "D1":
                        which = 4;
                        break;
                    case "E1":
                        which = 5;
                        break;
                }

                // 删除所有卡片信息
                nfcCardsIdSet.clear();
                // The whole local list is emptied rather than one row removed. Rows come back only
                // as mReceiver handles later card reports outside a search.
                nfcCardItems.clear();
                adapter.notifyDataSetChanged();

                // 发送删除指令
                commandSender(DELCARD + which, 0);
                // Queued at 0, 100 and 200 ms. `which` is already folded into the first string, so
                // its value is fixed at this call.
                commandSender(DELCARD_0, 100);
                commandSender(SCCARD_1, 200);

                dialog.dismiss();
                // The success text is shown right after queuing, before any reply from the device.
                showResultDialog(getResources().getString(R.string.delete_success));

                // The list is empty now, so the add button becomes visible again.
                refreshView();
            }
        });
    }

    @Override
    public SwipeMenuView create() {
        // Builds the menu each row reveals on swipe. Item index 0 is the edit icon and index 1 the
        // delete icon, in the order added, and mOnSwipeItemClickListener relies on that index.
        SwipeMenu menu = new SwipeMenu(this);

        SwipeMenuItem item2 = new SwipeMenuItem(this);
        item2.setWidth(dp2px(50)).setBackground(new ColorDrawable(getColor(R.color.nfc_change_name)))
                .setIcon(getDrawable(R.mipmap.nfc_edit_icon));
        menu.addMenuItem(item2);

        SwipeMenuItem item3 = new SwipeMenuItem(this);
        item3.setWidth(dp2px(50)).setBackground(new ColorDrawable(getColor(R.color.nfc_delete)))
                .setIcon(getDrawable(R.mipmap.nfc_delete_icon));
        menu.addMenuItem(item3);

        SwipeMenuView swipeMenuView = new SwipeMenuView(menu);
        swipeMenuView.setOnMenuItemClickListener(mOnSwipeItemClickListener);
        return swipeMenuView;
    }

    private int dp2px(int dp) {
        // For example, 50 dp on a display with density 3 gives 150 px; the cast drops any
        // fractional pixel.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private SwipeMenuView.OnMenuItemClickListener mOnSwipeItemClickListener = new SwipeMenuView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Only the delete item, index 1, is handled. SCCARD_0 is sent before the dialog opens,
            // and SCCARD_1 follows only if the deletion is confirmed.
            if (index == 1) {
                commandSender(SCCARD_0, 0);
                deleteNfcCardDialog(position);
            }
        }
    };

    /**
     * ButterKnife routes clicks on these four view ids to this method.
     */
    @OnClick({R.id.circle_bar_image, R.id.nfc_fun_btn, R.id.cancel_search_img, R.id.search_result_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_bar_image:
                finish();
                break;
            case R.id.cancel_search_img:
                // Cancel discards the search and the listed cards, then queues RFMD_0, ADDCARD_0
                // and SCCARD_1 100 ms apart. The delayed runnable turns receiving on at 300 ms,
                // after the last of them has been sent.
                nfcCardsIdSet.clear();
                nfcCardItems.clear();
                adapter.notifyDataSetChanged();
                commandSender(RFMD_0, 0);
                commandSender(ADDCARD_0, 100);
                commandSender(SCCARD_1, 200);

                resetSearchData();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isReadyToReceive = true;
                    }
                }, 300);

                searchLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                break;
            case R.id.nfc_fun_btn:
                // Ignored while a search is running. Receiving is switched off first, so frames
                // arriving before SCCARD_0 and RFMD_3 go out are dropped. It comes back at 200 ms,
                // 100 ms after RFMD_3 is sent.
                if (!isSearching) {
                    Log.i(TAG, "click to start search");
                    isReadyToReceive = false;

                    startSearch();

                    commandSender(SCCARD_0, 0);
                    commandSender(RFMD_3, 100);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isReadyToReceive = true;
                        }
                    }, 200);
                }
                break;
            case R.id.search_result_btn:
                // The result button has two roles, chosen by the flags: after a timeout it
                // retries, and after a hit it binds. While a search runs, neither condition holds
                // and the click does nothing.
                if (!isSearchSuccess && !isSearching) {
                    Log.i(TAG, "click to search again");
                    // A retry sends no commands and accepts frames at once.
                    resetSearchData();
                    startSearch();
                    isReadyToReceive = true;
                } else if (isSearchSuccess && !isSearching) {
                    Log.i(TAG, "click to bind");
                    // ADDCARD + emptyPos is built before resetSearchData zeroes emptyPos, so the
                    // chosen slot, e.g. "+ADDCARD=3", is what gets queued. Moving the reset above
                    // this line would queue "+ADDCARD=0" instead.
                    commandSender(ADDCARD + emptyPos, 0);

                    nfcCardsIdSet.clear();
                    nfcCardItems.clear();
                    adapter.notifyDataSetChanged();
                    // As with cancel, the list is cleared and the closing sequence follows at 100
                    // to 300 ms, after the bind command at 0 ms.
                    commandSender(RFMD_0, 100);
                    commandSender(ADDCARD_0, 200);
                    commandSender(SCCARD_1, 300);

                    resetSearchData();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isReadyToReceive = true;
                        }
                    }, 300);

                    searchLayout.setVisibility(View.GONE);
                    searchingLayout.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.GONE);
                    showResultDialog(getResources().getString(R.string.binding_success));
                }
                break;
        }
    }

    /**
     * Queues cmd to run on the main thread after delayTime ms. Callers space a sequence 100 ms
     * apart so the commands go out in order. The log records the time of queuing, not of sending,
     * and bleService must already be set by registerBroadcast.
     */
    private void commandSender(final String cmd, int delayTime) {
        final String NormalCmd;
        NormalCmd = cmd;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleService.sendString(NormalCmd);
            }
        }, delayTime);
        Log.i(TAG, "send to ble: delayMillis==" + delayTime + " / command==" + NormalCmd);
    }

    private void showResultDialog(String result) {
        // One dialog layout serves both delete and bind confirmations; only the text differs.
        // Tapping outside the dialog closes it.
        View dialog_view = getLayoutInflater().inflate(R.layout.dialog_delete_result, null);
        ((TextView) dialog_view.findViewById(R.id.result_tip)).setText(result);
        AutoDismissDialog mDialog = new AutoDismissDialog(this, R.style.myStyle);
        mDialog.setContentView(dialog_view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    private void resetSearchData() {
        // Leaves count_time and isReadyToReceive unchanged; callers set receiving themselves.
        isSearching = isSearchSuccess = false;
        emptyPos = 0;
        bindCardId = "";
        searchResultTv.setText("");
    }

    private void startSearch() {
        // Zeroing count_time re-arms the timer, which calls searchSuccessOrNot only while
        // count_time is below 10.
        isSearching = true;
        count_time = 0;
        searchLayout.setVisibility(View.VISIBLE);
        searchingLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);

        searchingImg.startAnimation(operatingAnim);
    }

    /**
     * Ticks once a second until onDestroy clears isRun. count_time is counted on the UI thread, so
     * a reset there is never lost. Because of count_time++ < 10, at most ten checks run per search,
     * and the tenth tick makes count_time 10, which is the timeout (about 10 s).
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (isRun) {
                try {
                    // An interrupt is only printed and does not end the loop; only isRun does, and
                    // it is checked after each tick.
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks run continuously rather than from the start of a search, so the
                        // timeout lands about 9 to 10 s after startSearch.
                        if (count_time++ < 10)
                            searchSuccessOrNot();
                    }
                });
            }
        }
    });

    private void searchSuccessOrNot() {
        // A hit takes priority over the timeout. Forcing count_time to 10 stops further calls, so
        // this display runs once per hit. Because isSearching turns false, the next result-button
        // click takes the bind path.
        if (isSearchSuccess) {
            count_time = 10;

            searchResultTv.setText(bindCardId);
            searchingImg.clearAnimation();

            searchResultImage.setImageResource(R.mipmap.nfc_card_img);
            searchResultBtn.setText(R.string.nfc_bind);
            searchResultBtn.setBackground(getResources().getDrawable(R.drawable.nfc_search_btn_bg));// 改变按钮样式
            searchingLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);

            isSearching = false;
        } else if (count_time == 10 && isSearching) {
            isReadyToReceive = false;
            isSearchSuccess = false;
            isSearching = false;

            searchingImg.clearAnimation();
            // Resource id 0 leaves the image view without a drawable.
            searchResultImage.setImageResource(0);
            searchResultTv.setText(R.string.search_not_found);

            searchResultBtn.setText(R.string.search_again);
            searchingLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity resumes, it queues SCCARD_1 then RFMD_0 and accepts frames from
        // 200 ms on.
        commandSender(SCCARD_1, 0);
        commandSender(RFMD_0, 100);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReadyToReceive = true;
            }
        }, 200);
        // 计时线程只能启动一次
        if (thread.getState() == Thread.State.NEW) {
            // Calling start on a thread that has already started throws
            // IllegalThreadStateException, so later resumes skip it.
            thread.start();
        }
    }

    private void registerBroadcast() {
        // Every queued command and the direct ADDCARD send in mReceiver use this shared service
        // instance.
        bleService = LFBluetootService.getInstent();

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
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
            // The connection actions only update isConnect. Data frames are the only broadcasts
            // that change cards or search state.
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                //连接成功
                isConnect = true;
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                //收到连接成功指令
                isConnect = true;
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                //断开连接
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                //搜索服务结束
                isConnect = false;
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                //响应 指令
                isConnect = true;
                // The payload is upper-cased with Locale.ROOT, so the "AAAA" and "FF" comparisons
                // below hold whatever case BytesToString returns.
                String successfulHex = BytesUtils.BytesToString(intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA)).toUpperCase(Locale.ROOT);
                // A frame is used only if it contains "AAAA" and receiving is on. The id is read
                // from characters 4 and 5, so "AAAAB1..." gives "B1", and an accepted frame needs
                // at least six characters.
                if (successfulHex.contains("AAAA") && isReadyToReceive) {
                    refreshView();
                    String cardId = successfulHex.substring(4, 6);
                    // During a search, any id other than FF counts as a hit while fewer than five
                    // cards are held. The id itself is not kept; the first free label in A1 to E1
                    // order becomes the new slot. For example, with {A1, B1} held the result is
                    // emptyPos 3 and "C1". Receiving stops at once, so later frames cannot change
                    // that choice, and searchSuccessOrNot shows the result on the next tick.
                    if (isSearching) {
                        if (nfcCardsIdSet.size() < 5) {
                            if (!cardId.equals("FF")) {
                                // 搜索成功，进入绑卡界面
                                isReadyToReceive = false;
                                Log.i(TAG, "search success, readMessage==" + successfulHex);
                                if (!nfcCardsIdSet.contains("A1")) {
                                    emptyPos = 1;
                                    bindCardId = "A1";
                                    isSearchSuccess = true;
                                } else if (!nfcCardsIdSet.contains("B1")) {
                                    emptyPos = 2;
                                    bindCardId = "B1";
                                    isSearchSuccess = true;
                                } else if (!nfcCardsIdSet.contains("C1")) {
                                    emptyPos = 3;
                                    bindCardId = "C1";
                                    isSearchSuccess = true;
                                } else if (!nfcCardsIdSet.contains("D1")) {
                                    emptyPos = 4;
                                    bindCardId = "D1";
                                    isSearchSuccess = true;
                                } else if (!nfcCardsIdSet.contains("E1")) {
                                    emptyPos = 5;
                                    bindCardId = "E1";
                                    isSearchSuccess = true;
                                }
                            }
                        }
                    } else {
                        // Outside a search, FF makes the receiver pick the first free slot itself
                        // and send ADDCARD at once, without going through the handler queue. For
                        // example, {} gives 1, {B1} gives 1, {A1, B1, C1} gives 4, and all five
                        // held leaves 0.
                        if (cardId.equals("FF")) {
                            int command = 0;
                            if (nfcCardsIdSet.contains("A1")) {
                                if (!nfcCardsIdSet.contains("B1"))
                                    command = 2;
                                else if (!nfcCardsIdSet.contains("C1"))
                                    command = 3;
                                else if (!nfcCardsIdSet.contains("D1"))
                                    command = 4;
                                else if (!nfcCardsIdSet.contains("E1"))
                                    command = 5;
                            } else command = 1;
                            bleService.sendString(ADDCARD + command);
                            Log.i("NfcTest", "command==" + "+ADDCARD=" + command);
                        } else {
                            // Any other id is a bound card. It is added once to both the set and
                            // the list, up to five.
                            if (!nfcCardsIdSet.contains(cardId) && nfcCardsIdSet.size() < 5) {
                                Log.i(TAG, "add bound card id to set, cardId==" + cardId);
                                nfcCardsIdSet.add(cardId);

                                NfcCard nfcItem = new NfcCard(cardId);
                                nfcCardItems.add(nfcItem);
                                adapter.notifyDataSetChanged();
                                refreshView();
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer loop ends after its current sleep. The exit commands are still posted to the
        // main-thread handler and run after the activity is gone. Unregistering the receiver stops
        // further frames from arriving.
        isRun = false;

        commandSender(SCCARD_0, 0);
        commandSender(RFMD_0, 100);
        unregisterReceiver(mReceiver);
    }
}

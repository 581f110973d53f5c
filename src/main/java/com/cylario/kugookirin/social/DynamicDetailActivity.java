/*
 * Shows one post with its paged comment list, and lets the viewer comment, delete their own post,
 * report it or block its author. onCreate reads the signed-in user from MyApplication.preferences
 * and the post IDs from whichever intent bundle is present, then requests offset 0. Pull-down and
 * pull-up move the LIMIT offset and call getDynDetail, whose callback merges pages into dynamicArr
 * and posts message 1010 so the handler binds or redraws the adapter. Typed comments are not sent
 * from here but handed to an onDetailMessageListener registered through setOnEditTextSendListener,
 * which is also told when the screen pauses or closes; reports and blocks go out as Volley form
 * posts, and deletion is a Retrofit call that closes the screen on success.
 */
package com.cylario.kugookirin.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.social.adapter.DynamicDetailAdapter;
import com.cylario.kugookirin.social.bean.DeleteDynamicInfo;
import com.cylario.kugookirin.social.bean.DynDetailInfo;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.utils.VolleySingleton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements TextWatcher so afterTextChanged can switch the confirm button's look as the input
 * changes; onCreate attaches it to inputEt.
 */
public class DynamicDetailActivity extends AppCompatActivity implements TextWatcher {

    @BindView(R.id.circle_go_back)
    ImageView circleGoBack;
    @BindView(R.id.no_search_item)
    TextView noSearchItem;
    @BindView(R.id.delete_dyn_btn)
    ImageView deleteDynBtn;
    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.detail_refreshLayout)
    SmartRefreshLayout detailRefreshLayout;
    @BindView(R.id.input_img)
    ImageView inputImg;
    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.input_confirm_btn)
    TextView inputConfirmBtn;
    @BindView(R.id.input_liner)
    LinearLayout inputLiner;
    /**
     * Read once in onCreate from MyApplication.preferences with "" as the default for a missing
     * key, so userID.equals(...) in onCreate and onClick does not throw on it.
     */
    private String userID;
    private String token;
    /**
     * Author ID of the shown post; compared with userID to choose between the delete dialog and
     * the report dialog, and sent as shield_id when blocking.
     */
    private String dynamicUID;
    private String avatarUrl;
    private String userName;
    private String dynamicID;
    /**
     * Copy of dynamicID made in onCreate when one arrived; loading and deleting use this field,
     * while reporting uses dynamicID.
     */
    private String mDynamicID;
    /**
     * The post with its comments as built up over all loaded pages: replaced by a first page,
     * extended by later ones, and handed to the adapter.
     */
    private DynDetailInfo.DynamicArrEntity dynamicArr;
    private List<DynDetailInfo.DynamicArrEntity.CommentArrEntity> commentArr;
    private DynamicDetailAdapter detailAdapter;
    private SharedPreferences preferences;

    /**
     * SIZE is the page size and LIMIT the offset of the page last requested, e.g. 0 on open, then
     * 10 and 20 as load-more runs.
     */
    private int SIZE = 10;                 //当前页面条目
    private int LIMIT = 0;                //当前顺序
    /**
     * Set from the server on each successful load; while true, load-more stops its indicator
     * without a request, and refresh clears it.
     */
    private boolean isLastData;            //是否为最后一条
    /**
     * Set only by the discovery, for-you or home-page bundle; after a successful delete it picks
     * which screen's isDeleteItem flag to set, and stays null when only infoBundler was supplied.
     */
    private String fragmentType;         //所在页面标记

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1010) {
                // A first page (offset 0, also after a refresh) brings a new dynamicArr, so the
                // adapter is built again from it. Later pages only ask it to redraw.
                if (detailAdapter == null || LIMIT == 0) {
                    detailAdapter = new DynamicDetailAdapter(DynamicDetailActivity.this, dynamicArr);
                    commentRv.setAdapter(detailAdapter);
                } else {
                    detailAdapter.notifyDataSetChanged();
                }

                // Set again after every load because the adapter may just have been replaced by a
                // new one; showSoftInput puts "@" + point + ":" into the hint and opens the
                // keyboard on inputEt.
                detailAdapter.setOnOperateListener(new DynamicDetailAdapter.onOperateListener() {
                    @Override
                    public void showDeleteDialog(String dyn_id) {

                    }

                    @Override
                    public void showSoftInput(String point) {
                        inputEt.setHint("@" + point + ":");
                        showSoftInputFromWindow(DynamicDetailActivity.this, inputEt);
                    }
                });

            }
        }
    };
    /**
     * Null until setOnEditTextSendListener is called; each use is null-checked, so with none
     * registered a send only clears the field and hides the keyboard.
     */
    private onDetailMessageListener etSendListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        preferences = MyApplication.preferences;
        userID = preferences.getString(Constants.PREFERENCES_USER_ID, "");
        token = preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
        userName = preferences.getString(Constants.PREFERENCES_USERNAME, "");
        avatarUrl = preferences.getString(Constants.PREFERENCES_USER_PORTRAIT, "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRv.setLayoutManager(layoutManager);
        // The bundles are read in a fixed order and each one present overwrites the IDs from
        // earlier ones, so homePageBundler wins when several are supplied.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("infoBundler");
            if (bundle != null) {
                dynamicID = bundle.getString("dynamicID");
                dynamicUID = bundle.getString("dynamicUID");
            }

            Bundle discoverBundle = intent.getBundleExtra("discoveryPageBundler");
            if (discoverBundle != null) {
                dynamicID = discoverBundle.getString("dynamicID");
                dynamicUID = discoverBundle.getString("dynamicUID");
                fragmentType = discoverBundle.getString("fragmentType");
            }

            Bundle forYouBundler = intent.getBundleExtra("forYouBundler");
            if (forYouBundler != null) {
                dynamicID = forYouBundler.getString("dynamicID");
                dynamicUID = forYouBundler.getString("dynamicUID");
                fragmentType = forYouBundler.getString("fragmentType");
            }

            Bundle pageBundler = intent.getBundleExtra("homePageBundler");
            if (pageBundler != null) {
                dynamicID = pageBundler.getString("dynamicID");
                dynamicUID = pageBundler.getString("dynamicUID");
                fragmentType = pageBundler.getString("fragmentType");
            }


            // If no bundle supplied an ID, mDynamicID stays null and the first request is still
            // sent with it.
            if (dynamicID != null) {
                mDynamicID = dynamicID;
            }
            // The button is made visible in both cases; onClick checks ownership again to decide
            // whether it opens the delete dialog or the report dialog.
            if (userID.equals(dynamicUID)) {
                deleteDynBtn.setVisibility(View.VISIBLE);
            } else {
                deleteDynBtn.setVisibility(View.VISIBLE);
            }

            // First page at offset 0 with type "messageDetails", the same type refresh and
            // load-more use.
            getDynDetail(userID, mDynamicID, LIMIT, SIZE, "messageDetails");

        }

        inputEt.addTextChangedListener(this);
        detailRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {    //上拉加载
                if (isLastData == false) {
                    LIMIT = LIMIT + SIZE;
                    getDynDetail(userID, mDynamicID, LIMIT, SIZE, "messageDetails");
                    Log.i("serchPost002", "onLoadMore==isLastData==" + isLastData + " limit == " + LIMIT);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {    //下拉刷新
                // Refresh needs a signed-in user ID; it resets the offset and the last-page flag
                // so the callback replaces dynamicArr and the handler builds a new adapter.
                if (!TextUtils.isEmpty(userID)) {
                    LIMIT = 0;
                    isLastData = false;
                    getDynDetail(userID, mDynamicID, LIMIT, SIZE, "messageDetails");
                    Log.i("serchPost002", "onRefresh==isLastData==" + isLastData + "  limit==" + LIMIT);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's send key; empty or whitespace-only text shows a toast
                // instead, and true is returned in both cases so the action counts as handled.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    final String content = inputEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        sendDataToAdapter(content);
                    } else {
                        Toast.makeText(DynamicDetailActivity.this, R.string.btn_send_no_toast, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

        showDefaultUi();
    }

    private void showDefaultUi() {
        SharedPreferences preferences = MyApplication.preferences;
        // The preference defaults to false; in normal mode the light status bar flag is set,
        // otherwise the flags are reset to visible.
        boolean isNormalMode = preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (isNormalMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * The comment is only passed on to the listener; clearing the field fires afterTextChanged,
     * which turns the confirm button gray, and the keyboard is hidden with the field's window
     * token.
     */
    private void sendDataToAdapter(String content) {
        if (etSendListener != null) {
            Log.i("hahahha", "content=001=" + content);
            etSendListener.editString(content);
        }
        inputEt.setText("");
        commentRv.scrollToPosition(130);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
    }


    @OnClick({R.id.circle_go_back, R.id.delete_dyn_btn, R.id.input_confirm_btn, R.id.input_img})
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener is told before the activity finishes.
            case R.id.circle_go_back:
                if (etSendListener != null) {
                    etSendListener.activityFinish();
                }
                finish();
                break;
            case R.id.delete_dyn_btn:
                // The owner gets the delete dialog with type "dynamic"; anyone else gets the
                // report and block dialog.
                if (userID.equals(dynamicUID)) {
                    showDeleteDialog("dynamic", "");
                } else {
                    showTipOffsDialog();
                }
                break;
            case R.id.input_img:
                showSoftInputFromWindow(DynamicDetailActivity.this, inputEt);
                break;
            case R.id.input_confirm_btn:
                // Unlike the send key, empty text here does nothing and shows no toast.
                String content = inputEt.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    sendDataToAdapter(content);
                }
                break;
        }
    }

    /**
     * 弹出tipOffs对话框
     */
    private void showTipOffsDialog() {
        // Laid out as a bottom sheet: anchored to the bottom, full width, height wrapping its
        // content.
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        dialog.setContentView(R.layout.dialog_homepage_tipoff);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        dialog.findViewById(R.id.report_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the first panel for the reasons panel inside the same dialog rather than
                // opening a new one.
                dialog.findViewById(R.id.dialog_tipoff_layout).setVisibility(View.GONE);
                dialog.findViewById(R.id.dialog_report_layout).setVisibility(View.VISIBLE);
            }
        });

        dialog.findViewById(R.id.tv_inappro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each reason sends "1" as the type, the post's dynamicID as the target and a
                // fixed sort word, then closes the dialog without waiting for the reply.
                String reportToID = "1";
                postTipOff(token, reportToID, dynamicID, "Inappropriate");
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_spam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reportToID = "1";
                postTipOff(token, reportToID, dynamicID, "Spam");
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_inaccurate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reportToID = "1";
                postTipOff(token, reportToID, dynamicID, "Inaccurate");
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.block_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is closed first, then the confirmation opens with the post author's
                // ID.
                dialog.dismiss();
                showBlockUserDialog(dynamicUID);
            }
        });

        dialog.findViewById(R.id.tv_cancel03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Neither outside touches nor the back key close it, so only the yes and no buttons can; yes
     * queues the block request and dismisses straight away.
     */
    private void showBlockUserDialog(final String homePageId) {
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        dialog.setContentView(R.layout.dialog_block_user);
        dialog.findViewById(R.id.block_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockUser(homePageId);


                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.block_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The fields are sent as a POST form through getParams, with key from LDSDKEncryption.myKey(),
     * and the request is queued on VolleySingleton.
     */
    private void blockUser(final String shieldId) {
        String url = Constants.DYNAMIC_URL;
        final Map<String, String> blockMap = new HashMap<>();
        blockMap.put("method", "shield_dynamic");
        blockMap.put("token", token);
        blockMap.put("uid", userID);
        blockMap.put("type", "shield_user");
        blockMap.put("shield_id", shieldId);
        blockMap.put("key", LDSDKEncryption.myKey());
        StringRequest blockRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // Status "0" means success. Any other status shows the failure toast. Network
                    // errors show the failure toast and parse errors are only printed.
                    if (status.equals("0")) {
                        Toast.makeText(DynamicDetailActivity.this, getString(R.string.block_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DynamicDetailActivity.this, getString(R.string.block_failed), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(DynamicDetailActivity.this, getString(R.string.block_failed), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return blockMap;
            }
        };

        VolleySingleton.getVolleySingleton(DynamicDetailActivity.this).addToRequestQueue(blockRequest);
    }

    /**
     * 是否是自身发的动态 弹出对话框
     */
    private void showDeleteDialog(final String type, final String contentID) {
        // Only type "dynamic" triggers deletion; outside touches do not close the dialog, but the
        // back key can since setCancelable is left unchanged.
        Log.i("deleteDialog", "type==" + type);
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        dialog.setContentView(R.layout.dialog_dynamic_delete);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        dialog.findViewById(R.id.dialog_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("dynamic")) {
                    deleteDynamic(mDynamicID);
                }
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 26+查看动态评论或点赞详情
     */
    private void getDynDetail(String uid, String dyn_id, int limit, int size, String type) {
        // limit and size are captured by the callback so it knows which page it answers even if
        // LIMIT changes while the call is in flight.
        Call<DynDetailInfo> call = MyApplication.getNetLink().getDynDetail(uid, dyn_id, limit, size, type);
        call.enqueue(new Callback<DynDetailInfo>() {
            @Override
            public void onResponse(Call<DynDetailInfo> call, retrofit2.Response<DynDetailInfo> response) {
                DynDetailInfo body = response.body();
                // A null body, which Retrofit gives for a non-2xx response, undoes the offset
                // advance and stops both indicators.
                if (body == null) {
                    restoreLimit(limit, size);
                    detailRefreshLayout.finishRefresh();
                    detailRefreshLayout.finishLoadMore();
                    return;
                }
                Log.i("26查看评论或点赞详情", "getStatus==" + body.getStatus());
                if (body.getStatus().equals("0")) {
                    // isLastData is updated only when the status is "0"; other replies leave the
                    // previous value.
                    isLastData = body.isIsLastData();
                    Log.i("26查看评论或点赞详情0001", "isLastData==" + isLastData);
                    // The check uses the offset this request was sent with, not the current LIMIT
                    // field. Offset 0, or no entity held yet, replaces the whole entity; any later
                    // page appends only its comments to the list already held.
                    if (limit == 0 || dynamicArr == null) {
                        dynamicArr = body.getDynamicArr();
                    } else {
                        // With offset 10, the ten comments already held are kept and the new
                        // page's comments are added after them.
                        dynamicArr.getCommentArr().addAll(body.getDynamicArr().getCommentArr());
                    }
                    mHandler.sendEmptyMessage(1010);
                } else {
                    // A status other than "0" is treated like a failure: the offset rollback runs
                    // and nothing is redrawn.
                    restoreLimit(limit, size);
                }
                // Both indicators are stopped whichever gesture started the request. This also
                // happens when the status is not "0" or the body is null.
                detailRefreshLayout.finishRefresh();
                detailRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<DynDetailInfo> call, Throwable t) {
                // Network or parse failures roll back the offset the same way before stopping the
                // indicators.
                restoreLimit(limit, size);
                detailRefreshLayout.finishRefresh();
                detailRefreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * Rolls LIMIT back only if this request had a positive offset and LIMIT still equals it:
     * load-more sent 20, it failed, so LIMIT returns to 10 and the next load-more asks for 20
     * again. A refresh that reset LIMIT to 0 meanwhile is left alone.
     */
    private void restoreLimit(int limit, int size) {
        if (limit > 0 && LIMIT == limit) {
            LIMIT = limit - size;
        }
    }

    /**
     * 17+删除动态
     */
    private void deleteDynamic(String dyn_id) {
        // Sends token, the post ID and the method name "deleteDynamic" to Constants.DYNAMIC_URL.
        Call<DeleteDynamicInfo> call = MyApplication.getNetLink()
                .postDeleteDynamic(Constants.DYNAMIC_URL, token, dyn_id, "deleteDynamic");
        call.enqueue(new Callback<DeleteDynamicInfo>() {
            @Override
            public void onResponse(Call<DeleteDynamicInfo> call, retrofit2.Response<DeleteDynamicInfo> response) {
                DeleteDynamicInfo body = response.body();
                // A null body, a status other than "0" or a failure leaves the screen open with no
                // message.
                if (body == null) {
                    return;
                }
                Log.i("17+删除动态", "getStatus==" + body.getStatus());
                if (body.getStatus().equals("0")) {
                    // The flag for the screen that opened this one is set once the delete
                    // succeeds. With no matching fragmentType, no flag is set.
                    if (Constants.FOR_YOU_FRAGMENT.equals(fragmentType)) {
                        ForYouFragment.isDeleteItem = true;
                    } else if (Constants.DISCOVER_PAGE_POPULAR.equals(fragmentType)) {
                        PopularFragment.isDeleteItem = true;
                    } else if (Constants.DISCOVER_PAGE_RECOGNITION.equals(fragmentType)) {
                        RecognitionFragment.isDeleteItem = true;
                    } else if (Constants.HOMEPAGE_ACTIVITY.equals(fragmentType)) {
                        HomePageActivity.isDeleteItem = true;
                    }
                    // After the flag is set, the listener is told and the activity finishes.
                    if (etSendListener != null) {
                        etSendListener.activityFinish();
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(Call<DeleteDynamicInfo> call, Throwable t) {

            }
        });
    }


    /**
     * 显示键盘并聚焦到输入框
     */
    public void showSoftInputFromWindow(Activity context, EditText editText) {
        // The field is made focusable in touch mode first, since requestFocus does not take focus
        // on a view that cannot be focused.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 asks the input method to show with no extra options.
        imm.showSoftInput(editText, 0);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, Utils.isShouldHideInput decides from the focused view and the event; if
        // it says so, the hint is cleared, dropping any "@name:" set earlier, and the keyboard is
        // hidden, then the event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (Utils.isShouldHideInput(currentFocus, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    inputEt.setHint("");
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the listener is told and finish is called.
        super.onBackPressed();
        if (etSendListener != null) {
            etSendListener.activityFinish();
        }
        finish();
    }

    @Override
    protected void onPause() {
        // The listener is notified before the activity's own pause handling runs.
        if (etSendListener != null) {
            etSendListener.activityPause();
        }
        super.onPause();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text, whitespace included, marks the button selected and white; clearing
        // the field marks it unselected and gray, even though send trims the text.
        if (TextUtils.isEmpty(s)) {
            inputConfirmBtn.setSelected(false);
            inputConfirmBtn.setTextColor(getColor(R.color.text_gray));
        } else {
            inputConfirmBtn.setSelected(true);
            inputConfirmBtn.setTextColor(getColor(R.color.white));
        }
    }


    /**
     * Callbacks for whoever registers through setOnEditTextSendListener: the comment text to send,
     * the screen closing, and the screen pausing.
     */
    public interface onDetailMessageListener {
        void editString(String content);

        void activityFinish();

        void activityPause();
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void setOnEditTextSendListener(onDetailMessageListener listener) {
        this.etSendListener = listener;
    }

    /**
     * 提交举报
     */
    private void postTipOff(final String token, final String type, final String toId, final String sort) {

        // The fields are sent as a POST form; status "0" shows success, "1" and "2" show failure,
        // "3" shows already reported, and any other status shows nothing.
        String url = Constants.DYNAMIC_URL;

        final Map<String, String> userMap = new HashMap<>();
        userMap.put("token", token);  //用户token
        userMap.put("type", type);
        userMap.put("toid", toId);
        userMap.put("sort", sort);
        userMap.put("method", "userReport");
        userMap.put("key", LDSDKEncryption.myKey());
        Log.i("stringRequest_s", "type==" + type + "  toid==" + toId + "  sort==" + sort);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("stringRequest_s=", response);
                JSONObject jsonObj;
                String status = null;
                try {
                    jsonObj = new JSONObject(response);
                    status = jsonObj.optString("status");
                    if (status.equals("0")) {
                        Toast.makeText(DynamicDetailActivity.this, getString(R.string.report_success), Toast.LENGTH_SHORT).show();
                    } else if (status.equals("1")) {
                        Toast.makeText(DynamicDetailActivity.this, getString(R.string.report_failed), Toast.LENGTH_SHORT).show();
                    } else if (status.equals("2")) {
                        Toast.makeText(DynamicDetailActivity.this, getString(R.string.report_failed), Toast.LENGTH_SHORT).show();
                    } else if (status.equals("3")) {
                        Toast.makeText(DynamicDetailActivity.this, getString(R.string.have_reported), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, with no toast; network errors show
                    // the failure toast.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(DynamicDetailActivity.this, getString(R.string.report_failed), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return userMap;
            }
        };
        // Queued with the application context, whereas blockUser passes the activity to
        // VolleySingleton.
        VolleySingleton.getVolleySingleton(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}

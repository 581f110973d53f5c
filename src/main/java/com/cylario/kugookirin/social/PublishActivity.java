/*
 * Lets the user compose and post a social "dynamic": text plus either up to nine images or one
 * video, with location, visibility scope, topics and reminded users chosen on child screens.
 * onCreate binds views and checks media and camera permissions; once they are granted,
 * set_select_image fills the image grid with a trailing "paizhao" add tile. The picker, preview,
 * video, player and settings screens all report back through onActivityResult. That method keeps
 * imagePaths (grid contents), imageUrl (files to upload) and the hasPic/hasVideo flags in step.
 * When the activity is opened with a "shareDynamicBundle" extra, it shows the shared post's
 * summary and sends its id as shareDid. The publish button sets dynamicType from the flags, and
 * publishDynamic sends everything as one multipart request, closing the screen when the server
 * answers with status "0".
 */
package com.cylario.kugookirin.social;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.mylibrary.LDSDKEncryption;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.utils.toolUtil;
import com.cylario.kugookirin.view.CircleImageView;
import com.cylario.kugookirin.view.GridImageView;
import com.cylario.kugookirin.view.ShareUploadUtil;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes given to startActivityForResult and switched on in onActivityResult.
     * REQUEST_VIDEO_CHOOSE and videoPlayRequestCode are handled there whatever result code comes
     * back.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int REQUEST_VIDEO_CHOOSE = 1011;
    private static final int videoPlayRequestCode = 1013;
    /**
     * Paths shown in the grid, in order. The literal "paizhao" entry marks the add tile; it sits
     * last and is present only while there are fewer than nine real paths. This same list object
     * is handed to GridAdapter and to the picker and preview intents.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private TextView tv_click;
    private TextView bar_title;
    private ImageView bar_image;
    private ImageView videoBtn;
    private GridView imgGridView;
    private GridImageView former_first_pic;
    private TextView former_name;
    private TextView former_content;
    private EditText contextEt;
    private boolean isLogin;
    private String token, uid;
    private String TAG = "PublishActivity";
    private GridAdapter gridAdapter;//gridView适配器
    /**
     * One request code shared by both permission branches in onCreate, so
     * onRequestPermissionsResult handles either request the same way.
     */
    private int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
    /**
     * URIs returned by the video picker; only the first entry is read, since the picker allows one
     * selection.
     */
    private List<Uri> mSelected;
    /**
     * Recomputed in onClick right before each publish, with a video taking priority over pictures.
     */
    private String dynamicType = "1";//1文本 2带图 3带视频
    private boolean hasPic = false;//是否选择了照片
    private boolean hasVideo = false;//是否选择了视频
    private TextView locationTv;//动态位置布局<位置><公开><话题><提醒>
    private TextView scopeTv;//动态可见 1公开 2私密 3好友
    private TextView labelTv;//话题
    /**
     * These four values are also compared against resultCode in onActivityResult, so a settings
     * screen that finishes with one of them instead of RESULT_OK is still processed.
     */
    private static final int dynamicLocCODE = 101;//返回定位
    private static final int dynamicScopeCODE = 102;//返回
    private static final int dynamicLabelCODE = 103;//返回
    private static final int dynamicRemindCODE = 104;//返回
    /**
     * Values sent when the user never opens the matching screen: scope "1", "[]" for topics and
     * reminders, and an empty location. The array fields hold the strings returned by the child
     * screens unchanged.
     */
    private String scopeType = "1", labelIDArray = "[]", remindIDArray = "[]", publishLoc = "";
    private TextView remindTv;
    private LinearLayout avatar_Linear01;
    private LinearLayout avatar_Linear02;
    /**
     * Path of the chosen video. Null or empty means no video, and onClick uses that to choose
     * between opening the picker and opening the player.
     */
    private String videoRealFilePath;
    /**
     * Progress overlay shown from the moment a publish starts until a reply or an error arrives.
     */
    private RelativeLayout pub_pb;
    private LinearLayout publish_linear;
    private LinearLayout share_publish_linear;
    /**
     * Read from the text field on each publish tap and sent untrimmed as "content".
     */
    private String share_text;//分享动态文案

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publier);
        ViewUtils.inject(this);
        MyApplication.addActivity(this);
        initView();
        // Below API 33 both storage write and camera permission are required; from 33 on,
        // READ_MEDIA_IMAGES takes the place of storage. The grid gets its add tile and click
        // listener only when everything is already granted here, or later when the permission
        // result reports a grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && (ContextCompat.checkSelfPermission(PublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(PublishActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(PublishActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(PublishActivity.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(PublishActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//目标版本33以上 权限
            ActivityCompat.requestPermissions(PublishActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
        } else {
            set_select_image();
        }
        // A share bundle swaps the normal compose layout for the share layout and fills in the
        // original post's name, text and first picture.
        Intent intent = getIntent();//接收分享的社区动态内容
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("shareDynamicBundle");
            if (bundle != null) {
                publish_linear.setVisibility(View.GONE);
                share_publish_linear.setVisibility(View.VISIBLE);
                boolean needRemind = bundle.getBoolean("needRemind");
                String dynamicUname = bundle.getString("dynamicUname");
                String dynamicDContent = bundle.getString("dynamicDContent");
                String firstPicUrl = bundle.getString("firstPicUrl");
                String formerName = bundle.getString("formerName");
                String formerDContent = bundle.getString("formerDContent");
                String formerDynamicID = bundle.getString("formerDynamicID");
                // shareDid stays "" for an original post, so the server receives an empty value in
                // that case.
                if (!TextUtils.isEmpty(formerDynamicID)) {
                    shareDid = formerDynamicID;
                }
                // An empty original text hides its view instead of showing a blank line.
                if (TextUtils.isEmpty(formerDContent)) {
                    former_content.setVisibility(View.GONE);
                } else {
                    former_content.setText(formerDContent);
                }
                former_name.setText(formerName);
                if (!TextUtils.isEmpty(firstPicUrl)) {
                    // firstPicUrl is treated as relative and prefixed with Constants.ABSOLUTE_URL;
                    // without a picture the thumbnail view is hidden.
                    ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + firstPicUrl, former_first_pic, Utils.getImageOptions());
                } else {
                    former_first_pic.setVisibility(View.GONE);
                }
            }
        }
        showDefaultUi();
    }

    /**
     * The stored preference chooses the status bar style: the light-status-bar flag when it is
     * true, and 0 otherwise, which clears every system UI flag.
     */
    private void showDefaultUi() {
        //普通有虚拟按键模式下，设置状态栏字体颜色为DarkMode   这里兼容android 6.0以上的模式
        if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * A tap on the tile whose item is "paizhao" opens the multi-select picker with the current
     * selection preloaded. Any other tile opens the preview at that position. Both report back to
     * onActivityResult, which rebuilds the grid with loadImgAdapter.
     */
    private void set_select_image() {
        imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Object item = parent.getItemAtPosition(position);//获取显示list位置对应的数据
                // The cast relies on GridAdapter.getItem returning the String path stored in
                // imagePaths.
                String tag = (String) item;
                Log.d("tag", "tag===" + tag);
                if ("paizhao".equals(tag)) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(PublishActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(9); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(PublishActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths); // 所有已选中的照片地址  用于滑动多张浏览
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // The marker is added before the adapter is created, so an empty selection still shows one
        // add tile.
        imagePaths.add("paizhao");
        gridAdapter = new GridAdapter(imagePaths);
        imgGridView.setAdapter(gridAdapter);
    }

    /**
     * 请求权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first result is checked, which is the storage or media permission; the camera
        // result at index 1 does not affect whether the grid is set up.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                set_select_image();
            } else {
                // Permission Denied
                Toast.makeText(PublishActivity.this, R.string.pub_select_image_toast, Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void initView() {
        try {
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelected = new ArrayList<>();
        imgGridView = findViewById(R.id.img_gridView);
        former_first_pic = findViewById(R.id.former_first_pic);
        tv_click = findViewById(R.id.confirm_publish_btn);
        contextEt = findViewById(R.id.et_context);
        bar_title = findViewById(R.id.circle_bar_title);
        bar_image = findViewById(R.id.circle_bar_image);
        videoBtn = findViewById(R.id.video_btn);
        pub_pb = findViewById(R.id.pub_pb);
        LinearLayout locationLinear = findViewById(R.id.publish_loc_linear);
        publish_linear = findViewById(R.id.publish_linear);
        avatar_Linear01 = findViewById(R.id.avatar_Linear01);
        avatar_Linear02 = findViewById(R.id.avatar_Linear02);
        share_publish_linear = findViewById(R.id.share_publish_linear);
        LinearLayout remindLinear = findViewById(R.id.remind_linear);
        LinearLayout dynamicLinear = findViewById(R.id.dynamic_linear);
        LinearLayout topicLinear = findViewById(R.id.topic_linear);

        locationTv = findViewById(R.id.location_tv);
        remindTv = findViewById(R.id.remind_tv);
        former_name = findViewById(R.id.former_name);
        former_content = findViewById(R.id.former_content);
        scopeTv = findViewById(R.id.scope_tv);
        labelTv = findViewById(R.id.topic_tv);

        tv_click.setText(R.string.circle_publier_btn);
        bar_title.setText(R.string.circle_publier_title);
        findViewById(R.id.circle_bar_image).setOnClickListener(this);
        tv_click.setOnClickListener(this);

        // Read once at startup. token is sent with each publish; isLogin and uid are not read
        // anywhere else in this class.
        SharedPreferences preferences = MyApplication.preferences;
        isLogin = preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false);
        token = preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
        uid = preferences.getString(Constants.PREFERENCES_USER_ID, "");
        locationLinear.setOnClickListener(this);
        remindLinear.setOnClickListener(this);
        dynamicLinear.setOnClickListener(this);
        topicLinear.setOnClickListener(this);
        videoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_bar_image:
                finish();
                break;
            case R.id.publish_loc_linear://位置
                Intent locIntent = new Intent(this, PublishLocActivity.class);
                startActivityForResult(locIntent, dynamicLocCODE);
                break;

            case R.id.remind_linear://提醒
                Intent remindIntent = new Intent(this, PublishRemindActivity.class);
                startActivityForResult(remindIntent, dynamicRemindCODE);
                break;
            case R.id.dynamic_linear://可见
                Intent scopeIntent = new Intent(this, DynamicSettingActivity.class);
                startActivityForResult(scopeIntent, dynamicScopeCODE);
                break;
            case R.id.topic_linear://话题
                Intent labelIntent = new Intent(this, PublishTopicActivity.class);
                startActivityForResult(labelIntent, dynamicLabelCODE);
                break;
            case R.id.video_btn://视频
                // With no video chosen, the button opens the picker. Once a video is set, it opens
                // the player instead, which can send back "delete" through videoPlayRequestCode.
                if (TextUtils.isEmpty(videoRealFilePath)) {
                    getLocalVideo();
                } else {
                    if (!TextUtils.isEmpty(videoRealFilePath)) {
                        Intent intent = new Intent(PublishActivity.this, CirclePlayVideoActivity.class);
                        intent.putExtra("videoRealPath", videoRealFilePath);
                        startActivityForResult(intent, videoPlayRequestCode);
                    }
                }
                break;
            case R.id.confirm_publish_btn:
                // Offline taps only show a toast; nothing is sent.
                if (toolUtil.isNetworkConnected(getApplicationContext())) {
                    // Ignores taps while a request is in flight, so a double tap cannot post
                    // twice.
                    if (is_pulicing) {
                        return;
                    }
                    share_text = contextEt.getText().toString();
                    Log.i("shahshah", "share_text==" + share_text);
                    // Blank text is allowed only when an image or video is attached. imageUrl
                    // prints as "[]" exactly when it is empty. Example: text "  " with no files
                    // shows the hint toast; the same text with one image publishes with type "2".
                    if (TextUtils.isEmpty(share_text.trim())) {
                        if ("[]".equals(imageUrl.toString().trim()) && !hasVideo) {
                            Toast.makeText(PublishActivity.this, R.string.circle_publier_text_hint, Toast.LENGTH_SHORT).show();
                        } else {
                            if (hasVideo) {
                                dynamicType = "3";
                            } else if (hasPic) {
                                dynamicType = "2";
                            } else {
                                dynamicType = "1";
                            }
                            is_pulicing = true;
                            pub_pb.setVisibility(View.VISIBLE);
                            publishDynamic();
                        }
                    } else {
                        if (hasVideo) {
                            dynamicType = "3";
                        } else if (hasPic) {
                            dynamicType = "2";
                        } else {
                            dynamicType = "1";
                        }
                        is_pulicing = true;
                        pub_pb.setVisibility(View.VISIBLE);
                        publishDynamic();
                    }
                } else {
                    Toast.makeText(PublishActivity.this, R.string.net_toast, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //从本地选视频
    private void getLocalVideo() {
        // Opens the Matisse picker limited to videos with a single selection; the chosen URI comes
        // back to onActivityResult under REQUEST_VIDEO_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .countable(true)
                .maxSelectable(1)
                .showSingleMediaType(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .showPreview(true)
                .theme(com.teldatro.kugooa.R.style.Matisse_Zhihu)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_VIDEO_CHOOSE);
    }

    /**
     * Set to true when a publish starts and reset on the reply, on an error and on completion.
     */
    private boolean is_pulicing = false;
    /**
     * Id of the post being shared, taken from the share bundle; it stays empty for an original
     * post.
     */
    private String shareDid = "";

    private void publishDynamic() {
        // Converts milliseconds to whole seconds by integer division, e.g. 12345678 ms becomes
        // 12345, which is sent as releaseTime.
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> matchParams = new HashMap<>();
        matchParams.put("token", token);
        matchParams.put("content", share_text);
        matchParams.put("labelid", labelIDArray);
        matchParams.put("scope", scopeType);
        matchParams.put("type", dynamicType);
        matchParams.put("location", publishLoc);
        matchParams.put("remind", remindIDArray);
        matchParams.put("shareDid", shareDid);
        matchParams.put("releaseTime", String.valueOf(time));//时间戳 秒
        matchParams.put("method", "publishingDynamics");
        // The key value comes from the LDSDKEncryption library and is sent with the other form
        // fields.
        matchParams.put("key", LDSDKEncryption.myKey());
        // Uploads the form fields together with every file in imageUrl, which holds either the
        // images or the single video, under the part name "pictureFile". The request runs on a new
        // thread and the callbacks run on the main thread, so they can touch views directly.
        ShareUploadUtil.getInstance().
                sendMultipart(Constants.BASE_URL + "dynamic/dynamic.php", matchParams, "pictureFile", imageUrl, dynamicType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    // Belongs to this one subscription and becomes true only when the reply
                    // carries status "0"; onCompleted reads it to decide whether to close.
                    private boolean published = false;

                    @Override
                    public void onCompleted() {
                        Log.i("publishDynamic", "onCompleted22222");
                        pub_pb.setVisibility(View.INVISIBLE);
                        is_pulicing = false;
                        if (published) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failure the progress overlay is hidden and the guard is reset, so
                        // the user can tap publish again.
                        pub_pb.setVisibility(View.INVISIBLE);
                        is_pulicing = false;
                        Log.i("publishDynamic", "onError==" + e.toString());
                        Toast.makeText(PublishActivity.this, R.string.net_toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String s) {
                        Log.i("publishDynamic", "onNext==" + s);
                        pub_pb.setVisibility(View.INVISIBLE);
                        try {
                            // A reply that is not valid JSON, or that has any status other than
                            // "0", leaves published false. The user then sees the network toast
                            // and the screen stays open with its content.
                            JSONObject resultAllObj = new JSONObject(s);
                            String status = resultAllObj.getString("status");
                            if ("0".equals(status)) {
                                // Sets a static flag on ForYouFragment before the screen closes.
                                ForYouFragment.publishRefresh = true;
                                published = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        is_pulicing = false;
                        if (published) {
                            finish();
                        } else {
                            Toast.makeText(PublishActivity.this, R.string.net_toast, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 选择照片后结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts RESULT_OK, a result code equal to one of the four settings codes, or any result
        // for the two video requests. Example: the location screen finishing with 101 is handled,
        // while a cancelled photo pick is ignored.
        if (resultCode == RESULT_OK ||
                resultCode == dynamicScopeCODE ||
                dynamicRemindCODE == resultCode ||
                resultCode == dynamicLabelCODE ||
                dynamicLocCODE == resultCode ||
                requestCode == REQUEST_VIDEO_CHOOSE ||
                requestCode == videoPlayRequestCode) {
            switch (requestCode) {

                case REQUEST_CAMERA_CODE://照相
                    // An empty selection hides nothing and puts the grid back to one column;
                    // loadImgAdapter then recomputes the column count on the next selection. With
                    // at least one image, the video button is hidden so images and a video are
                    // never combined.
                    ArrayList<String> countdata = data.getStringArrayListExtra("select_result");
                    loadImgAdapter(countdata);
                    if (countdata.size() > 0) {
                        videoBtn.setVisibility(View.GONE);
                        hasPic = true;
                    } else {
                        videoBtn.setVisibility(View.VISIBLE);
                        imgGridView.setNumColumns(1);
                        hasPic = false;
                    }
                    Log.i("ListExtra", "CAMERA=" + countdata.size());
                    break;
                case REQUEST_PREVIEW_CODE://原图点击确定
                    // Holds the images left after the user removes some in the preview; it is
                    // handled exactly like a picker result.
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");//返回剩余图片并显示
                    loadImgAdapter(ListExtra);
                    if (ListExtra.size() > 0) {
                        videoBtn.setVisibility(View.GONE);
                        hasPic = true;
                    } else {
                        videoBtn.setVisibility(View.VISIBLE);
                        imgGridView.setNumColumns(1);
                        hasPic = false;
                    }
                    Log.i("ListExtra", "PREVIEW=" + ListExtra.size());
                    break;
                case REQUEST_VIDEO_CHOOSE://选择视频结果
                    if (null != data) {
                        // The grid is hidden first and is shown again only if the URI cannot be
                        // turned into a file path.
                        imgGridView.setVisibility(View.GONE);
                        mSelected = Matisse.obtainResult(data);
                        hasVideo = true;
                        Uri uri = mSelected.get(0);
                        videoRealFilePath = getRealFilePath(this, uri);
                        if (videoRealFilePath == null) {
                            hasVideo = false;
                            imgGridView.setVisibility(View.VISIBLE);
                            break;
                        }
                        // Replaces any files already in imageUrl with just the video, so the
                        // upload carries one file.
                        imageUrl.clear();
                        File file = new File(videoRealFilePath);//文件
                        imageUrl.add(file);
                        Log.i("share_text", "videoUri==" + uri + "  real==" + videoRealFilePath);
                        //视频缩略图
                        Bitmap bitmap = null;
                        try {
                            // The thumbnail is the frame MediaMetadataRetriever picks. If none can
                            // be read, the button keeps its default icon.
                            bitmap = getLocalVideoBitmap(videoRealFilePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            videoBtn.setImageBitmap(bitmap);
                        }
                    }
                    break;
                case dynamicLocCODE://地址返回
                    // An empty location resets the label to its default text and gray color;
                    // anything else is shown and highlighted.
                    publishLoc = data.getStringExtra("publishLocTxt");
                    if (publishLoc.equals("")) {
                        locationTv.setSelected(false);
                        locationTv.setText(getString(R.string.publish_location));
                        locationTv.setTextColor(getColor(R.color.text_gray));
                    } else {
                        locationTv.setSelected(true);
                        locationTv.setText(publishLoc);
                        locationTv.setTextColor(getColor(R.color.main_style_color));
                    }
                    Log.i("publishLoc0002", "publishLoc==" + publishLoc);
                    break;
                case dynamicScopeCODE://动态可见来源
                    // A value other than "1", "2" or "3" leaves the label unchanged but is still
                    // sent as scope.
                    scopeType = data.getStringExtra("scopeType");
                    if (scopeType.equals("1")) {
                        scopeTv.setText(getString(R.string.txt_open));
                        scopeTv.setSelected(true);
                        scopeTv.setTextColor(getColor(R.color.main_style_color));
                    } else if (scopeType.equals("2")) {
                        scopeTv.setText(getString(R.string.txt_private));
                        scopeTv.setSelected(true);
                        scopeTv.setTextColor(getColor(R.color.main_style_color));
                    } else if (scopeType.equals("3")) {
                        scopeTv.setText(getString(R.string.txt_friends));
                        scopeTv.setSelected(true);
                        scopeTv.setTextColor(getColor(R.color.main_style_color));
                    }
                    Log.i("scopeType", "scopeType==" + scopeType);
                    break;
                case dynamicLabelCODE://话题自定义
                    // "[]" means no topic. Otherwise the label shows the list's toString form,
                    // e.g. "[a, b]".
                    labelIDArray = data.getStringExtra("labelIDArray");//话题可以选择多个
                    ArrayList<String> labelTXTArray = data.getStringArrayListExtra("labelTxtArray");
                    if (labelIDArray.equals("[]")) {
                        labelTv.setText(getString(R.string.txt_topics));
                        labelTv.setSelected(false);
                        labelTv.setTextColor(getColor(R.color.text_gray));
                    } else {
                        Log.i("labelArray", "labelTXTArray==" + labelTXTArray.toString());
                        labelTv.setText(labelTXTArray.toString());
                        labelTv.setSelected(true);
                        labelTv.setTextColor(getColor(R.color.main_style_color));
                    }
                    Log.i("labelArray", "labelArray==" + labelIDArray);
                    break;
                case dynamicRemindCODE://提醒
                    remindIDArray = data.getStringExtra("remindIDArray");//提醒可以选择多个
                    ArrayList<String> remindPICArray = data.getStringArrayListExtra("remindPICArray");
                    // Both avatar rows are emptied before refilling, so choosing reminders again
                    // replaces the avatars instead of adding to them.
                    avatar_Linear02.removeAllViews();
                    avatar_Linear01.removeAllViews();
                    if (remindPICArray.size() > 0) {
                        setRemindAvatar(remindPICArray);
                        remindTv.setTextColor(getColor(R.color.main_style_color));
                        remindTv.setSelected(true);
                    } else {
                        remindTv.setTextColor(getColor(R.color.text_gray));
                        remindTv.setSelected(false);
                    }
                    break;
                case videoPlayRequestCode://视频播放界面的返回码
                    // On "delete", every piece of video state is cleared: the flag, the upload
                    // list, the path and the icon. The grid is shown again so images can be
                    // picked.
                    if (data != null) {
                        String videoDeleteOrSave = data.getStringExtra("videoDeleteOrSave");//删除视频
                        if ("delete".equals(videoDeleteOrSave)) {
                            hasVideo = false;
                            imageUrl.clear();
                            videoBtn.setImageDrawable(getResources().getDrawable(R.mipmap.find_add_video));
                            videoRealFilePath = "";
                            imgGridView.setVisibility(View.VISIBLE);
                        }
                        Log.i("publishLoc0002", "videoDeleteOrSave==" + videoDeleteOrSave);
                    }
                    break;
            }
        }
    }

    /**
     * Each avatar is 100×100 px with a 10 px left margin. Indexes 0 to 4 go into the first row and
     * the rest into the second, so 7 avatars fill the rows with 5 and 2.
     */
    private void setRemindAvatar(ArrayList<String> remindPICArray) {
        if (remindPICArray.size() > 0) {
            for (int i = 0; i < remindPICArray.size(); i++) {
                CircleImageView imageView = new CircleImageView(this);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(100, 100);
                linearParams.leftMargin = 10;//每个头像向左偏移10，制造间隔感
                imageView.setLayoutParams(linearParams);
                ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + remindPICArray.get(i), imageView, Utils.getImageOptions());
                if (i >= 5) {
                    avatar_Linear02.addView(imageView);
                } else {
                    avatar_Linear01.addView(imageView);
                }
            }
        }
    }

    /**
     * 获取视频缩略图
     *
     * @param url
     * @return
     * @throws IOException
     */
    public static Bitmap getLocalVideoBitmap(String url) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 通过uri获取文件的绝对路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().
                    query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                            null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 刷新gridView
     */
    private void loadImgAdapter(ArrayList<String> list) {
        // Only a one-column grid is resized. The count is the screen width in pixels divided by
        // densityDpi, but never below 3. Example: 1080 px at 440 dpi gives 2 by integer division,
        // so 3 columns are used.
        if (imgGridView.getNumColumns() == 1) {
            int measuredWidth = getResources().getDisplayMetrics().widthPixels /
                    getResources().getDisplayMetrics().densityDpi;
            int numColumnsNumber = Math.max(measuredWidth, 3);
            imgGridView.setNumColumns(numColumnsNumber);
        }
        //清空list所有数据
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        //去掉最后一个“拍照”
        if (list.contains("paizhao")) {
            list.remove("paizhao");
        }
        // imageUrl and imagePaths are both rebuilt from the returned list, so images deselected
        // elsewhere drop out of the upload.
        imageUrl.clear();//清空图片文件
        for (int i = 0; i < list.size(); i++) {
            try {//生成到文件路径
                Log.i("share_text", "imgPath==" + list.get(i));
                File file = new File(list.get(i));
                imageUrl.add(file);
                imagePaths.add(list.get(i));
                // The picked file is overwritten in place with an 80-quality JPEG re-encode the
                // first time it is loaded, so the upload sends the re-encoded bytes, not the original.
                Bitmap bitmap = compressedPaths.contains(list.get(i)) ? null : BitmapFactory.decodeFile(list.get(i));
                if (bitmap != null) {
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(list.get(i)))) {
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
                            bos.flush();
                            compressedPaths.add(list.get(i));
                        }
                    }
                }
                imageUrl.remove(file);
                imagePaths.remove(file.getPath());

                imageUrl.add(file);
                imagePaths.add(file.getPath());
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), opts);
                String mm = opts.outMimeType;//获取图片的类型
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The add tile is added back only while fewer than nine images are selected; with nine, no
        // tile is shown.
        if (imagePaths.size() < 9) {
            imagePaths.add("paizhao");
        }
        // A new adapter is built over the same imagePaths list, so the grid redraws from scratch.
        gridAdapter = new GridAdapter(imagePaths);
        imgGridView.setAdapter(gridAdapter);
    }

    /**
     * Reads the whole file at the given path into a byte array, copying it in 1 KB chunks through
     * a ByteArrayOutputStream.
     */
    public byte[] readStream(String inputStream) throws Exception {
        byte[] buffer;
        FileInputStream fis = new FileInputStream(inputStream);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        buffer = new byte[1024];
        int len = -1;
        while ((len = fis.read(buffer)) != -1) {        //fis转成字节     buffer
            outStream.write(buffer, 0, len);                    //把字节写入到  outputStream
        }
        outStream.close();
        fis.close();
        buffer = outStream.toByteArray();      //outputStream转成字节 buffer
        return buffer;
    }

    /**
     * Shows one tile per entry of the list it is given, which is imagePaths itself. ViewHolder
     * caches the image view so that recycled rows skip findViewById.
     */
    private class GridAdapter extends BaseAdapter {

        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(PublishActivity.this);
        }

        public int getCount() {
            return listUrls.size();
        }

        public String getItem(int position) {
            return listUrls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.add_pic_item, parent, false);
                viewHolder.image02 = convertView.findViewById(R.id.imageView02);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String url = listUrls.get(position);
            // The marker shows the add icon. Real entries are plain file paths passed through
            // Uri.parse, so they load as scheme-less URIs.
            if (url.equals("paizhao")) {
                viewHolder.image02.setImageResource(R.drawable.find_add_img);
            } else {
                viewHolder.image02.setImageURI(Uri.parse(url));
            }
            return convertView;
        }

        class ViewHolder {
            GridImageView image02;
        }
    }

    /**
     * Despite the comment, it holds either the picked images or, after a video pick, only the
     * video file; all of it is sent under "pictureFile".
     */
    private ArrayList<File> imageUrl = new ArrayList<File>();//要上传服务的图片

    /**
     * Paths already re-encoded during this activity's lifetime. It is never cleared, so picking
     * the same image again does not re-encode it again.
     */
    private final Set<String> compressedPaths = new HashSet<>();


    /**
     * Activity在屏幕上时有效 ，解决EditText的点击范围内才算实际点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down event, the keyboard is hidden when the focused view is an EditText and
        // the touch falls outside it; the event is then dispatched normally. Other events go to
        // the window first and fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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

    /**
     * Compares the touch coordinates with the view's window position, using strict inequalities.
     * Example: for a field starting at x=40 with width 600, a touch at x=40 or x=640 counts as
     * outside and returns true, while 41 to 639 returns false when y is also inside. It returns
     * false whenever the focused view is missing or is not an EditText.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}

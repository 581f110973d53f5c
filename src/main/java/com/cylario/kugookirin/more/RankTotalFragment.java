/*
 * Shows the all-time ranking. Once the view exists, it reads the saved user token and asks the
 * server for the "Total" ranking. On a usable reply it copies the rows into a list and stores the
 * caller's own entry, then posts a message to a main-thread handler. The handler fills a top card
 * with the user's name, distance, rank and portrait, and attaches a vertical list adapter over the
 * copied rows. On any other reply the card is hidden and a no-rank message is shown, while
 * transport failures change nothing on screen.
 */
package com.cylario.kugookirin.more;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.RankInfo;
import com.cylario.kugookirin.more.adapter.TotalRankAdapter;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RankTotalFragment extends Fragment {

    /**
     * Captured in onCreateView and used later as the context for string lookups, the adapter and
     * the layout manager.
     */
    private Activity parentActivity;


    @BindView(R.id.top1_photo_iv)
    CircleImageView top1PhotoIv;
    @BindView(R.id.top1_name)
    TextView top1Name;
    @BindView(R.id.top1_dis)
    TextView top1Dis;
    @BindView(R.id.top1_tv)
    TextView top1Tv;
    @BindView(R.id.rank_rv)
    RecyclerView TotalRankRv;
    @BindView(R.id.top1_relate)
    RelativeLayout top1Relate;
    @BindView(R.id.no_rank_tv)
    TextView no_rank_tv;

    /**
     * Rows from the last accepted reply. Each success clears it before refilling, so a repeated
     * response replaces rows rather than appending duplicates.
     */
    private ArrayList<RankInfo.ResultList> TotalInfoList;
    /**
     * The current user's own entry from the reply. It is set before the handler message is sent,
     * so the handler reads the fresh value.
     */
    private RankInfo.UserList userRankInfo;

    /**
     * Filled by initEvent, so it holds nothing until onViewCreated has run that method.
     */
    private String token;
    private SharedPreferences preferences;

    public RankTotalFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parentActivity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_rank_day, container, false);
        // Fills every @BindView field from rootView; the handler and callback below depend on
        // these being set.
        ButterKnife.bind(this, rootView);
        return rootView; // 返回根视图填充的view，不为空。
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the request: it loads the token passed on the next line and creates the
        // list the callback fills.
        initEvent();
        // "Total" is the period argument sent to the server; the weekly screen sends "Week"
        // through the same call.
        getPersonalData("Total", token);
    }

    private void initEvent() {

        preferences = MyApplication.preferences;
        // Without a saved token the empty string is used and still sent with the request.
        token = preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");

        TotalInfoList = new ArrayList<>();
    }

    /**
     * Tied to the main looper, so handleMessage runs on the UI thread, where views may be changed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Has to match the code sent from onResponse; any other code is ignored.
                case 0x3f5:
                    String totalDistance = userRankInfo.getTol();
                    String userNickName = userRankInfo.getNickName();
                    top1Name.setText(userNickName);
                    // The server's distance string gets " km" appended, so "12.5" is shown as
                    // "12.5 km".
                    top1Dis.setText(totalDistance + " km");
                    // Built as the txt_top string, a space, then the rank; for rank 3 this gives
                    // the top label followed by " 3".
                    top1Tv.setText(parentActivity.getString(R.string.txt_top) + " " + userRankInfo.getRank());
                    // The portrait path from the server is relative and is prefixed with
                    // Constants.ABSOLUTE_URL before loading.
                    ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + userRankInfo.getPortraitUrl(), top1PhotoIv, Utils.getImageOptions());
                    top1Relate.setVisibility(View.VISIBLE);

                    // Each successful reply creates a new adapter and layout manager, replacing
                    // any attached before.
                    TotalRankAdapter rankAdapter = new TotalRankAdapter(TotalInfoList, parentActivity);
                    TotalRankRv.setAdapter(rankAdapter);
                    LinearLayoutManager RankLayoutManager = new LinearLayoutManager(parentActivity);
                    RankLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    TotalRankRv.setLayoutManager(RankLayoutManager);

                    break;
            }

        }
    };

    /**
     * Asynchronous: enqueue returns at once and one of the callbacks runs later, on the main
     * thread under Retrofit's Android defaults.
     */
    private void getPersonalData(String type,String useToken) {

        retrofit2.Call<RankInfo> call = MyApplication.getNetLink().getRankInfo(type,useToken,"Ranking");

        call.enqueue(new retrofit2.Callback<RankInfo>() {
            @Override
            public void onResponse(retrofit2.Call<RankInfo> call, Response<RankInfo> response) {
                RankInfo body = response.body();
                Log.i("RANKINFO",  "Total==>" + body);

                // Only status "0" with a non-empty list counts as a ranking. No body (an HTTP
                // error), any other status or an empty list hides the top card and shows the
                // no-rank text instead.
                if (body != null && body.getStatus().equals("0") && body.getResult().size() > 0) {

                    TotalInfoList.clear();
                    List<RankInfo.ResultList> results = body.getResult();
                    TotalInfoList.addAll(results);
                    userRankInfo = body.getUser();
                    mHandler.sendEmptyMessage(0x3f5);

                } else {
                    top1Relate.setVisibility(View.GONE);
                    no_rank_tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RankInfo> call, Throwable t) {
                // 请求失败时回调
            }
        });
    }
}

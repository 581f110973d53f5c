/*
 * Shows this week's ranking, using the same layout and flow as the all-time screen but with period
 * "Week" and its own adapter. After the view is created it loads the token, requests the ranking
 * and, on success, copies the rows and the caller's entry before posting to a main-thread handler.
 * The handler fills the top card and attaches a vertical list. Replies with an empty list, a
 * non-"0" status or no body switch to the no-rank message instead.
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
import com.cylario.kugookirin.more.adapter.WeekRankAdapter;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RankWeekFragment extends Fragment {

    /**
     * Saved in onCreateView and used as the context for the top label string, the adapter and the
     * layout manager.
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
    RecyclerView weekRankRv;
    @BindView(R.id.top1_relate)
    RelativeLayout top1Relate;
    @BindView(R.id.no_rank_tv)
    TextView no_rank_tv;

    /**
     * Holds the rows of the latest accepted reply; it is cleared before each refill, so a second
     * reply does not duplicate entries.
     */
    private ArrayList<RankInfo.ResultList> weekInfoList;
    /**
     * The caller's own entry, assigned just before the handler message so the handler sees the
     * current reply.
     */
    private RankInfo.UserList userRankInfo;
    private SharedPreferences preferences;
    /**
     * Empty until initEvent runs; onViewCreated calls initEvent first for that reason.
     */
    private String token;


    public RankWeekFragment() {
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
        // Inflates the same day-ranking layout as the other ranking screens; attachToRoot is false
        // because the fragment manager attaches the view.
        View rootView = inflater.inflate(R.layout.fragment_rank_day, container, false);
        // Binds the annotated fields from rootView before onViewCreated starts the request that
        // uses them.
        ButterKnife.bind(this, rootView);
        return rootView; // 返回根视图填充的view，不为空。
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the token and creates weekInfoList; both are needed by the request on the next
        // line.
        initEvent();
        getPersonalData("Week", token);
    }

    private void initEvent() {

        preferences = MyApplication.preferences;
        // A missing saved token yields the empty string, which is passed to the server unchanged.
        token = preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");

        weekInfoList = new ArrayList<>();
    }

    /**
     * Runs on the main looper, so its view updates happen on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Must equal the code sent in onResponse, or the reply is never shown.
                case 0x3f4:
                    String totalDistance = userRankInfo.getTol();
                    String userNickName = userRankInfo.getNickName();
                    top1Name.setText(userNickName);
                    // Shows the server's distance text followed by " km", for example "8" becomes
                    // "8 km".
                    top1Dis.setText(totalDistance + " km");
                    // The label is the txt_top string, a space and the rank number, such as
                    // "<txt_top> 1" for rank 1.
                    top1Tv.setText(parentActivity.getString(R.string.txt_top) + " " + userRankInfo.getRank());
                    // The server sends a relative portrait path, which is joined to
                    // Constants.ABSOLUTE_URL.
                    ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + userRankInfo.getPortraitUrl(), top1PhotoIv, Utils.getImageOptions());
                    top1Relate.setVisibility(View.VISIBLE);

                    // A fresh adapter and layout manager are made for every successful reply.
                    WeekRankAdapter rankAdapter = new WeekRankAdapter(weekInfoList, parentActivity);
                    weekRankRv.setAdapter(rankAdapter);
                    LinearLayoutManager RankLayoutManager = new LinearLayoutManager(parentActivity);
                    RankLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    weekRankRv.setLayoutManager(RankLayoutManager);

                    break;
            }

        }
    };

    private void getPersonalData(String type,String useToken) {

        // The same ranking call as the total screen; only the period argument differs, and
        // "Ranking" is sent unchanged.
        Call<RankInfo> call = MyApplication.getNetLink().getRankInfo(type,useToken,"Ranking");

        call.enqueue(new retrofit2.Callback<RankInfo>() {
            @Override
            public void onResponse(Call<RankInfo> call, Response<RankInfo> response) {
                RankInfo body = response.body();
                Log.i("RANKINFO", "Week==>" + body);
                // Success needs a body, status "0" and at least one result. Otherwise (an HTTP
                // error too) the top card is hidden and the no-rank text is shown.
                if (body != null && body.getStatus().equals("0") && body.getResult().size() > 0) {

                    weekInfoList.clear();
                    List<RankInfo.ResultList> results = body.getResult();
                    weekInfoList.addAll(results);
                    userRankInfo = body.getUser();
                    mHandler.sendEmptyMessage(0x3f4);

                } else {
                    top1Relate.setVisibility(View.GONE);
                    no_rank_tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RankInfo> call, Throwable t) {
                // 请求失败时回调
            }
        });
    }
}

/*
 * Builds a profile screen from three independent requests: the profile header, the vehicle list
 * and a paged list of posts, each written into fields that adapters and views read.
 * Pull-to-refresh repeats all three, and load-more asks for the next page of posts until the
 * server flags the last one. The first page of posts reloads when the screen returns from
 * publishing or when another screen has raised the static deletion flag. The follow button sends
 * one toggle request and then re-reads the profile to redraw the header.
 */
package com.cylario.kugookirin.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.HomepageInfoData;
import com.cylario.kugookirin.social.adapter.DynamicListAdapter;
import com.cylario.kugookirin.social.adapter.HomePageInfoAdapter;
import com.cylario.kugookirin.social.bean.DynDetailInfo;
import com.cylario.kugookirin.social.bean.DynamicListInfo;
import com.cylario.kugookirin.social.bean.FollowUserInfo;
import com.cylario.kugookirin.social.bean.HomePageInfo;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.NetLink;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's home page (uid in Constants.HOME_PAGE_ID): who they are, their followers and followed
 * users, their vehicles and their posts; follow them, or on my own page publish a post.
 */
public class HomePageActivity extends AppCompatActivity implements View.OnClickListener {
    /** Set when a post opened from this page was deleted. */
    public static boolean isDeleteItem;
    /**
     * Page size for post requests; offsets step by this amount.
     */
    private static final int SIZE = 10;
    private static final int PUBLISH_CODE = 1;

    /**
     * homePageId is the profile shown, while userID and token belong to the signed-in user; all
     * three are read once in onCreate.
     */
    private String homePageId, userID, token;
    private CircleImageView avatar;
    private ImageView flag;
    private TextView name, country, followerTv, followingTv, followBtn;
    private SmartRefreshLayout refreshLayout;
    private View noPostView;
    /**
     * Null until the first successful profile reply; the follow button does nothing before then.
     */
    private HomePageInfo pageInfo;
    private final ArrayList<HomepageInfoData.ResultList> vehicles = new ArrayList<>();
    private final ArrayList<DynDetailInfo.DynamicArrEntity> posts = new ArrayList<>();
    private HomePageInfoAdapter vehicleAdapter;
    private DynamicListAdapter postAdapter;
    /**
     * Offset of the last post page that loaded; load-more asks for limit + SIZE.
     */
    private int limit = 0;
    /**
     * The server's flag from the latest post reply; while it is true, load-more just stops its
     * spinner.
     */
    private boolean isLastData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        homePageId = getIntent().getStringExtra(Constants.HOME_PAGE_ID);
        userID = MyApplication.preferences.getString(Constants.PREFERENCES_USER_ID, "");
        token = MyApplication.preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
        avatar = findViewById(R.id.avatar_photo_iv);
        flag = findViewById(R.id.home_page_flag);
        name = findViewById(R.id.user_name);
        country = findViewById(R.id.home_page_country);
        followerTv = findViewById(R.id.follower_tv);
        followingTv = findViewById(R.id.following_tv);
        followBtn = findViewById(R.id.follow_btn);
        noPostView = findViewById(R.id.no_post_data_view);
        refreshLayout = findViewById(R.id.page_refresh_layout);
        findViewById(R.id.top_back_btn).setOnClickListener(this);
        findViewById(R.id.home_follower).setOnClickListener(this);
        findViewById(R.id.home_following).setOnClickListener(this);
        followBtn.setOnClickListener(this);
        View publishBtn = findViewById(R.id.publish_btn);
        publishBtn.setOnClickListener(this);
        // Compares the signed-in id with the shown id: my own page gets the publish button, and
        // anyone else's page gets the follow button.
        boolean isMine = userID.equals(homePageId);
        publishBtn.setVisibility(isMine ? View.VISIBLE : View.GONE);
        followBtn.setVisibility(isMine ? View.GONE : View.VISIBLE);

        RecyclerView infoRv = findViewById(R.id.info_rv);
        vehicleAdapter = new HomePageInfoAdapter(this, vehicles);
        infoRv.setLayoutManager(new LinearLayoutManager(this));
        infoRv.setAdapter(vehicleAdapter);
        RecyclerView postsRv = findViewById(R.id.posts_rv);
        postAdapter = new DynamicListAdapter(this, posts, "homePageBundler", Constants.HOMEPAGE_ACTIVITY);
        postsRv.setLayoutManager(new LinearLayoutManager(this));
        postsRv.setAdapter(postAdapter);
        // Refresh reloads everything, and load-more pages forward. After the first page (limit 0)
        // it requests offset 10; if that succeeds, limit becomes 10 and the next request asks for
        // 20.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadAll();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (isLastData) {
                    layout.finishLoadMore();
                } else {
                    getPosts(limit + SIZE);
                }
            }
        });
        loadAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before reloading means one deletion triggers one reload of the first
        // page.
        if (isDeleteItem) {
            isDeleteItem = false;
            getPosts(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, so cancelling the publish screen also refreshes the posts.
        if (requestCode == PUBLISH_CODE) {
            getPosts(0);
        }
    }

    /**
     * Fires the three requests without waiting for one another; replies may land in any order, and
     * each touches only its own views.
     */
    private void loadAll() {
        NetLink netLink = MyApplication.getNetLink();
        getPageInfo();
        netLink.getPageInfoData(token, homePageId, "getinfo").enqueue(new Callback<HomepageInfoData>() {
            @Override
            public void onResponse(Call<HomepageInfoData> call, Response<HomepageInfoData> response) {
                HomepageInfoData body = response.body();
                // A reply with a null result is ignored, keeping the vehicles already shown.
                if (body != null && "0".equals(body.getStatus()) && body.getResult() != null) {
                    // Replaces rather than appends, so repeated refreshes do not duplicate
                    // vehicles.
                    vehicles.clear();
                    vehicles.addAll(body.getResult());
                    vehicleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HomepageInfoData> call, Throwable t) {
            }
        });
        getPosts(0);
    }

    private void getPageInfo() {
        MyApplication.getNetLink().getHomePage(token, homePageId, "getHomePage").enqueue(new Callback<HomePageInfo>() {
            @Override
            public void onResponse(Call<HomePageInfo> call, Response<HomePageInfo> response) {
                HomePageInfo body = response.body();
                if (body != null && "0".equals(body.getStatus())) {
                    pageInfo = body;
                    showInfo();
                }
                // The refresh spinner is stopped only in this callback, so it ends when the
                // profile reply arrives, whether or not the other two requests have finished.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Call<HomePageInfo> call, Throwable t) {
                refreshLayout.finishRefresh();
            }
        });
    }

    private void showInfo() {
        // The server returns paths: the avatar is resolved against the site root and the flag
        // against the flag image base.
        ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + pageInfo.getPortraitUrl(), avatar, Utils.getPortraitImageOptions());
        ImageLoader.getInstance().displayImage(Constants.FLAG_PIC_URL + pageInfo.getFlagUrl(), flag, Utils.getCountryFlagImageOptions());
        name.setText(pageInfo.getNickName());
        country.setText(pageInfo.getCountry());
        followerTv.setText(pageInfo.getFollowers());
        followingTv.setText(pageInfo.getFollowing());
        // "Y" means the signed-in user already follows this one; both the selected state and the
        // label follow from it.
        boolean following = "Y".equals(pageInfo.getIsattention());
        followBtn.setSelected(following);
        followBtn.setText(following ? R.string.unfollow : R.string.follow);
    }

    /**
     * Loads SIZE posts starting at offset for this user; offset 0 replaces the list, and any other
     * offset appends to it.
     */
    private void getPosts(final int offset) {
        MyApplication.getNetLink().getDynamicList(token, "user", homePageId, "", offset, SIZE, "getDynamicList")
                .enqueue(new Callback<DynamicListInfo>() {
                    @Override
                    public void onResponse(Call<DynamicListInfo> call, Response<DynamicListInfo> response) {
                        DynamicListInfo body = response.body();
                        if (body != null && "0".equals(body.getStatus())) {
                            // limit moves only on success, so a failed load-more retries the same
                            // offset next time.
                            limit = offset;
                            isLastData = body.isIsLastData();
                            if (offset == 0) {
                                posts.clear();
                            }
                            posts.addAll(body.getResult());
                            postAdapter.notifyDataSetChanged();
                            // The placeholder reflects the whole list, so it appears only when the
                            // first page came back empty.
                            noPostView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        // Ends the load-more spinner on every outcome; a refresh's first-page
                        // reply also passes through here.
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<DynamicListInfo> call, Throwable t) {
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /** One request toggles following: "0" or "4" now following, "2" no longer. */
    private void postFollow() {
        // Sends the signed-in id first and the shown id second.
        MyApplication.getNetLink().postFollowUser(userID, homePageId, "followUser").enqueue(new Callback<FollowUserInfo>() {
            @Override
            public void onResponse(Call<FollowUserInfo> call, Response<FollowUserInfo> response) {
                FollowUserInfo body = response.body();
                if (body != null) {
                    // the counts and the button come back from the server
                    getPageInfo();
                }
            }

            @Override
            public void onFailure(Call<FollowUserInfo> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.home_follower:
            case R.id.home_following:
                Intent intent = new Intent(this, FriendListActivity.class);
                intent.putExtra(Constants.HOME_PAGE_ID, homePageId);
                // The tapped row picks the list type handed to FriendListActivity; both rows pass
                // the shown user's id.
                intent.putExtra("type", v.getId() == R.id.home_follower ? "follower" : "following");
                startActivity(intent);
                break;
            case R.id.follow_btn:
                // Tapping before any profile reply has loaded is ignored.
                if (pageInfo != null) {
                    postFollow();
                }
                break;
            case R.id.publish_btn:
                // Started for a result so that onActivityResult can reload the posts afterwards.
                startActivityForResult(new Intent(this, PublishActivity.class), PUBLISH_CODE);
                break;
        }
    }
}

/*
 * Shows the Discover tab: an image carousel, two horizontal ranking lists, a message indicator and
 * a two-page pager for PopularFragment and RecognitionFragment. onCreateView binds the views and
 * loads carousel URLs, first from the Hawk cache and then from the network. onActivityCreated then
 * sets up the carousel, tabs, pager and ranking adapters, and sends the ranking request. While the
 * user is logged in and the fragment is showing, a main-thread handler polls for new messages
 * every five seconds using message 101. Polling stops on pause, on hide and when the view is
 * destroyed, and pull-to-refresh reloads the rankings and both child pages.
 */
package com.cylario.kugookirin.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.google.android.material.tabs.TabLayout;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.PagerItem;
import com.cylario.kugookirin.bean.ResultListResponse;
import com.cylario.kugookirin.social.adapter.DiscoverRankingAdapter;
import com.cylario.kugookirin.social.bean.DiscoverBean;
import com.cylario.kugookirin.user.SignLoginActivity;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.NetLink;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.utils.VolleySingleton;
import com.cylario.kugookirin.view.CornerImageView;
import com.cylario.kugookirin.view.SobLooperPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscoverFragment extends Fragment {
    @BindView(R.id.message_btn)
    ImageView messageBtn;
    @BindView(R.id.discover_view_pager)
    ViewPager discoverViewPager;
    @BindView(R.id.discover_tab_layout)
    TabLayout discoverTabLayout;
    @BindView(R.id.odo_ranking_tv)
    TextView odoRankingTv;
    @BindView(R.id.odo_ranking_rv)
    RecyclerView odoRankingRv;
    @BindView(R.id.social_ranking_tv)
    TextView socialRankingTv;
    @BindView(R.id.social_ranking_rv)
    RecyclerView socialRankingRv;
    @BindView(R.id.discover_refreshLayout)
    SmartRefreshLayout discoverRefreshLayout;
    /**
     * Reads pagerItems on every call, so that list must be updated before notifyDataSetChanged is
     * called.
     */
    private SobLooperPager.InnerAdapter mInnerAdapter = new SobLooperPager.InnerAdapter() {
        @Override
        protected int getDataSize() {
            return pagerItems.size();
        }

        @Override
        protected View getSubView(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            CornerImageView imageView1 = new CornerImageView(container.getContext());
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);

            // A non-null resource id loads a local drawable; otherwise the URL is fetched through
            // ImageLoader with the carousel display options.
            if (pagerItems.get(position).getPicResId() != null) {
                imageView.setImageResource(pagerItems.get(position).getPicResId());
                imageView1.setImageResource(pagerItems.get(position).getPicResId());
            } else {
                ImageLoader.getInstance().displayImage(pagerItems.get(position).getPicUrl(),
                        imageView, Utils.getClubsCarouselOptions());
                ImageLoader.getInstance().displayImage(pagerItems.get(position).getPicUrl(),
                        imageView1, Utils.getClubsCarouselOptions());
            }

            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // With POSITION_NONE the pager treats every page as removed on notify and rebuilds
            // each one from the current pagerItems.
            return PagerAdapter.POSITION_NONE; // 这一句是为了防止调用 notifyDataSetChanged 不刷新的问题
        }
    };
    @BindView(R.id.discover_sl_pager)
    SobLooperPager discoverSlPager; // 轮播图

    private String[] tabName;
    private Fragment[] fragmentList;
    private Activity parentActivity;

    private SharedPreferences preferences;
    private String loginUserId;  // 登陆用户ID
    private String token;

    private int limit = 0;
    private int SIZE = 12;

    /**
     * Created in onCreate, which runs before onCreateView, where initLooperImg fills it.
     */
    private List<PagerItem> pagerItems;
    private ArrayList<String> carouselUrls;

    private boolean isLogin = false;
    private boolean hasMsg;
    /**
     * Bound to the main looper so handleMessage can touch views; message 101 sends itself again
     * every 5000 ms while the login flag stays true.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // Rechecks the stored flag on each tick instead of using isLogin, so a logout
                    // elsewhere ends the loop at the next tick, since no message is resent.
                    if (preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false)) {
                        getNewMsg();
                        mHandler.sendEmptyMessageDelayed(101, 5000);
                    }
                    break;
            }
        }
    };

    /**
     * These lists are handed to the adapters by reference and later refilled in place with clear
     * and addAll, so the adapters always show their current contents.
     */
    private ArrayList<DiscoverBean.OdoRankingBean> odoRankingList;
    private ArrayList<DiscoverBean.SocialRankingBean> socialRankingList;
    private DiscoverRankingAdapter discoverRankingAdapter;
    private DiscoverRankingAdapter socialRankingAdapter;

    public DiscoverFragment() {

    }


    public static DiscoverFragment newInstance() {
        DiscoverFragment discoverFragment = new DiscoverFragment();
        return discoverFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerItems = new ArrayList<>();
        carouselUrls = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound views exist. initEvent must come first, because it
        // sets preferences, which getDiscoverData reads inside setAdapter, and it creates the
        // lists the adapters wrap.
        super.onActivityCreated(savedInstanceState);
        initEvent();
        setAdapter();
    }

    private void initEvent() {
        preferences = MyApplication.preferences;
        odoRankingList = new ArrayList<>();
        socialRankingList = new ArrayList<>();
        setSlideshow(); // 设置轮播图
        initTabLayout();
        initViewPager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, rootView);
        // These first instances may be replaced in MyViewPager.instantiateItem by the fragments
        // the manager actually attaches, so refreshData reaches the live pages.
        fragmentList = new Fragment[]{new PopularFragment(), new RecognitionFragment()};
        parentActivity = getActivity();

        initLooperImg();


        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // preferences was set in initEvent, which the lifecycle runs before onResume.
        loginUserId = preferences.getString(Constants.PREFERENCES_USER_ID, "");
        token = preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
        isLogin = preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false);
        if (!isLogin) {
            hasMsg = false;
        } else {
            // Starts polling at once; onPause removes the pending message so the loop stops while
            // the fragment is not in front.
            mHandler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeMessages(101);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending message and callback, so no poll can touch views
        // after they are gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    // 刷新数据
    public void refreshData() {
        // 重新获取数据
        // 发现Fragment
        getDiscoverData();
        // 热门点赞(popularFragment)、公众认可(recognitionFragment) 刷新
        PopularFragment popularFragment = (PopularFragment) fragmentList[0];
        if (popularFragment != null) {
            popularFragment.refreshData();
        }
        RecognitionFragment recognitionFragment = (RecognitionFragment) fragmentList[1];
        if (recognitionFragment != null) {
            recognitionFragment.refreshData();
        }


    }

    private void setAdapter() {
        discoverRankingAdapter = new DiscoverRankingAdapter(getContext(), odoRankingList, Constants.DISCOVER_RAKING_ODO);
        socialRankingAdapter = new DiscoverRankingAdapter(getContext(), socialRankingList, Constants.DISCOVER_RAKING_SOCIAL);

        odoRankingRv.setAdapter(discoverRankingAdapter);
        socialRankingRv.setAdapter(socialRankingAdapter);
        odoRankingRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        socialRankingRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        getDiscoverData(); // 请求数据

        // Only pull-to-refresh is active; the load-more listener is never triggered.
        discoverRefreshLayout.setEnableLoadMore(false);
        discoverRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh here hides the spinner straight away, before the ranking request
                // returns; the response handlers call it again on completion.
                refreshData();
                refreshLayout.finishRefresh();
            }
        });
    }


    private void initLooperImg() {
        // Showing the cached list first gives the carousel images before the network answers; it
        // is null until the first successful fetch has stored one.
        ArrayList<String> arrayList = (ArrayList<String>) Hawk.get(Constants.CAROUSEL_DISCOVER);
        carouselUrls = arrayList;
        ArrayList<String> arrayList1 = carouselUrls;
        if (arrayList1 != null) {
            for (String s : arrayList1) {
                // indexOf returns the first match, so repeated URLs share a title, for example [a,
                // b, a] gives indexes 0, 1 and 0.
                PagerItem pagerItem = new PagerItem("第" + carouselUrls.indexOf(s) + "个图片", s);
                pagerItems.add(pagerItem);
            }
        }
        NetLink netLink = MyApplication.getNetLink();
        // The request runs on a new thread and its callbacks are delivered on the main thread, so
        // onNext and onCompleted may change pagerItems and the adapter.
        netLink.getCarousel("getCarousel", "2")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultListResponse>() {
                    @Override
                    public void onCompleted() {
                        // Called only after onNext has rebuilt the items; on error the adapter is
                        // not notified and the cached items stay in place.
                        mInnerAdapter.notifyDataSetChanged();

                        Log.i("getCarouselForDiscover", "获取结束");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("getCarouselForDiscover", "获取失败==" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResultListResponse resultResponse) {
                        Log.i("getCarouselForDiscover", "获取完成 getStatus==" + resultResponse.getStatus() + " // getResult.length==" + resultResponse.getResult().size());
                        carouselUrls = resultResponse.getResult();
                        // Clears the cached entries before rebuilding, so the cache and network
                        // lists are not shown together.
                        pagerItems.clear();
                        if (carouselUrls != null) {
                            for (String s : carouselUrls) {
                                PagerItem pagerItem = new PagerItem("第" + carouselUrls.indexOf(s) + "个图片", s);
                                pagerItems.add(pagerItem);
                            }

                            // Stored for the next start, and only when the response had a list.
                            Hawk.put(Constants.CAROUSEL_DISCOVER, carouselUrls);
                        }

                    }
                });
    }

    // 设置轮播图
    private void setSlideshow() {
        discoverSlPager.setData(mInnerAdapter, new SobLooperPager.BindTitleListener() {
            @Override
            public String getTitle(int position) {
                // The position must be within pagerItems, the same list the inner adapter reports
                // as its size.
                return pagerItems.get(position).getTitle();
            }
        });
        discoverSlPager.setOnItemClickListener(new SobLooperPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    private void initTabLayout() {
        tabName = new String[]{getString(R.string.popular_like), getString(R.string.public_recognition)};
        // 动态生成 小标题
        for (int i = 0; i < tabName.length; i++) {
            discoverTabLayout.addTab(discoverTabLayout.newTab().setText(tabName[i]));
        }
        discoverTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPager() {
        // The child fragment manager makes the two pages belong to this fragment, so they follow
        // its lifecycle.
        MyViewPager myViewPager = new MyViewPager(getChildFragmentManager());
        discoverViewPager.setAdapter(myViewPager);
        // Tab titles come from the adapter's getPageTitle, which reads tabName, so initTabLayout
        // must run before this call.
        discoverTabLayout.setupWithViewPager(discoverViewPager);
        discoverViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.message_btn, R.id.search_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_btn:
                // isLogin is refreshed only in onResume.
                if (isLogin) {
                    startActivity(new Intent(getContext(), InfoHintActivity.class));
                } else {
                    loginDialog();
                }
                break;
            case R.id.search_btn:
                if (isLogin) {
                    startActivity(new Intent(getContext(), DiscoverSearchActivity.class));
                } else {
                    loginDialog();
                }
                break;
        }
    }

    private void loginDialog() { // 未登录先尝试登陆
        Dialog dialog = new Dialog(getContext(), R.style.dialog_warn);
        dialog.setContentView(R.layout.layout_log_first);
        // An outside touch does not dismiss the dialog; the user must pick cancel or login.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.findViewById(R.id.log_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.log_ok).setOnClickListener(new View.OnClickListener() { // 去登陆
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), SignLoginActivity.class);
                // Asks the login screen to show its back button and hide its skip button.
                intent.putExtra("showBackBtn", true);
                intent.putExtra("showSkipBtn", false);
                startActivity(intent);
            }
        });
    }

    /**
     * FragmentPagerAdapter keeps its pages in the fragment manager, and getItem is called only
     * when the manager holds no fragment for a position.
     */
    class MyViewPager extends FragmentPagerAdapter {

        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabName[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super returns the fragment already in the manager, for example one restored after
            // recreation, or else the one from getItem; storing it keeps fragmentList in step.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two tab names.
            return fragmentList.length;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mHandler.removeMessages(101);
        } else {
            // Resends with no login check; the handler reads the stored flag itself and stops if
            // the user is logged out.
            mHandler.sendEmptyMessage(101);
        }
    }

    private void getDiscoverData() { // 获取排行榜数据

        NetLink netLink = MyApplication.getNetLink();
        Log.i("tokenTest1", "token==" + (token != null && !token.isEmpty() ? "***" : token));

        // The token is read again from preferences here rather than from the field, so it is
        // current even before onResume has run.
        netLink.getDiscover(Constants.USER_URL, preferences.getString(Constants.PREFERENCES_USER_TOKEN, ""), "dynamicDetail", 0, 1,0, 1)
                .enqueue(new Callback<DiscoverBean>() {
                    @Override
                    public void onResponse(Call<DiscoverBean> call, Response<DiscoverBean> response) {
                        DiscoverBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        // Status "0" is the success case; ranking fills the odo list and fans
                        // fills the social list, and each list keeps its old data when its field
                        // is null.
                        if (bean.getStatus().equals("0") && bean.getRanking() != null) {
                            odoRankingList.clear();
                            odoRankingList.addAll(bean.getRanking());
                            discoverRankingAdapter.notifyDataSetChanged();
                        }
                        if (bean.getStatus().equals("0") && bean.getFans() != null) {
                            socialRankingList.clear();
                            socialRankingList.addAll(bean.getFans());
                            socialRankingAdapter.notifyDataSetChanged();
                        }
                        // Visibility depends on the list after the update: an empty list hides
                        // both its header and its row, and a non-empty one shows both.
                        if (odoRankingList.isEmpty()) {
                            odoRankingTv.setVisibility(View.GONE);
                            odoRankingRv.setVisibility(View.GONE);
                        } else {
                            odoRankingTv.setVisibility(View.VISIBLE);
                            odoRankingRv.setVisibility(View.VISIBLE);
                        }
                        if (socialRankingList.isEmpty()) {
                            socialRankingTv.setVisibility(View.GONE);
                            socialRankingRv.setVisibility(View.GONE);
                        } else {
                            socialRankingTv.setVisibility(View.VISIBLE);
                            socialRankingRv.setVisibility(View.VISIBLE);
                        }

                        discoverRefreshLayout.finishLoadMore();
                        discoverRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(Call<DiscoverBean> call, Throwable t) {
                        discoverRefreshLayout.finishLoadMore();
                        discoverRefreshLayout.finishRefresh();
                        Log.d("DiscoverBean", "onFailure: " + t.toString());
                    }
                });
    }

    private void getNewMsg() {
        Map<String, String> map = new HashMap<>();

        String url = Constants.DYNAMIC_URL;
        map.put("uid", preferences.getString(Constants.PREFERENCES_USER_ID, ""));
        map.put("method", "selectMessages");   //call the method
        map.put("key", LDSDKEncryption.myKey());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than "0" clears the flag; the selected state on the button
                    // reflects whether new messages exist.
                    hasMsg = jsonObject.getString("status").equals("0");
                    messageBtn.setSelected(hasMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            //添加参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley asks for the form parameters when it sends the request; the same map
                // built above is returned each time.
                return map;
            }
        };
        // The application context keeps the shared request queue from holding a reference to this
        // fragment's activity.
        VolleySingleton.getVolleySingleton(getContext().getApplicationContext()).addToRequestQueue(stringRequest);
    }
}

/*
 * Renders one of two discover leaderboards in a RecyclerView, picked by the rankingType string
 * given at construction: the ODO board shows each entry's getTol() value with a km unit, and the
 * social board shows its follower count. Every row shows a portrait, a country flag, a name, a
 * country, a 1-based rank and a follow toggle. Tapping the toggle or the row first checks the
 * stored login flag, then either acts or shows the login prompt. A follow tap sends a Volley POST,
 * and its reply rewrites the list item in place before the row is rebound. The list is shared with
 * the caller, so those writes change the caller's data directly.
 */
package com.cylario.kugookirin.social.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.social.HomePageActivity;
import com.cylario.kugookirin.social.bean.DiscoverBean;
import com.cylario.kugookirin.user.SignLoginActivity;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.utils.VolleySingleton;
import com.cylario.kugookirin.utils.toolUtil;
import com.cylario.kugookirin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverRankingAdapter extends RecyclerView.Adapter<DiscoverRankingAdapter.DiscoverRankingViewHodler> {

    /**
     * Raw list whose element type follows rankingType: OdoRankingBean objects for the ODO board
     * and SocialRankingBean objects for the social board. A mismatch throws ClassCastException at
     * the casts in onBindViewHolder and followUser.
     */
    private ArrayList mListData;
    private Context mContext;
    /**
     * Fixed for the adapter's life. It is compared with Constants.DISCOVER_RAKING_ODO and
     * DISCOVER_RAKING_SOCIAL to choose the bean class, the value shown and its unit, and a value
     * matching neither leaves rows unbound.
     */
    private final String rankingType;
    /**
     * Shared app preferences; the click handlers and followUser read the login flag and user id
     * from here when the event happens.
     */
    private final SharedPreferences preferences;
    private final String userID;
    private String token;
    private final boolean isLogin;
    /**
     * Loaded from assets once here, so each bind reuses one Typeface instead of reading the font
     * file for every row.
     */
    private final Typeface typeface;

    public DiscoverRankingAdapter(Context mContext, ArrayList mListData, String rankingType) {
        this.mListData = mListData;
        this.mContext = mContext;
        this.rankingType = rankingType;
        preferences = MyApplication.preferences;
        userID = preferences.getString(Constants.PREFERENCES_USER_ID, "");
        token = preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
        isLogin = preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false);
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Antonio-Bold-unhinted.ttf");
    }

    @Override
    public DiscoverRankingViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both ranking types use the same row layout, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.discover_ranking_item, parent, false);
        return new DiscoverRankingViewHodler(view);
    }

    //未登录情况下的提示弹窗
    private void loginDialog() {
        // Touching outside does not close this prompt; only the cancel or ok button dismisses it.
        final Dialog dialog = new Dialog(mContext, R.style.dialog_warn);
        dialog.setContentView(R.layout.layout_log_first);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.findViewById(R.id.log_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.log_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is dismissed before the sign-in screen starts, and that screen
                // receives showBackBtn true and showSkipBtn false as extras.
                dialog.dismiss();
                Intent intentLogin = new Intent(mContext, SignLoginActivity.class);
                intentLogin.putExtra("showBackBtn", true);
                intentLogin.putExtra("showSkipBtn", false);
                mContext.startActivity(intentLogin);
            }
        });
    }

    @Override
    public void onBindViewHolder(final DiscoverRankingViewHodler hodler, final int postion) {
        // Both branches fill the same views and differ only in the bean class, the value shown and
        // its unit string.
        if (rankingType.equals(Constants.DISCOVER_RAKING_ODO)) {
            final DiscoverBean.OdoRankingBean odoRankingBean = (DiscoverBean.OdoRankingBean) mListData.get(postion);
            ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + odoRankingBean.getPortraitUrl(), hodler.rankingItemPortrait, Utils.getPortraitImageOptions());
            ImageLoader.getInstance().displayImage(Constants.FLAG_PIC_URL + odoRankingBean.getFlagUrl(), hodler.rankingItemCountryFlag, Utils.getCountryFlagImageOptions());
            // Applied on every bind; reapplying it to a recycled holder that already has it
            // changes nothing.
            hodler.rankingItemTop.setTypeface(typeface);
            hodler.rankingItemRank.setTypeface(typeface);
            hodler.rankingItemData.setTypeface(typeface);
            hodler.rankingItemUnit.setTypeface(typeface);

            hodler.rankingItemName.setText(odoRankingBean.getNickName());
            // When toolUtil.strIsNotEmpty rejects the country, the generic R.string.country label
            // is shown instead.
            if (toolUtil.strIsNotEmpty(odoRankingBean.getCountry()))
                hodler.rankingItemCountry.setText(odoRankingBean.getCountry());
            else
                hodler.rankingItemCountry.setText(R.string.country);
            // Rank comes from list order, not from bean data: position 0 shows 1 and position 9
            // shows 10, so the list must already be in ranking order.
            hodler.rankingItemRank.setText(String.valueOf(postion + 1));
            // getTol() is a string parsed with Float.valueOf and shown with two decimals, so
            // "12.5" becomes "12.50"; a non-numeric value throws NumberFormatException.
            // String.format uses the default locale, so the decimal separator follows the device.
            hodler.rankingItemData.setText(String.format("%.2f", Float.valueOf(odoRankingBean.getTol())));
            hodler.rankingItemUnit.setText(R.string.unit_km);
            // Only "N" shows the follow label in the main colour; any other value, such as the "Y"
            // that followUser writes, shows the unfollow label in grey.
            if (odoRankingBean.getFollow().equals("N")) {
                hodler.rankingItemFollowBtn.setText(R.string.follow);
                hodler.rankingItemFollowBtn.setTextColor(mContext.getResources().getColor(R.color.main_style_color));
            } else {
                hodler.rankingItemFollowBtn.setText(R.string.unfollow);
                hodler.rankingItemFollowBtn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            }
            hodler.rankingItemFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is read from preferences at click time rather than from isLogin, so a
                    // sign-in completed through loginDialog counts without rebinding.
                    if (preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false)) {
                        // postion is the bind-time index captured by this listener; followUser
                        // uses it to find the bean to update.
                        followUser(odoRankingBean.getUid(), postion);
                    } else {
                        loginDialog();
                    }
                }
            });
            // A tap anywhere on the row opens that user's home page by uid, behind the same login
            // check.
            hodler.rankingItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false)) {
                        Intent intent = new Intent(mContext, HomePageActivity.class);
                        intent.putExtra(Constants.HOME_PAGE_ID, odoRankingBean.getUid());
                        mContext.startActivity(intent);
                    } else {
                        loginDialog();
                    }
                }
            });
        } else if (rankingType.equals(Constants.DISCOVER_RAKING_SOCIAL)) {
            final DiscoverBean.SocialRankingBean socialRankingBean = (DiscoverBean.SocialRankingBean) mListData.get(postion);
            ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + socialRankingBean.getPortraitUrl(), hodler.rankingItemPortrait, Utils.getPortraitImageOptions());
            ImageLoader.getInstance().displayImage(Constants.FLAG_PIC_URL + socialRankingBean.getFlagUrl(), hodler.rankingItemCountryFlag, Utils.getCountryFlagImageOptions());
            hodler.rankingItemTop.setTypeface(typeface);
            hodler.rankingItemRank.setTypeface(typeface);
            hodler.rankingItemData.setTypeface(typeface);
            hodler.rankingItemUnit.setTypeface(typeface);

            hodler.rankingItemName.setText(socialRankingBean.getNickName());
            if (toolUtil.strIsNotEmpty(socialRankingBean.getCountry()))
                hodler.rankingItemCountry.setText(socialRankingBean.getCountry());
            else
                hodler.rankingItemCountry.setText(R.string.country);
            hodler.rankingItemRank.setText(String.valueOf(postion + 1));
            // getFollowers() is set as text directly, so it holds a string count such as "42";
            // followUser keeps it numeric by parsing it and writing it back.
            hodler.rankingItemData.setText(socialRankingBean.getFollowers());
            hodler.rankingItemUnit.setText(R.string.followers);
            if (socialRankingBean.getFollow().equals("N")) {
                hodler.rankingItemFollowBtn.setText(R.string.follow);
                hodler.rankingItemFollowBtn.setTextColor(mContext.getResources().getColor(R.color.main_style_color));
            } else {
                hodler.rankingItemFollowBtn.setText(R.string.unfollow);
                hodler.rankingItemFollowBtn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            }
            hodler.rankingItemFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false)) {
                        followUser(socialRankingBean.getUid(), postion);
                    } else {
                        loginDialog();
                    }
                }
            });
            hodler.rankingItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false)) {
                        Intent intent = new Intent(mContext, HomePageActivity.class);
                        intent.putExtra(Constants.HOME_PAGE_ID, socialRankingBean.getUid());
                        mContext.startActivity(intent);
                    } else {
                        loginDialog();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Looks each row view up once when the row is created, so binds do not repeat findViewById.
     * rankingItemTop only receives the typeface in this adapter and never any text.
     */
    public static class DiscoverRankingViewHodler extends RecyclerView.ViewHolder {
        CircleImageView rankingItemPortrait;
        TextView rankingItemName;
        TextView rankingItemCountry;
        TextView rankingItemRank;
        TextView rankingItemData;
        TextView rankingItemTop;
        TextView rankingItemUnit;
        TextView rankingItemFollowBtn;
        ImageView rankingItemCountryFlag;
        LinearLayout rankingItem;

        public DiscoverRankingViewHodler(View itemView) {
            super(itemView);
            rankingItemPortrait = (CircleImageView) itemView.findViewById(R.id.ranking_item_portrait);
            rankingItemName = (TextView) itemView.findViewById(R.id.ranking_item_name);
            rankingItemCountry = (TextView) itemView.findViewById(R.id.ranking_item_country);
            rankingItemRank = (TextView) itemView.findViewById(R.id.ranking_item_rank);
            rankingItemData = (TextView) itemView.findViewById(R.id.ranking_item_data);
            rankingItemTop = (TextView) itemView.findViewById(R.id.ranking_item_top);
            rankingItemUnit = (TextView) itemView.findViewById(R.id.ranking_item_unit);
            rankingItemFollowBtn = (TextView) itemView.findViewById(R.id.ranking_item_follow_btn);
            rankingItemCountryFlag = (ImageView) itemView.findViewById(R.id.ranking_item_country_flag);
            rankingItem = (LinearLayout) itemView.findViewById(R.id.ranking_item);
        }
    }


    /**
     * Sends the same method=followUser request whether the row currently shows follow or unfollow.
     * The status in the reply decides the new state, which is mirrored into the list item at
     * postion.
     */
    private void followUser(final String fid, final int postion) {
        final Map<String, String> map = new HashMap<>();
        // uid is read from preferences at call time rather than taken from the userID field, so it
        // matches the current login.
        map.put("uid", preferences.getString(Constants.PREFERENCES_USER_ID, ""));
        map.put("fid", fid);
        map.put("method", "followUser");
        map.put("key", LDSDKEncryption.myKey());

        StringRequest request = new StringRequest(Request.Method.POST, Constants.DYNAMIC_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // Status "0" or "4" marks the user as followed and "2" marks them unfollowed.
                    // Any other status changes no data, but the row is still rebound.
                    if ("0".equals(status) || "4".equals(status)) {
                        if (rankingType.equals(Constants.DISCOVER_RAKING_ODO)) {
                            ((DiscoverBean.OdoRankingBean) mListData.get(postion)).setFollow("Y");
                        } else if (rankingType.equals(Constants.DISCOVER_RAKING_SOCIAL)) {
                            ((DiscoverBean.SocialRankingBean) mListData.get(postion)).setFollow("Y");
                            // Followers is stored as a string, so it is parsed, incremented and
                            // written back: "41" becomes "42". A non-numeric value throws
                            // NumberFormatException.
                            Integer followerCount = Integer.valueOf(((DiscoverBean.SocialRankingBean) mListData.get(postion)).getFollowers());
                            ((DiscoverBean.SocialRankingBean) mListData.get(postion)).setFollowers(String.valueOf(followerCount + 1));
                        }
                    } else if ("2".equals(status)) {
                        if (rankingType.equals(Constants.DISCOVER_RAKING_ODO)) {
                            ((DiscoverBean.OdoRankingBean) mListData.get(postion)).setFollow("N");
                        } else if (rankingType.equals(Constants.DISCOVER_RAKING_SOCIAL)) {
                            ((DiscoverBean.SocialRankingBean) mListData.get(postion)).setFollow("N");
                            // Unfollowing decrements the same way, so "42" becomes "41".
                            Integer followerCount = Integer.valueOf(((DiscoverBean.SocialRankingBean) mListData.get(postion)).getFollowers());
                            ((DiscoverBean.SocialRankingBean) mListData.get(postion)).setFollowers(String.valueOf(followerCount - 1));
                        }
                    }
                    // The payload is ignored because only the two-argument onBindViewHolder is
                    // overridden. The whole row therefore rebinds from the updated bean,
                    // refreshing the button label and colour and, on the social board, the
                    // follower count.
                    notifyItemChanged(postion, R.id.ranking_item_follow_btn);
                } catch (JSONException e) {
                    // A reply that is not JSON or has no status field leaves the bean and the row
                    // unchanged.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors end here, so the row keeps its previous state.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these four entries as the form-encoded POST body.
                return map;
            }
        };

        // Queued on the queue held by VolleySingleton; the request runs asynchronously, and the
        // listeners above handle the reply.
        VolleySingleton.getVolleySingleton(mContext).addToRequestQueue(request);
    }
}

/*
 * Shows a welcome screen whose start button ends the first-launch flow. onCreateView inflates the
 * layout, binds its views with ButterKnife and reads a "Welcome" argument. A click on
 * welcome_start records that the first launch is done and moves on to NewMainActivity. The
 * unbinder stored in onCreateView is released in onDestroyView. getArguments() is read without a
 * null check, so the fragment must be given an arguments bundle before its view is created.
 */
package com.teldatro.cylario.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teldatro.cylario.activity.NewMainActivity;
import com.teldatro.cylario.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.kugooa.R;

public class WelcomeFragment extends Fragment {

    @BindView(R.id.welcome_title)
    TextView welcomeTitle;

    @BindView(R.id.welcome_content) TextView welcomeContent;
    @BindView(R.id.welcome_image) ImageView welcomeImage;
    @BindView(R.id.welcome_start) Button welcomeStart;
    @BindView(R.id.guide_image)
    ImageView guideImage;
    @BindView(R.id.welcome_layout1)
    LinearLayout welcomeLayout1;
    private Unbinder unbinder;

    public WelcomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // getString falls back to "" when the "Welcome" key is absent, so a missing key never
        // reaches the switch as null.
        String str = bundle.getString("Welcome", "");
        switch (str) {
            case "One":

                break;

            case "Two":

                break;

            case "Four":

                break;
        }


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.welcome_start)
    public void onViewClicked() {
    }

    /**
     * welcome_start has two handlers, and its binding calls this one first, then onViewClicked.
     * commit() writes the flag synchronously, so it is stored before the next activity starts.
     * Finishing the host activity afterwards removes the welcome screen from the back stack.
     */
    @OnClick({R.id.welcome_start})
    public void onClick() {
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, false).commit();
        Intent intent = new Intent(getActivity(), NewMainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
}

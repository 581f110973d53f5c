/*
 * Lets the user pick one of five vehicle rows, highlighting only the tapped row, then moves on to
 * the welcome introduction screen. ButterKnife injects the views in onCreate. initEven then
 * collects the rows into a list whose order matches the indexes passed to select_vehicle, and
 * preselects index 1.
 */
package com.teldatro.cylario.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldatro.kugooa.R;

import java.util.ArrayList;

/**
 * 简述: 车辆选择
 */

public class VehicleSelectActivity extends AppCompatActivity {
    @BindView(R.id.liner_m2pro)
    LinearLayout linerM2pro;
    @BindView(R.id.liner_es2)
    LinearLayout linerEs2;
    @BindView(R.id.liner_s1)
    LinearLayout linerS1;
    @BindView(R.id.liner_b2)
    LinearLayout linerB2;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.liner_b1)
    LinearLayout liner_b1;
    /**
     * Row order here defines the index meaning used by onViewClicked: 0 m2pro, 1 es2, 2 s1, 3 b2,
     * 4 b1.
     */
    private ArrayList<LinearLayout> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_select);
        ButterKnife.bind(this);
        initEven();
    }

    /**
     * 事件初始化
     */
    private void initEven() {
        arrayList = new ArrayList<>();
        arrayList.add(linerM2pro);
        arrayList.add(linerEs2);
        arrayList.add(linerS1);
        arrayList.add(linerB2);
        arrayList.add(liner_b1);
        // Starts with the es2 row selected.
        select_vehicle(1);
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.confirm_btn, R.id.liner_m2pro, R.id.liner_es2, R.id.liner_s1, R.id.liner_b2,R.id.liner_b1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                startActivity(new Intent(VehicleSelectActivity.this, WelcomeIntroductionActivity.class));
                // Finishing removes this screen, so going back from the welcome screen does not
                // return here.
                finish();
                break;
            case R.id.liner_m2pro:
                select_vehicle(0);
                break;
            case R.id.liner_es2:
                select_vehicle(1);
                break;
            case R.id.liner_s1:
                select_vehicle(2);
                break;
            case R.id.liner_b2:
                select_vehicle(3);
                break;
            case R.id.liner_b1:
                select_vehicle(4);
                break;
        }
    }

    /**
     * 车辆选择
     */
    private void select_vehicle(int select) {
        // Marks exactly the row at the given index as selected and clears the others; an index
        // outside 0–4 clears every row.
        for (int i = 0; i < arrayList.size(); i++) {
            if (select == i) {
                arrayList.get(i).setSelected(true);
            } else {
                arrayList.get(i).setSelected(false);
            }
        }
    }
}

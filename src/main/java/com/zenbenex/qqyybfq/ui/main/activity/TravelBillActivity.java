/*
 * Shows the cost records for one year, with buttons to step the year back or forward, a yearly
 * total, a per-item delete action and a button that opens AddCostActivity. Each year change,
 * delete or resume reloads the shared costList in place from CostRepository and notifies the
 * adapter. An empty-state image replaces the list when the year has no records.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.bean.CostRecord;
import com.zenbenex.qqyybfq.bean.CostRepository;
import com.zenbenex.qqyybfq.databinding.ActivityTravelBillBinding;
import com.zenbenex.qqyybfq.ui.main.adapter.CostAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TravelBillActivity extends AppCompatActivity {

    private ActivityTravelBillBinding binding;
    private CostRepository repository;
    private CostAdapter adapter;
    /**
     * The adapter holds this same list instance, so loadCostData clears and refills it instead of
     * assigning a new list.
     */
    private List<CostRecord> costList = new ArrayList<>();
    /**
     * Starts at the device's current year; the buttons move it with no bounds.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTravelBillBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ShowAdCommon.INSTANCE.showInteractionAd(this,"detailOpenInsert");

        ImmersionBar.with(this)
                .statusBarDarkFont(true) // 状态栏深色
                .init();


        // 初始化数据
        repository = new CostRepository(this);
        adapter = new CostAdapter(this, costList);
        binding.rvBillDetail.setLayoutManager(new LinearLayoutManager(this));
        binding.rvBillDetail.setAdapter(adapter);

        // 绑定事件
        binding.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnYearMinus.setOnClickListener(v -> {
            currentYear--;
            loadCostData();
        });

        binding.btnYearPlus.setOnClickListener(v -> {
            currentYear++;
            loadCostData();
        });

        binding.btnAddCost.setOnClickListener(v -> {
            startActivity(new Intent(this, AddCostActivity.class));
        });

        // 删除记录后刷新列表
        adapter.setOnItemDeleteListener(record -> {
            repository.deleteCost(record);
            loadCostData();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also covers the first display after onCreate and picks up
        // records added in AddCostActivity when the user comes back.
        loadCostData();
    }

    private void loadCostData() {
        binding.tvYear.setText(String.valueOf(currentYear));
        costList.clear();
        List<CostRecord> records = repository.getRecordsByYear(String.valueOf(currentYear));
        costList.addAll(records);
        // The total is shown without its sign and to two decimals, so a yearly sum of -1234.5
        // displays as 1234.50.
        binding.tvTotal.setText(String.format("%.2f", Math.abs(repository.calculateTotalByYear(String.valueOf(currentYear)))));
        if(costList.isEmpty()){
            binding.rvBillDetail.setVisibility(View.GONE);
            binding.ivEm.setVisibility(View.VISIBLE);
        }else{
            binding.rvBillDetail.setVisibility(View.VISIBLE);
            binding.ivEm.setVisibility(View.GONE);
        }
        // A full notify is used because the list contents were replaced wholesale, with no
        // per-item change calls.
        adapter.notifyDataSetChanged();
    }
}

/*
 * Lets the user record an expense by choosing one of five fixed categories, typing an amount,
 * picking a date from a calendar dialog, and then saving. Every category row writes the shared
 * selectedType field and shows its own check icon while hiding the rest. The date dialog writes
 * lastSelectedDate and the date label. addCostRecord validates those fields in order, stores a
 * CostRecord with the amount negated through CostRepository, and closes the screen. An
 * interstitial ad is requested on creation.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.CostRecord;
import com.zenbenex.qqyybfq.bean.CostRepository;
import com.zenbenex.qqyybfq.databinding.ActivityAddCostBinding;
import com.zenbenex.qqyybfq.ui.utils.MoneyInputFilter;
import com.gyf.immersionbar.ImmersionBar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class AddCostActivity extends AppCompatActivity {

    private ActivityAddCostBinding binding;
    /**
     * Each row listener replaces this with a non-empty label, so it is never empty when
     * addCostRecord checks it.
     */
    private String selectedType = "交通费"; // 默认选中第一个类型
    /**
     * Created in onCreate and used only by addCostRecord to insert the finished record.
     */
    private CostRepository repository;

    // 用于保存最后选择的日期字符串
    private String lastSelectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddCostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Requests an interstitial ad under the same placement key the other detail screens use,
        // before the rest of the UI is set up.
        ShowAdCommon.INSTANCE.showInteractionAd(this, "detailOpenInsert");
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // 初始化数据库仓库
        repository = new CostRepository(this);
        binding.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All five row listeners follow one pattern: set selectedType to the row's label and make
        // only that row's check icon visible. After any tap, exactly one of the five icons shows.
        binding.relatSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "交通费";
                binding.ivSelect.setVisibility(View.VISIBLE);
                binding.ivSelect2.setVisibility(View.GONE);
                binding.ivSelect3.setVisibility(View.GONE);
                binding.ivSelect4.setVisibility(View.GONE);
                binding.ivSelect5.setVisibility(View.GONE);
            }
        });
        binding.relatSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "餐饮支出";
                binding.ivSelect.setVisibility(View.GONE);
                binding.ivSelect2.setVisibility(View.VISIBLE);
                binding.ivSelect3.setVisibility(View.GONE);
                binding.ivSelect4.setVisibility(View.GONE);
                binding.ivSelect5.setVisibility(View.GONE);
            }
        });
        binding.relatSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "住宿费";
                binding.ivSelect.setVisibility(View.GONE);
                binding.ivSelect2.setVisibility(View.GONE);
                binding.ivSelect3.setVisibility(View.VISIBLE);
                binding.ivSelect4.setVisibility(View.GONE);
                binding.ivSelect5.setVisibility(View.GONE);
            }
        });
        binding.relatSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "门票支出";
                binding.ivSelect.setVisibility(View.GONE);
                binding.ivSelect2.setVisibility(View.GONE);
                binding.ivSelect3.setVisibility(View.GONE);
                binding.ivSelect4.setVisibility(View.VISIBLE);
                binding.ivSelect5.setVisibility(View.GONE);
            }
        });
        binding.relatSelect5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "其他费用";
                binding.ivSelect.setVisibility(View.GONE);
                binding.ivSelect2.setVisibility(View.GONE);
                binding.ivSelect3.setVisibility(View.GONE);
                binding.ivSelect4.setVisibility(View.GONE);
                binding.ivSelect5.setVisibility(View.VISIBLE);
            }
        });
        binding.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置金额输入框过滤器
        binding.edMoney.setFilters(new InputFilter[]{
                new MoneyInputFilter(),
                new InputFilter.LengthFilter(10) //总长度限制
        });

        // 设置日期选择点击事件
        binding.tvDate.setOnClickListener(v -> {
            // 加载自定义布局
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_calendar_picker, null);
            // A new calendar view is inflated on every tap of the date field, and nothing here
            // preselects lastSelectedDate in it.
            MaterialCalendarView calendarView = dialogView.findViewById(R.id.mcv_calendar);

            // 设置日历视图
            calendarView.state().edit()
                    .commit();

            // 创建半透明背景Dialog
            Dialog dialog = new Dialog(this, R.style.TransparentDialog);
            // Cancelling by back press or by touching outside closes the dialog and leaves
            // lastSelectedDate and the date label unchanged.
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // 监听日期选择
            calendarView.setOnDateChangedListener((widget, date, selected) -> {
                // Only a selection closes the dialog, and deselect events are ignored. The same
                // formatted string is both shown and kept for saving, so the stored date matches
                // what the user sees.
                if (selected) {
                    // 保存选择的日期字符串
                    lastSelectedDate = calendarDayToString(date);

                    // 设置日期到文本框
                    binding.tvDate.setText(lastSelectedDate);

                    // 关闭对话框
                    dialog.dismiss();
                }
            });

            // 显示对话框
            dialog.show();
        });

        // 设置按钮点击事件
        binding.btnAddCost.setOnClickListener(v -> {
            // 调用添加费用记录的方法
            addCostRecord();
        });
    }

    /**
     * The checks run in order (type, non-empty amount, amount above zero, date) and stop at the
     * first failure with a toast. Only when all of them pass is the record inserted, success shown
     * and the activity finished.
     */
    private void addCostRecord() {
        // 1. 验证类型是否选择
        if (TextUtils.isEmpty(selectedType)) {
            Toast.makeText(this, "请选择费用类型", Toast.LENGTH_SHORT).show();
            return;
        }

        // 2. 验证金额是否输入
        String moneyStr = binding.edMoney.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(moneyStr)) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }

        // 3. 验证金额是否大于0
        double money = Double.parseDouble(moneyStr);
        // This rejects 0 and inputs such as 0.00; an input of 12.5 passes and is stored as -12.5.
        if (money <= 0) {
            Toast.makeText(this, "金额必须大于0", Toast.LENGTH_SHORT).show();
            return;
        }

        // 4. 验证日期是否选择
        if (TextUtils.isEmpty(lastSelectedDate)) {
            Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
            return;
        }

        // 5. 创建费用记录
        CostRecord costRecord = new CostRecord(
                selectedType,
                -money, // 负数表示支出
                lastSelectedDate
        );

        // 6. 插入记录
        repository.insertCost(costRecord);

        // 7. 反馈成功
        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();

        // 8. 关闭当前页面
        finish();
    }


    /**
     * Produces year.month.day with month and day zero-padded to two digits, adding 1 to getMonth()
     * first. For example, month 2 and day 9 come out as ".03.09" after the year. A null day yields
     * an empty string, which addCostRecord treats as no date chosen.
     */
    public String calendarDayToString(CalendarDay calendarDay) {
        if (calendarDay == null) {
            return "";
        }
        return String.format("%d.%02d.%02d",
                calendarDay.getYear(),
                calendarDay.getMonth() + 1,
                calendarDay.getDay());
    }
}

/*
 * Collects a report category, a required description and optional contact details, then submits
 * them to the report endpoint together with the OAID, package name and channel. The five category
 * buttons share one listener that highlights the tapped button and stores its label text, so that
 * text is the category sent. submitReport checks the category first and the description second,
 * stopping with a toast at the first one missing. A successful response closes the screen; any
 * other outcome leaves the form open for another attempt.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.fentetix.common.constant.Constant;
import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.net.RequestClient;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 举报投诉页面
 * 提供用户举报和投诉的交互体验
 */
public class ReportComplaintActivity extends AppCompatActivity {
    // 返回按钮
    private ImageView ivBack;
    
    // 举报类型按钮
    private Button btnContentInappropriate;
    private Button btnUiAbnormal;
    private Button btnCopyrightIssue;
    private Button btnFunctionAbnormal;
    private Button btnOther;
    
    // 输入框
    private EditText etComplaintContent;
    private EditText etContactInfo;
    
    // 提交按钮
    private Button btnSubmit;
    
    // 选中的举报类型
    private String selectedReportType = "";
    
    // 举报类型常量
    private static final String TYPE_CONTENT_INAPPROPRIATE = "内容不适";
    private static final String TYPE_UI_ABNORMAL = "界面异常";
    private static final String TYPE_COPYRIGHT_ISSUE = "版权问题";
    private static final String TYPE_FUNCTION_ABNORMAL = "应用功能异常";
    private static final String TYPE_OTHER = "其他";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks its views up in this layout, so the layout must be set before initView
        // runs.
        setContentView(R.layout.activity_report_complaint);
        
        // 初始化视图
        initView();
        
        // 设置沉浸式状态栏
        initImmersionBar();
        
        // 设置点击事件
        setClickListeners();

        // 显示插屏广告
        ShowAdCommon.INSTANCE.showInteractionAd(this, "detailOpenInsert");
    }
    
    /**
     * 初始化视图组件
     */
    private void initView() {
        // 返回按钮
        ivBack = findViewById(R.id.iv_back);
        
        // 举报类型按钮
        btnContentInappropriate = findViewById(R.id.btn_content_inappropriate);
        btnUiAbnormal = findViewById(R.id.btn_ui_abnormal);
        btnCopyrightIssue = findViewById(R.id.btn_copyright_issue);
        btnFunctionAbnormal = findViewById(R.id.btn_function_abnormal);
        btnOther = findViewById(R.id.btn_other);
        
        // 输入框
        etComplaintContent = findViewById(R.id.et_complaint_content);
        etContactInfo = findViewById(R.id.et_contact_info);
        
        // 提交按钮
        btnSubmit = findViewById(R.id.btn_submit);
    }
    
    /**
     * 初始化沉浸式状态栏
     */
    private void initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false) // 深色背景，白色图标
            .init();
    }
    
    /**
     * 设置点击事件
     */
    private void setClickListeners() {
        // 返回按钮点击事件
        ivBack.setOnClickListener(v -> finish());
        
        // 举报类型按钮点击事件
        View.OnClickListener reportTypeClickListener = v -> {
            // 重置所有按钮状态
            resetTypeButtons();
            
            // 设置当前按钮为选中状态
            Button selectedButton = (Button) v;
            // Resetting all five backgrounds before marking the tapped one keeps exactly one
            // button highlighted. Tapping another button moves the highlight and replaces the
            // stored category.
            selectedButton.setBackgroundResource(R.drawable.btn_report_type_selected);
            
            // 更新选中的举报类型
            selectedReportType = selectedButton.getText().toString();
        };
        
        // All five category buttons share this listener. A new category button would need
        // registering here and resetting in resetTypeButtons, or its highlight would never clear.
        btnContentInappropriate.setOnClickListener(reportTypeClickListener);
        btnUiAbnormal.setOnClickListener(reportTypeClickListener);
        btnCopyrightIssue.setOnClickListener(reportTypeClickListener);
        btnFunctionAbnormal.setOnClickListener(reportTypeClickListener);
        btnOther.setOnClickListener(reportTypeClickListener);
        
        // 提交按钮点击事件
        btnSubmit.setOnClickListener(v -> {
            submitReport();
        });
    }
    
    /**
     * 重置所有举报类型按钮状态
     */
    private void resetTypeButtons() {
        // Restores the unselected background on all five buttons; it runs only just before the
        // tapped button is highlighted.
        btnContentInappropriate.setBackgroundResource(R.drawable.btn_report_type);
        btnUiAbnormal.setBackgroundResource(R.drawable.btn_report_type);
        btnCopyrightIssue.setBackgroundResource(R.drawable.btn_report_type);
        btnFunctionAbnormal.setBackgroundResource(R.drawable.btn_report_type);
        btnOther.setBackgroundResource(R.drawable.btn_report_type);
    }
    
    /**
     * 提交举报信息
     */
    private void submitReport() {
        // 验证输入
        if (selectedReportType.isEmpty()) {
            Toast.makeText(this, "请选择举报类型", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Input is trimmed, so a description of only spaces counts as empty and is rejected.
        String complaintContent = etComplaintContent.getText().toString().trim();
        if (complaintContent.isEmpty()) {
            Toast.makeText(this, "请输入投诉内容", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Contact info is optional, and an empty string after trimming is sent as it is.
        String contactInfo = etContactInfo.getText().toString().trim();
        
        // The OAID, package name and channel are read at submit time, not when the screen opens.
        String oaid = getOaid();
        String packageName = getPackageName();
        String channel = getChannel();
        // The request runs on the io scheduler and reports back on the main thread, where the
        // toasts and finish are called.
        RequestClient.INSTANCE.getServiceApi().reportSubmit(
                selectedReportType,
                complaintContent,
                contactInfo,
                oaid,
                packageName,
                channel
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resultBean -> {
                            // Success needs both a non-null result and isSuccess returning true,
                            // and only then does the screen close.
                            if (resultBean != null && resultBean.isSuccess()) {
                                Toast.makeText(ReportComplaintActivity.this, "举报提交成功，我们将尽快处理", Toast.LENGTH_SHORT).show();
                                finish(); // 成功后关闭界面
                            } else {
                                // A non-null unsuccessful result is reported as a failed request
                                // and a null one as an unknown error. The form contents stay in
                                // place for a retry.
                                String message = resultBean != null ? "请求失败" : "未知错误";
                                Toast.makeText(ReportComplaintActivity.this, "举报提交失败：" + message, Toast.LENGTH_SHORT).show();
                            }
                        },
                        throwable -> {
                            // Network and other stream errors show the throwable's message and
                            // leave the form unchanged.
                            throwable.printStackTrace();
                            Toast.makeText(ReportComplaintActivity.this, "网络请求失败：" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        });
    }
    
    /**
     * 获取OAID
     * @return OAID
     */
    private String getOaid() {
        // Delegates to the common MmkvUtils helper for the stored OAID; nothing is computed here.
        return MmkvUtils.INSTANCE.getOAID();
    }
    
    /**
     * 获取渠道信息
     * @return 渠道信息
     */
    private String getChannel() {
        // The channel comes from the common Constant helper, resolved against this context.
        return Constant.INSTANCE.getChannel(this);
    }
    
    /**
     * 启动举报投诉页面
     * @param context 上下文
     */
    public static void startReportComplaintActivity(AppCompatActivity context) {
        // Starts this screen with no extras, because everything it sends is entered by the user.
        Intent intent = new Intent(context, ReportComplaintActivity.class);
        context.startActivity(intent);
    }
}

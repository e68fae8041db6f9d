package com.fentetix.common;

public final class R {
  private R() {}

  public static final class color {
    public static int color_000000=0x7f060037;
    public static int color_00204D=0x7f060038;
    public static int color_072247=0x7f060039;
    public static int color_092047=0x7f06003a;
    public static int color_1677ff=0x7f06003b;
    public static int color_1A000000=0x7f06003d;
    public static int color_1c072247=0x7f060040;
    public static int color_1f5b91fa=0x7f060041;
    public static int color_26_000000=0x7f060045;
    public static int color_333333=0x7f060048;
    public static int color_4486f6=0x7f06004b;
    public static int color_4d000000=0x7f06004c;
    public static int color_5a9efd=0x7f06004d;
    public static int color_5b91fa=0x7f06004e;
    public static int color_666666=0x7f06004f;
    public static int color_7306360E=0x7f060050;
    public static int color_777777=0x7f060051;
    public static int color_808080=0x7f060053;
    public static int color_8a072247=0x7f060055;
    public static int color_999999=0x7f060056;
    public static int color_9c9c9c=0x7f060057;
    public static int color_BBBBBB=0x7f060059;
    public static int color_F2F6FE=0x7f06005e;
    public static int color_a6a6a6=0x7f060067;
    public static int color_aaaaaa=0x7f060068;
    public static int color_background=0x7f060069;
    public static int color_d8d8d8=0x7f06006d;
    public static int color_ebeced=0x7f06006f;
    public static int color_eceeed=0x7f060070;
    public static int color_edf2fc=0x7f060071;
    public static int color_edf2fe=0x7f060072;
    public static int color_f2f6fe=0x7f060073;
    public static int color_f73636=0x7f060074;
    public static int color_f7f7f7=0x7f060075;
    public static int color_f8f8f8=0x7f060076;
    public static int color_f9f9f9f9=0x7f060077;
    public static int color_ffffff=0x7f060079;
    public static int color_line=0x7f06007c;
    public static int feature_main=0x7f0600b7;
    public static int feature_main_d=0x7f0600b9;
    public static int lighter_gray=0x7f0600e3;
    public static int login_checkbox=0x7f0600e4;
    public static int panda=0x7f060423;
    public static int white68=0x7f06048e;

    private color() {}
  }

  public static final class drawable {
    public static int ad_cover_btn_bg=0x7f080077;
    public static int ad_help_alipay=0x7f080078;
    public static int ad_help_wechat=0x7f080079;
    public static int btn_bg_blue=0x7f0800f2;
    public static int btn_bg_creative=0x7f0800f3;
    public static int btn_bg_red=0x7f0800f4;
    public static int core_common_ic_close=0x7f080101;
    public static int core_common_progress=0x7f080102;
    public static int demo_mute=0x7f080103;
    public static int dislike_icon=0x7f080109;
    public static int feature_csg_shape_r10_10fe7a24=0x7f080159;
    public static int feature_csg_shape_r10_20fe7a27=0x7f08015a;
    public static int feature_csg_shape_r10_fe7a27=0x7f08015b;
    public static int feature_csg_shape_r10_white=0x7f08015c;
    public static int feature_csg_shape_r20_ff0505=0x7f08015d;
    public static int feature_dialog_privacy_agree=0x7f08015e;
    public static int feature_dialog_privacy_disagree=0x7f08015f;
    public static int feature_mine_feedback_border=0x7f080163;
    public static int feature_privacy_dialog_bg=0x7f08016c;
    public static int ic_back=0x7f080174;
    public static int mediation_btn_bg_creative=0x7f0802ac;
    public static int tt_ad_cover_btn_begin_bg=0x7f080304;
    public static int tt_dislike=0x7f080329;
    public static int ui_ad_help_amount=0x7f0803a6;
    public static int ui_ad_help_amount2=0x7f0803a7;
    public static int ui_ad_help_bg_1=0x7f0803a8;
    public static int ui_ad_help_bg_2=0x7f0803a9;
    public static int ui_ad_help_func_bg=0x7f0803aa;
    public static int ui_feedback_submit_bg=0x7f0803ab;
    public static int ui_feedback_top_bg=0x7f0803ac;
    public static int ui_qq_bg=0x7f0803ad;
    public static int ui_qq_icon=0x7f0803ae;
    public static int ui_uninstall_alert=0x7f0803af;
    public static int ui_uninstall_close=0x7f0803b0;

    private drawable() {}
  }

  public static final class id {
    public static int ac_btn_1=0x7f0a000f;
    public static int ac_btn_2=0x7f0a0010;
    public static int adFlFirst=0x7f0a004d;
    public static int adFlSecond=0x7f0a004e;
    public static int ad_contentPanel=0x7f0a004f;
    public static int ad_help_img=0x7f0a0050;
    public static int ad_title_creative_btn_layout=0x7f0a0051;
    public static int app_info=0x7f0a005e;
    public static int app_name=0x7f0a005f;
    public static int appname=0x7f0a0060;
    public static int appversion=0x7f0a0061;
    public static int author_name=0x7f0a0065;
    public static int btnCopyUrl=0x7f0a0087;
    public static int btnMenu=0x7f0a008e;
    public static int btnSwitchUrl=0x7f0a0096;
    public static int btn_fb_submit=0x7f0a00a4;
    public static int btn_listitem_creative=0x7f0a00aa;
    public static int btn_listitem_remove=0x7f0a00ab;
    public static int btn_listitem_stop=0x7f0a00ac;
    public static int cb_check=0x7f0a00d2;
    public static int childFrameLayout=0x7f0a00df;
    public static int codeInput=0x7f0a00e7;
    public static int developername=0x7f0a0113;
    public static int dialog_agree=0x7f0a0115;
    public static int dialog_close=0x7f0a0117;
    public static int dialog_desc=0x7f0a0118;
    public static int dialog_disagree=0x7f0a0119;
    public static int dialog_icon=0x7f0a011a;
    public static int dialog_text=0x7f0a011b;
    public static int dialog_title=0x7f0a011c;
    public static int etBaseUrl=0x7f0a013e;
    public static int et_edit_text=0x7f0a0142;
    public static int et_mobile=0x7f0a0143;
    public static int firstFrameLayout=0x7f0a0181;
    public static int fl_content=0x7f0a018b;
    public static int fl_web_container=0x7f0a018d;
    public static int fragment_container=0x7f0a0194;
    public static int function_desc_url=0x7f0a0199;
    public static int getCodeButton=0x7f0a019a;
    public static int icon_source_layout=0x7f0a01b0;
    public static int imageView=0x7f0a01b5;
    public static int img_logo=0x7f0a01b9;
    public static int ivBack=0x7f0a01c6;
    public static int ivRight=0x7f0a01c7;
    public static int iv_close=0x7f0a01d3;
    public static int iv_listitem_dislike=0x7f0a01e4;
    public static int iv_listitem_dislike_layout=0x7f0a01e5;
    public static int iv_listitem_icon=0x7f0a01e6;
    public static int iv_listitem_image=0x7f0a01e7;
    public static int iv_listitem_image1=0x7f0a01e8;
    public static int iv_listitem_image2=0x7f0a01e9;
    public static int iv_listitem_image3=0x7f0a01ea;
    public static int iv_listitem_video=0x7f0a01eb;
    public static int iv_top_bg=0x7f0a0201;
    public static int layout_image_group=0x7f0a04a5;
    public static int listitem_ad_compliance_layout=0x7f0a04bb;
    public static int ll_func=0x7f0a04c4;
    public static int ll_func_1=0x7f0a04c5;
    public static int ll_func_2=0x7f0a04c6;
    public static int loading=0x7f0a04ce;
    public static int loadingText=0x7f0a04cf;
    public static int loginButton=0x7f0a04d0;
    public static int lv_dislike_custom=0x7f0a04d2;
    public static int main=0x7f0a04d4;
    public static int open_app=0x7f0a053e;
    public static int package_size=0x7f0a0556;
    public static int permissionlist=0x7f0a0564;
    public static int permissions_content=0x7f0a0565;
    public static int permissions_url=0x7f0a0566;
    public static int permissionurl=0x7f0a0567;
    public static int phoneInput=0x7f0a0568;
    public static int privacyLayout=0x7f0a056e;
    public static int privacyLink=0x7f0a056f;
    public static int privacyText=0x7f0a0570;
    public static int privacy_agreement=0x7f0a0571;
    public static int privacyurl=0x7f0a0573;
    public static int progressBar=0x7f0a0575;
    public static int reg_url=0x7f0a0587;
    public static int secondFrameLayout=0x7f0a05d1;
    public static int swOpenAd=0x7f0a060c;
    public static int tabLayout=0x7f0a060e;
    public static int tb_head=0x7f0a061d;
    public static int tt_ad_logo=0x7f0a064e;
    public static int tvAdState=0x7f0a066b;
    public static int tvDeviceId=0x7f0a0670;
    public static int tvLoginPhone=0x7f0a0671;
    public static int tvOaid=0x7f0a0672;
    public static int tvRequestUrl=0x7f0a0675;
    public static int tvSha1=0x7f0a0676;
    public static int tvTitle=0x7f0a0677;
    public static int tvUserId=0x7f0a0679;
    public static int tv_app_bei_num=0x7f0a0681;
    public static int tv_app_channel=0x7f0a0682;
    public static int tv_app_info=0x7f0a0685;
    public static int tv_btn_title1=0x7f0a068e;
    public static int tv_btn_title2=0x7f0a068f;
    public static int tv_build_type=0x7f0a0690;
    public static int tv_card_tag=0x7f0a0691;
    public static int tv_device_id=0x7f0a0696;
    public static int tv_example_title=0x7f0a069e;
    public static int tv_feedback_phone=0x7f0a06a0;
    public static int tv_listitem_ad_desc=0x7f0a06a6;
    public static int tv_listitem_ad_source=0x7f0a06a7;
    public static int tv_listitem_ad_title=0x7f0a06a8;
    public static int tv_personalize_prompt=0x7f0a06b5;
    public static int tv_qq_num=0x7f0a06b9;
    public static int tv_source_desc_layout=0x7f0a06c4;
    public static int tv_step_content_1=0x7f0a06c5;
    public static int tv_step_content_2=0x7f0a06c6;
    public static int tv_step_title_1=0x7f0a06c7;
    public static int tv_step_title_2=0x7f0a06c8;
    public static int tv_title=0x7f0a06c9;
    public static int tv_top_title=0x7f0a06cc;
    public static int uninstall=0x7f0a06d5;
    public static int userLink=0x7f0a06d9;
    public static int verificationLayout=0x7f0a06f0;
    public static int version_name=0x7f0a06f1;
    public static int viewPager=0x7f0a06f6;

    private id() {}
  }

  public static final class layout {
    public static int activity_ahfw_setting=0x7f0d001d;
    public static int activity_base_head=0x7f0d001f;
    public static int activity_fragment_host=0x7f0d0029;
    public static int activity_login=0x7f0d002c;
    public static int activity_uninstall_dialog=0x7f0d0039;
    public static int ad_listitem_ad_compliance_layout=0x7f0d003d;
    public static int ad_listitem_ad_download_btn_layout=0x7f0d003e;
    public static int ad_listitem_ad_group_pic=0x7f0d003f;
    public static int ad_listitem_ad_icon_source_layout=0x7f0d0040;
    public static int ad_listitem_ad_large_pic=0x7f0d0041;
    public static int ad_listitem_ad_large_video=0x7f0d0042;
    public static int ad_listitem_ad_small_pic=0x7f0d0043;
    public static int ad_listitem_ad_title_creative_btn_layout=0x7f0d0044;
    public static int ad_listitem_ad_vertical_pic=0x7f0d0045;
    public static int ad_med_listitem_ad_download_btn_layout=0x7f0d0046;
    public static int ad_med_listitem_ad_group_pic=0x7f0d0047;
    public static int ad_med_listitem_ad_icon_source_layout=0x7f0d0048;
    public static int ad_med_listitem_ad_large_pic=0x7f0d0049;
    public static int ad_med_listitem_ad_large_video=0x7f0d004a;
    public static int ad_med_listitem_ad_small_pic=0x7f0d004b;
    public static int ad_med_listitem_ad_title_creative_btn_layout=0x7f0d004c;
    public static int ad_med_listitem_ad_vertical_pic=0x7f0d004d;
    public static int anfw_activity_splash=0x7f0d004f;
    public static int base_url_input=0x7f0d0051;
    public static int dlg_dislike_custom=0x7f0d006d;
    public static int fragment_device=0x7f0d007a;
    public static int fragment_splash_ad=0x7f0d007f;
    public static int ui_activity_about_us=0x7f0d019e;
    public static int ui_activity_ad_help=0x7f0d019f;
    public static int ui_activity_ad_help_step=0x7f0d01a0;
    public static int ui_activity_ad_help_step2=0x7f0d01a1;
    public static int ui_activity_connect_us=0x7f0d01a2;
    public static int ui_activity_feedback=0x7f0d01a3;
    public static int ui_activity_privacy_policy_dialog=0x7f0d01a4;
    public static int ui_activity_web_brower=0x7f0d01a5;
    public static int ui_fragment_ad_help_img=0x7f0d01a6;
    public static int ui_qq_popup=0x7f0d01a7;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0f0083;
    public static int ui_ad_help=0x7f0f00c8;

    private mipmap() {}
  }

  public static final class string {
    public static int app_bei_num=0x7f12003a;
    public static int app_name=0x7f12003b;
    public static int feed_media_id=0x7f120090;
    public static int no_result=0x7f12012d;
    public static int privacy_policy_agree=0x7f120134;
    public static int privacy_policy_decline=0x7f120135;
    public static int privacy_policy_text=0x7f120136;
    public static int privacy_policy_title=0x7f120137;
    public static int qq_num=0x7f120138;
    public static int um_secert_id=0x7f1201ed;
    public static int work_time=0x7f1201ee;

    private string() {}
  }

  public static final class style {
    public static int BottomDialogAnimation=0x7f130125;
    public static int BottomSheetDialogStyle=0x7f130127;
    public static int CustomBottomSheetDialog=0x7f13012c;
    public static int CustomBottomSheetStyle=0x7f13012d;
    public static int TabText=0x7f1301f9;
    public static int Theme_Transparent=0x7f130304;
    public static int editTextStyle=0x7f130525;
    public static int feature_csg_Toolbar=0x7f130526;
    public static int feature_mine_menu_text=0x7f130527;
    public static int feature_privacy_dialog_agree=0x7f130528;
    public static int feature_privacy_dialog_disagree=0x7f130529;
    public static int feature_privacy_dialog_text=0x7f13052a;
    public static int feature_privacy_dialog_title=0x7f13052b;

    private style() {}
  }

  public static final class xml {
    public static int bd_file_paths=0x7f150001;
    public static int gdt_file_path=0x7f150003;
    public static int network_security_config=0x7f150009;
    public static int pangle_file_paths=0x7f15000a;

    private xml() {}
  }
}

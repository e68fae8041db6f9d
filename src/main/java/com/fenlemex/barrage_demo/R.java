package com.fenlemex.barrage_demo;

public final class R {
   private R() {}

   public static final class color {
      public static int color_D9D9D9 = 2131099739;
      public static int color_black = 2131099754;
      public static int color_blue = 2131099755;
      public static int color_cyan = 2131099756;
      public static int color_green = 2131099770;
      public static int color_light_blue = 2131099771;
      public static int color_orange = 2131099773;
      public static int color_pink = 2131099774;
      public static int color_purple = 2131099775;
      public static int color_red = 2131099776;
      public static int color_yellow = 2131099777;
      public static int selector_text_color_speed = 2131100726;
      public static int white = 2131100812;

      private color() {}
   }

   public static final class dimen {
      public static int dp_10 = 2131165344;
      public static int dp_12 = 2131165359;
      public static int dp_14 = 2131165375;
      public static int dp_16 = 2131165389;
      public static int dp_17 = 2131165394;
      public static int dp_18 = 2131165398;
      public static int dp_20 = 2131165406;
      public static int dp_30 = 2131165435;
      public static int dp_40 = 2131165458;
      public static int dp_45 = 2131165465;
      public static int dp_48 = 2131165470;
      public static int dp_5 = 2131165473;
      public static int dp_90 = 2131165527;

      private dimen() {}
   }

   public static final class drawable {
      public static int background_s_r12_white = 2131230845;
      public static int background_s_r4_white = 2131230846;
      public static int selector_color_border = 2131231469;
      public static int shape_btn_speed = 2131231476;
      public static int shape_circle = 2131231477;
      public static int shape_edittext_bg = 2131231479;

      private drawable() {}
   }

   public static final class id {
      public static int btn_generate_barrage = 2131361958;
      public static int btn_speed_05 = 2131361979;
      public static int btn_speed_10 = 2131361980;
      public static int btn_speed_15 = 2131361981;
      public static int btn_speed_20 = 2131361982;
      public static int btn_speed_30 = 2131361983;
      public static int btn_speed_40 = 2131361984;
      public static int btn_speed_50 = 2131361985;
      public static int btn_speed_60 = 2131361986;
      public static int et_barrage_content = 2131362111;
      public static int iv_1 = 2131362248;
      public static int iv_back = 2131362257;
      public static int ll_bg_color = 2131363006;
      public static int ll_bg_color2 = 2131363007;
      public static int ll_scroll_speed = 2131363018;
      public static int ll_text_color = 2131363020;
      public static int ll_text_color2 = 2131363021;
      public static int rl_barrage_bg = 2131363235;
      public static int sv_barrage_content = 2131363339;
      public static int tv_2 = 2131363452;
      public static int tv_barrage_text = 2131363469;
      public static int v_bg_black = 2131363546;
      public static int v_bg_blue = 2131363547;
      public static int v_bg_cyan = 2131363548;
      public static int v_bg_green = 2131363549;
      public static int v_bg_light_blue = 2131363550;
      public static int v_bg_pink = 2131363551;
      public static int v_bg_purple = 2131363552;
      public static int v_bg_red = 2131363553;
      public static int v_bg_white = 2131363554;
      public static int v_bg_yellow = 2131363555;
      public static int v_text_black = 2131363558;
      public static int v_text_blue = 2131363559;
      public static int v_text_cyan = 2131363560;
      public static int v_text_green = 2131363561;
      public static int v_text_light_blue = 2131363562;
      public static int v_text_pink = 2131363563;
      public static int v_text_purple = 2131363564;
      public static int v_text_red = 2131363565;
      public static int v_text_white = 2131363566;
      public static int v_text_yellow = 2131363567;

      private id() {}
   }

   public static final class layout {
      public static int activity_barrage_display = 2131558430;
      public static int activity_handheld_barrage = 2131558442;

      private layout() {}
   }

   public static final class mipmap {
      public static int bfq_img13 = 2131689476;
      public static int bfq_img2 = 2131689482;
      public static int bfq_img30 = 2131689494;

      private mipmap() {}
   }

   public static final class string {
      public static int app_name = 2131886139;
      public static int background_color = 2131886141;
      public static int enter_barrage_content = 2131886165;
      public static int generate_barrage = 2131886225;
      public static int handheld_barrage = 2131886226;
      public static int scroll_speed = 2131886393;
      public static int text_color = 2131886401;

      private string() {}
   }
}

package com.ralsadex.sinanews;

public final class R {
    public static final class anim {
        public static final int myinalpha=0x7f040000;
        public static final int myinscale=0x7f040001;
        public static final int myoutalpha=0x7f040002;
        public static final int myoutscale=0x7f040003;
        public static final int popwindow_animation=0x7f040004;
        public static final int waiting_animation=0x7f040005;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050002;
        /** Gray
         */
        public static final int gray=0x7f050001;
        /** A standard color definition. 
         */
        public static final int white=0x7f050000;
    }
    public static final class drawable {
        public static final int button_c=0x7f020000;
        public static final int button_l=0x7f020001;
        public static final int button_r=0x7f020002;
        public static final int default_video_poster=0x7f020003;
        public static final int exit=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int information=0x7f020006;
        public static final int menu_mid_normal=0x7f020007;
        public static final int menu_mid_pressed=0x7f020008;
        public static final int menu_mid_selected=0x7f020009;
        public static final int mouse=0x7f02000a;
        public static final int pop_content=0x7f02000b;
        public static final int senior_menu_left_normal=0x7f02000c;
        public static final int senior_menu_left_pressed=0x7f02000d;
        public static final int senior_menu_left_selected=0x7f02000e;
        public static final int senior_menu_right_normal=0x7f02000f;
        public static final int senior_menu_right_pressed=0x7f020010;
        public static final int senior_menu_right_selected=0x7f020011;
        public static final int shezhi=0x7f020012;
        public static final int shuaxin=0x7f020013;
        public static final int shub=0x7f020014;
        public static final int translucent_background=0x7f02001d;
        public static final int transparent_background=0x7f02001e;
        public static final int video_welcome=0x7f020015;
        public static final int waiting_animation_0001=0x7f020016;
        public static final int waiting_animation_0002=0x7f020017;
        public static final int waiting_animation_0003=0x7f020018;
        public static final int waiting_animation_0004=0x7f020019;
        public static final int waiting_animation_0005=0x7f02001a;
        public static final int waiting_animation_0006=0x7f02001b;
        public static final int yaokq=0x7f02001c;
    }
    public static final class id {
        public static final int Edit_Menu=0x7f080007;
        public static final int FrameAnimationImage=0x7f080010;
        public static final int ImageView=0x7f080005;
        public static final int LoadText=0x7f080006;
        public static final int TextView01=0x7f08000e;
        public static final int button1=0x7f080009;
        public static final int button2=0x7f08000b;
        public static final int buttonSet=0x7f08000a;
        public static final int error_console=0x7f080001;
        public static final int frameLayout1=0x7f080003;
        public static final int fullscreen_custom_content=0x7f080000;
        public static final int iv_icon=0x7f08000d;
        public static final int main_content=0x7f080002;
        public static final int menu=0x7f080008;
        public static final int progress_indicator=0x7f08000f;
        public static final int title=0x7f08000c;
        /** WebView
         */
        public static final int webView1=0x7f080004;
    }
    public static final class layout {
        public static final int custom_screen=0x7f030000;
        public static final int main=0x7f030001;
        public static final int menu_bar=0x7f030002;
        public static final int success=0x7f030003;
        public static final int video_loading_progress=0x7f030004;
        public static final int waiting_dialog=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int close_mouse=0x7f060005;
        public static final int exit=0x7f060002;
        public static final int hello=0x7f060000;
        public static final int loading=0x7f060006;
        public static final int loading_video=0x7f060007;
        public static final int open_mouse=0x7f060004;
        public static final int refl=0x7f060003;
    }
    public static final class style {
        public static final int dialog=0x7f070000;
    }
}

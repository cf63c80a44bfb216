package me.dorvarel.fimageselectorlibrary;

public final class R {
    public static final class anim {
        public static final int popuphide_anim = 0x7f010010;
        public static final int popupshow_anim = 0x7f010011;
    }

    public static final class attr {
        public static final int layoutManager = 0x7f0300bf;
        public static final int reverseLayout = 0x7f030139;
        public static final int spanCount = 0x7f030148;
        public static final int stackFromEnd = 0x7f030183;
    }

    public static final class color {
        public static final int register_titlebar_color = 0x7f050066;
        public static final int register_titletext_color = 0x7f050067;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060087;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060088;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f060089;
    }

    public static final class drawable {
        public static final int back_btn = 0x7f07005d;
        public static final int back_btn_selector = 0x7f07005e;
        public static final int back_btna = 0x7f07005f;
        public static final int selector_btn_submit = 0x7f0700c8;
        public static final int selector_check_selected = 0x7f0700c9;
        public static final int shape_ben_submit_n = 0x7f0700cd;
        public static final int shape_ben_submit_p = 0x7f0700ce;
        public static final int sign_in_ntick = 0x7f0700d3;
        public static final int sign_in_tick = 0x7f0700d4;
        public static final int takephoto = 0x7f0700dc;
    }

    public static final class id {
        public static final int btn_back = 0x7f080040;
        public static final int btn_select = 0x7f080042;
        public static final int btn_submit = 0x7f080043;
        public static final int count = 0x7f080061;
        public static final int item_touch_helper_previous_elevation = 0x7f0800a3;
        public static final int iv_check_selected = 0x7f0800a5;
        public static final int iv_photo = 0x7f0800a6;
        public static final int iv_point = 0x7f0800a7;
        public static final int iv_select = 0x7f0800a8;
        public static final int ll_select = 0x7f0800b7;
        public static final int rl_bottom = 0x7f080103;
        public static final int rl_bottombar = 0x7f080104;
        public static final int rl_titlebar = 0x7f080105;
        public static final int rv_folder = 0x7f080107;
        public static final int rv_photo = 0x7f080108;
        public static final int tv_date = 0x7f080167;
        public static final int tv_icon = 0x7f080169;
        public static final int tv_photofloder = 0x7f08016b;
        public static final int tv_preview = 0x7f08016c;
        public static final int tv_title = 0x7f080170;
        public static final int v_shadow = 0x7f080177;
        public static final int vp_photo = 0x7f080184;
    }

    public static final class layout {
        public static final int activity_photo_pager = 0x7f0a0025;
        public static final int activity_photo_select = 0x7f0a0026;
        public static final int item_folder_layout = 0x7f0a0047;
        public static final int item_photo_detal = 0x7f0a0048;
        public static final int item_select_photo = 0x7f0a0049;
        public static final int item_take_photo = 0x7f0a004a;
        public static final int popup_date_layout = 0x7f0a006c;
        public static final int popup_folder_layout = 0x7f0a006d;
    }

    public static final class string {
        public static final int app_name = 0x7f0c001f;
    }

    public static final class style {
        public static final int mypopwindow_anim_style = 0x7f0d0192;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {android.R.attr.orientation, android.R.attr.descendantFocusability, 0x7f030091, 0x7f030092, 0x7f030093, 0x7f030094, 0x7f030095, 0x7f0300bf, 0x7f030139, 0x7f030148, 0x7f030183};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
    }

    public static final class xml {
        public static final int file_paths = 0x7f0f0000;
    }
}

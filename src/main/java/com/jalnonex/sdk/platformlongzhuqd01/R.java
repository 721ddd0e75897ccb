package com.jalnonex.sdk.platformlongzhuqd01;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int ic_launcher = 0x7f010000;

        public static final int qk_game_load01 = 0x7f010001;

        public static final int qk_game_load02 = 0x7f010002;

        public static final int qk_game_load03 = 0x7f010003;

        public static final int qk_game_load04 = 0x7f010004;

        public static final int qk_game_load05 = 0x7f010005;

        public static final int qk_game_load06 = 0x7f010006;

        public static final int qk_game_load07 = 0x7f010007;

        public static final int qk_game_load08 = 0x7f010008;

        public static final int qk_game_loadbg = 0x7f010009;

        public static final int qk_game_loading = 0x7f01000a;
    }

    public static final class id {

        private id() {
        }

        public static final int qk_img_loading = 0x7f020000;
    }

    public static final class layout {

        private layout() {
        }

        public static final int qk_game_view_loading = 0x7f030000;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 0x7f050005;

        public static final int ayjs_game_cancel = 0x7f050006;

        public static final int ayjs_game_confirm = 0x7f050007;

        public static final int ayjs_game_exit_tip = 0x7f050008;

        public static final int ayjs_game_tip = 0x7f050009;

        public static final int permission_name_calendar = 0x7f05000b;

        public static final int permission_name_camera = 0x7f05000c;

        public static final int permission_name_contacts = 0x7f05000d;

        public static final int permission_name_location = 0x7f05000e;

        public static final int permission_name_microphone = 0x7f05000f;

        public static final int permission_name_phone = 0x7f050010;

        public static final int permission_name_sensors = 0x7f050011;

        public static final int permission_name_sms = 0x7f050012;

        public static final int permission_name_storage = 0x7f050013;
    }

    public static final class style {

        private style() {
        }

        public static final int permission_PermissionActivity = 0x7f060003;

        public static final int qk_game_style_loading = 0x7f060004;
    }
}

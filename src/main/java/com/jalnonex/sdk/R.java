package com.jalnonex.sdk;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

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
    }
}

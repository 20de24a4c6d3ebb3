package renratia.app;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int icon = 2131165395;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131623964;

        public static int dcloud_permission_read_phone_state_message = 2131624183;
        public static int dcloud_privacy_prompt_accept_button_text = 2131624202;
        public static int dcloud_privacy_prompt_message = 2131624204;
        public static int dcloud_privacy_prompt_refuse_button_text = 2131624205;
        public static int dcloud_privacy_prompt_title = 2131624206;
        public static int dcloud_second_privacy_prompt_accept_button_text = 2131624213;
        public static int dcloud_second_privacy_prompt_message = 2131624214;
        public static int dcloud_second_privacy_prompt_refuse_button_text = 2131624215;
        public static int dcloud_second_privacy_prompt_title = 2131624216;
    }

    public static final class style {
        private style() {}

        public static int DCloudActivityTheme = 2131689636;
        public static int DCloudTranslucentTheme = 2131689639;
    }
}

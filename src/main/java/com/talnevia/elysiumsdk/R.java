package com.talnevia.elysiumsdk;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int talnevia_force_update_button = 2131362164;
        public static int talnevia_force_update_cancel = 2131362165;
        public static int talnevia_force_update_message = 2131362166;
        public static int talnevia_force_update_title = 2131362167;
        public static int talnevia_paywall_container = 2131362168;
        public static int talnevia_paywall_loading = 2131362169;
        public static int rb_review_gating = 2131362923;
    }

    public static final class drawable {
        private drawable() {}

        public static int talnevia_force_update_button_bg = 2131232434;
        public static int talnevia_force_update_dialog_bg = 2131232435;
    }

    public static final class layout {
        private layout() {}

        public static int talnevia_dialog_force_update = 2131558547;
        public static int talnevia_fragment_paywall = 2131558548;
        public static int dialog_review_gating = 2131558543;
    }

    public static final class string {
        private string() {}

        public static int talnevia_force_update_title = 2132017497;
        public static int talnevia_force_update_message = 2132017496;
        public static int talnevia_force_update_action_update = 2132017495;
        public static int talnevia_force_update_action_cancel = 2132017494;
        public static int talnevia_paywall_unknown_error = 2132017498;
        public static int review_gating_title = 2132017929;
        public static int review_gating_subtitle = 2132017928;
        public static int review_gating_decline = 2132017924;
        public static int review_gating_share_message = 2132017926;
        public static int review_gating_share_title = 2132017927;
        public static int review_gating_share_confirm = 2132017925;
    }
}

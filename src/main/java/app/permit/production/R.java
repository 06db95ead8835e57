package app.permit.production;

public final class R {

    private R() {}

    public static final class drawable {

        private drawable() {}

        public static int no_internet = 2131165418;
        public static int splash = 2131165432;
        public static int splash_screen = 2131165433;
    }

    public static final class id {

        private id() {}

        public static int adView = 2131230790;
        public static int closeButton = 2131230847;
        public static int statusText = 2131231159;
        public static int swipeRefresh = 2131231165;
        public static int viewFinder = 2131231218;
        public static int webView = 2131231227;
    }

    public static final class layout {

        private layout() {}

        public static int activity_barcode = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_nfc = 2131427358;
        public static int activity_splash = 2131427359;
    }

    public static final class mipmap {

        private mipmap() {}

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class string {

        private string() {}

        public static int admob_app_id = 2131755035;
        public static int admob_app_open_ad_unit_id = 2131755036;
        public static int admob_banner_ad_unit_id = 2131755037;
        public static int admob_interstitial_ad_unit_id = 2131755038;
        public static int app_name = 2131755040;
    }

    public static final class style {

        private style() {}

        public static int FullScreenDialog = 2131820834;
        public static int Theme_Permit = 2131821171;
        public static int Theme_SplashScreen = 2131821172;
    }

    public static final class xml {

        private xml() {}

        public static int provider_paths = 2131951618;
    }
}

package com.renvabex.walkthrough;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int close=0x7f020000;
        public static int frame=0x7f020001;
        public static int ic_launcher=0x7f020002;
    }
    public static final class id {
        public static int renvabexWalkthroughCloseButton=0x7f050008;
        public static int renvabexWalkthroughLayout=0x7f050000;
        public static int renvabexWalkthroughLoadingContainer=0x7f050003;
        public static int renvabexWalkthroughLoadingIndicator=0x7f050004;
        public static int renvabexWalkthroughLoadingLabel=0x7f050005;
        public static int renvabexWalkthroughNotificationLabel=0x7f050007;
        public static int renvabexWalkthroughOfflineContainer=0x7f050006;
        public static int renvabexWalkthroughVideoContainer=0x7f050001;
        public static int renvabexWalkthroughVideoView=0x7f050002;
    }
    public static final class layout {
        public static int walkthrough=0x7f030000;
    }
    public static final class string {
        public static int app_name=0x7f040000;
        public static int renvabex_walkthrough_loading_message=0x7f040001;
        public static int renvabex_walkthrough_offline_message=0x7f040002;
    }
}

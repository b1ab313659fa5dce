package com.evdalin.guaji_seiya_sdscs.uc;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int iconuc = 2130837504;
    }

    public static final class string {
        public static final int app_name = 2130903040;
    }
}

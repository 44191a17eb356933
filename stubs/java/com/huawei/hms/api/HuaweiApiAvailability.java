// Stand-in for Huawei Mobile Services base (com.huawei.hms:base, not served by any registry): services are never available.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        // 1 is the library's ConnectionResult.SERVICE_MISSING.
        return 1;
    }
}

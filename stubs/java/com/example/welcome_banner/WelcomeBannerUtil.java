// Stand-in for the maker's welcome-banner library (com.example.welcome_banner.WelcomeBannerUtil).
// The banner server is not rebuilt: nothing is fetched, so no banner is stored and none is shown.
// The user's VIP flag (which the real library sends with the fetch) is kept in prefs.
package com.example.welcome_banner;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomeBannerUtil {
    static final String PREFS_NAME = "welcome_banner";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveSkuVip(Context context, boolean vip) {
        prefs(context).edit().putBoolean("sku_vip", vip).apply();
    }

    public static void fetchBanner(Context context) {
        // No banner server: nothing to store.
    }

    public static boolean shouldShowBanner(Context context) {
        return prefs(context).contains("img_url");
    }
}

/*
 * Turns a deferred or direct app link into a map of attribution parameters for the launcher
 * activity, then records the visit. The link text comes from the fetched AppLinkData target URI.
 * When no data was fetched and the launch intent is an app link, it comes from the intent's
 * al_applink_data bundle instead. ShopUtilsKt.extractUrlParam reduces either to a parameter
 * string, which is split into short key-value codes mapped to named entries; these replace
 * activity.extraParams and are saved under DEEP_LINK_URI. With no parameters the fallback source
 * is added instead, and trackUtmVisit runs in both cases.
 */
package app.ui.listeners;

import android.os.Bundle;

import com.facebook.applinks.AppLinkData;
import com.o1.shop.ui.activity.LauncherActivity;

import java.util.HashMap;
import java.util.Map;

import app.factory.ShopUtilsKt;
import app.util.AppConfig;
import app.util.AppPreferences;

public final class DeepLinkHandler implements AppLinkData.CompletionHandler {

    public final LauncherActivity activity;
    public final String fallbackSource;

    public DeepLinkHandler(LauncherActivity activity, String fallbackSource) {
        this.activity = activity;
        this.fallbackSource = fallbackSource;
    }

    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        final LauncherActivity activity = this.activity;
        final String fallbackSource = this.fallbackSource;
        // Starts empty so a null link with no app-link intent falls through to the fallback
        // branch.
        String deepLinkParams = "";
        if (appLinkData != null) {
            String uri = appLinkData.getTargetUri() != null ? appLinkData.getTargetUri().toString() : "";
            if (!uri.isEmpty()) {
                deepLinkParams = ShopUtilsKt.extractUrlParam(uri);
            }
            if (deepLinkParams.isEmpty()) {
            }
        } else if (activity.getIntent() != null && activity.isAppLinkIntent) {
            Bundle bundle = activity.getIntent().getBundleExtra("al_applink_data");
            // Reads the link target from the al_applink_data bundle carried by the launch intent;
            // that bundle must be present.
            String deeplinkData = bundle.getString("target_url");
            deepLinkParams = ShopUtilsKt.extractUrlParam(deeplinkData);

        }
        if (!ShopUtilsKt.isNullOrBlankString(deepLinkParams)) {
            HashMap<String, Object> paramMap = new HashMap<>();
            // Only strings with a separator are parsed; a bare value such as "abc" matches no key
            // and ends up under OTHERS.
            if (deepLinkParams != null && !deepLinkParams.equalsIgnoreCase("") && (deepLinkParams.contains("_") || deepLinkParams.contains("-"))) {
                Map<String, String> paramsStore = new HashMap<>();
                if (deepLinkParams.contains("_")) {
                    // Pairs are joined by "_" and each key is split from its value by "-";
                    // "s-fb_sid-42_x" gives s=fb and sid=42, while "x" has no dash and is skipped.
                    String[] paramArray = deepLinkParams.split("_");
                    for (int i = 0; i < paramArray.length; ++i) {
                        if (paramArray[i].contains("-")) {
                            // Only the first two pieces are used, so "c-a-b" stores c=a.
                            String[] temp = paramArray[i].split("-", -1);
                            // A pair with a "-" but no value, such as "s-", gives an empty value.
                            paramsStore.put(temp[0], temp[1]);
                        }
                    }
                } else {
                    // With no "_" the whole string is one pair, such as "s-fb".
                    String[] temp = deepLinkParams.split("-", -1);
                    paramsStore.put(temp[0], temp[1]);
                }

                // Each short key maps to its own entry, so iteration order does not matter;
                // unknown keys are dropped, and a repeated key keeps its last value because later
                // puts overwrite earlier ones.
                for (String key : paramsStore.keySet()) {
                    switch (key) {
                        case "s":
                            paramMap.put("SOURCE", paramsStore.get(key));
                            break;
                        case "c":
                            paramMap.put("CAMPAIGN_INFO", paramsStore.get(key));
                            break;
                        case "sid":
                            String sId = paramsStore.get(key);
                            // An empty, zero or non-numeric id is skipped.
                            if (!sId.equalsIgnoreCase("") && !sId.equalsIgnoreCase("0"))
                                try {
                                    // A value beyond the long range also throws here and is
                                    // skipped, so STORE_DDL is left out.
                                    paramMap.put("STORE_DDL", Long.valueOf(sId));
                                } catch (NumberFormatException ignored) {
                                }
                            break;
                        case "r":
                            paramMap.put("REFERRER", paramsStore.get(key));
                            break;
                        case "i":
                            paramMap.put("INTERN", paramsStore.get(key));
                            break;
                        case "p":
                            paramMap.put("PHONE", paramsStore.get(key));
                            break;
                        case "e":
                            paramMap.put("EMAIL", paramsStore.get(key));
                            break;
                        case "pid":
                            String pId = paramsStore.get(key);
                            // Same rule as sid: "pid-0", "pid-" and non-numeric ids leave
                            // PRODUCT_DDL unset.
                            if (!pId.equalsIgnoreCase("") && !pId.equalsIgnoreCase("0"))
                                try {
                                    paramMap.put("PRODUCT_DDL", Long.valueOf(pId));
                                } catch (NumberFormatException ignored) {
                                }
                            break;
                        case "u":
                            paramMap.put("USER_INFO", paramsStore.get(key));
                            break;
                        case "d":
                            paramMap.put("DOWNLOAD_SOURCE", paramsStore.get(key));
                            break;
                        case "ad":
                            paramMap.put("AD", paramsStore.get(key));
                            break;
                        case "screen":
                            paramMap.put("SCREEN", paramsStore.get(key));
                            break;
                        default:
                            break;
                    }
                }
            }
            // When nothing was recognised, for example with "q-1", the raw string is kept under
            // OTHERS so the visit still carries it.
            if (paramMap.isEmpty()) {
                paramMap.put("OTHERS", deepLinkParams);
            }

            // Replaces any map the activity held, and the raw parameter string is persisted for
            // later reads.
            activity.extraParams = paramMap;
            AppPreferences.getInstance(activity).putString2("DEEP_LINK_URI", deepLinkParams);

        } else {
            // Adds to the existing map rather than replacing it, so activity.extraParams must
            // already be non-null.
            activity.extraParams.put("OTHERS", fallbackSource);
        }

        String appName = AppConfig.appName;
        // Runs on both branches with whichever map the activity now holds.
        activity.trackUtmVisit(activity.extraParams, fallbackSource);
    }
}

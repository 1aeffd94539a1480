/*
 * Reads the Play install referrer once the referrer client connects, stores the raw string, parses
 * it into key-value pairs and passes each key to DeepLinkHandler with the launcher activity. It
 * parses two shapes: an &-separated query, where af_dp pairs use '=' and ref pairs use '-', or an
 * _-separated list of '-'-joined tokens. Afterwards it posts a ReferrerBroadcastRunnable to the
 * main thread, marks the referrer as checked and ends the connection. Only the OK response is
 * handled.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.o1.shop.ui.activity.LauncherActivity;

import app.deeplink.DeepLinkHandler;
import app.util.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class InstallReferrerReceiver implements InstallReferrerStateListener {
    public final LauncherActivity activity;
    public final InstallReferrerClient  client;

    public InstallReferrerReceiver(LauncherActivity activity, InstallReferrerClient  client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established.
                ReferrerDetails response = null;
                try {
                    response = client.getInstallReferrer();
                }
                catch (RemoteException e) {
                    // Returning here skips the checked flag and endConnection below, so the
                    // referrer stays marked as not yet checked.
                    e.printStackTrace(); return;
                }
                String referrerUrl = response.getInstallReferrer();
                Log.e("DebugUser", "LauncherDDL - AIR INSTALL RECEIVER " + referrerUrl);
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler();
                // The raw, undecoded referrer is saved before parsing, so it is kept even if
                // parsing fails later.
                AppPreferences.getInstance(activity).putString2("install_referrer_content", referrerUrl);
                String urlEncoded = "";

                // If decoding throws, urlEncoded stays empty, matches no key below and leaves
                // queryMap empty, so nothing is dispatched.
                try {
                    urlEncoded = URLDecoder.decode(referrerUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                HashMap<String, String> queryMap = new HashMap<>();
                // Example: "af_dp=myapp&ref-42" gives af_dp → myapp and ref → 42; any token merely
                // containing "ref" is split on '-'.
                if (urlEncoded.contains("&")) {
                    for (String keyValue : urlEncoded.split("&")) {
                        if (keyValue.contains("af_dp")) {
                            String[] s = keyValue.split("=");
                            queryMap.put(s[0], s[1]);
                        } else if (keyValue.contains("ref")) {
                            String[] s = keyValue.split("-");
                            if (s.length > 1) queryMap.put(s[0], s[1]);
                        }
                    }
                } else if (!urlEncoded.contains("&")) {
                    // Example: "userType-seller_screen-home" gives userType → seller and screen →
                    // home. A token matching several checks is put again with the same pair, so
                    // the map is unchanged.
                    for (String keyValue : urlEncoded.split("_")) {
                        if (keyValue.contains("userType")) {
                            String[] s = keyValue.split("-");
                            queryMap.put(s[0], s[1]);
                        }
                        if (keyValue.contains("screen")) {
                            String[] s = keyValue.split("-");
                            queryMap.put(s[0], s[1]);
                        }
                        if (keyValue.contains("ref")) {
                            String[] s = keyValue.split("-");
                            queryMap.put(s[0], s[1]);
                        }
                        if (keyValue.contains("cid")) {
                            String[] s = keyValue.split("-");
                            queryMap.put(s[0], s[1]);
                        }
                        if (keyValue.contains("pid")) {
                            String[] s = keyValue.split("-");
                            queryMap.put(s[0], s[1]);
                        }
                    }
                }
                try {
                    // When ref is present, every key in the map, not only ref, is dispatched with
                    // the whole map.
                    if (queryMap.containsKey("ref")) {
                        for (String key : queryMap.keySet()) {
                            deepLinkHandler.handleDeepLink(activity, key, queryMap);
                        }
                    } else if(queryMap.containsKey("af_dp")){
                        HashMap<String, String> deepLinkParams = new HashMap<>();
                        for (String key : queryMap.keySet()) {
                            String value = queryMap.get(key);
                            if (value != null && (value.startsWith("http") || value.startsWith("https"))) {
                                String queryStr = "";
                                try {
                                    // Index 1 is the text between the first and second '?'; a
                                    // value with no '?' throws here and lands in the outer catch.
                                    queryStr = URLDecoder.decode(value, "UTF-8").split("\\?")[1];
                                    System.out.println(queryStr);

                                    if (queryStr.contains("_")) {
                                        String[] s = queryStr.split("_");
                                        for (String value2 : s) {
                                            String[] split2 = value2.split("-");
                                            deepLinkParams.put(split2[0], split2[1]);
                                        }
                                    } else {
                                        String[] split = queryStr.split("-");
                                        deepLinkParams.put(split[0], split[1]);
                                    }
                                    for (String key2 : deepLinkParams.keySet()) {
                                        deepLinkHandler.handleDeepLink(activity, key2, deepLinkParams);
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        }
                    } else {
                        for (String key : queryMap.keySet()) {
                            deepLinkHandler.handleDeepLink(activity, key, queryMap);
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // The runnable gets the raw referrer, not the decoded one, and runs on the
                // activity's main thread after this callback returns.
                new Handler(activity.getMainLooper()).post(new ReferrerBroadcastRunnable(activity, referrerUrl));

                // commit writes synchronously, so the flag is saved, in the activity's private
                // preferences (mode 0), before the connection ends.
                activity.getPreferences(0)
                        .edit()
                        .putBoolean("checkedInstallReferrer", true)
                        .commit();

                client.endConnection();

                break;
        }
    }

    /**
     * Disconnects are ignored and no reconnect is attempted.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}

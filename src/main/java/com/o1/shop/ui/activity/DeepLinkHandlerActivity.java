/*
 * Routes an incoming deep link or notification URL to a screen, and stores values taken from the
 * link in preferences. onCreate branches on whether an auth token exists. With a token,
 * checkAppVersion calls the server, and only its success callback reads the intent and passes the
 * link to handleDeepLinkUrl. Without a token, the query is scanned for reseller and invite data
 * and LauncherActivity is always started. handleDeepLinkUrl combines the URL path with the key map
 * from parseDeepLinkParams to pick a static page, premium features, a web view or a screen chosen
 * by numeric code, usually with the dashboard beneath it. Several paths read and then clear the
 * STATIC_WEB_VIEW_LAUNCHER preference, which decides whether only this activity finishes or
 * finishAffinity also closes what lies below.
 */
package com.o1.shop.ui.activity;

import app.ui.listeners.BaseActivity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.o1.dash101.R;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.info.AppVersionModel;

import app.api.callbacks.ApiError;
import app.factory.ShopUtilsKt;
import app.ui.listeners.DeepLinkDialogDismissListener;
import app.ui.listeners.DeepLinkErrorFinishClickListener;
import app.util.AbTestingUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeepLinkHandlerActivity extends BaseActivity {

	/**
	 * Counts failed version checks across the repeated calls from checkAppVersion's error
	 * callback. It is never reset, so once it passes three no further retry is made.
	 */
	public int retryCount = 0;
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Turns a link query such as "screen-503_cid-12&s-abc" into named values. Segments are split
	 * on "&", pairs within a segment on "_", and key from value on "-". That example yields SCREEN
	 * "503", DEEPLINK_FEED_ID "12" and SOURCE "abc". Values stay Strings except STORE_DDL and
	 * PRODUCT_DDL, which become Long. A null or blank input returns an empty map.
	 */
	public static Map<String, Object> parseDeepLinkParams(@Nullable String params)
	{
		HashMap<String, Object> queryParams = new HashMap<>();

		if(!ShopUtilsKt.isNullOrBlankString(params)) {
			if(params.contains("&")) {
				for (String param: params.split("&")) {
					if ((param.contains("_") || param.contains("-"))) {
						HashMap<String, String> paramMap = new HashMap<>();

						if(param.contains("_")) {

							// screenInfo is cut out first because its value may itself contain "_"
							// and "-". Everything after "_screenInfo-" is kept whole, so
							// "screen-186_screenInfo-a_b-c" gives screenInfo "a_b-c" and leaves
							// "screen-186" for the normal split.
							if (param.contains("screenInfo")) {
								String finalString = param.split("_screenInfo-")[0];
								String screenInfo = param.split("_screenInfo-")[1];
								paramMap.put("screenInfo", screenInfo);
								param = finalString;
							}

							String[] filterParams = param.split("_");
							for (String filterParam: filterParams) {
								if (filterParam.contains("-")) {
									// Only the first two pieces count: "a-b-c" maps a to b. "x-"
									// splits to just "x", which stores an empty key that no case
									// below matches.
									String[] pair = filterParam.split("-");
									if (pair.length > 1) {
										paramMap.put(pair[0], pair[1]);
									}
									else {
										paramMap.put("", "");
									}
								}
							}
						}
						else {
							String[] filterParam = param.split("-");
							if (filterParam.length > 1) {
								paramMap.put(filterParam[0], filterParam[1]);
							}
							else {
								paramMap.put("", "");
							}
						}

						// Short keys are renamed to the names used elsewhere in this class, and
						// unlisted keys are dropped. Iteration follows HashMap order, so when both
						// d and screenInfo are present, which value ends up in DOWNLOAD_SOURCE is
						// not fixed.
						for (String key : paramMap.keySet()) {
							switch (key) {
								case "u":
									queryParams.put("USER_INFO", paramMap.get(key));
									break;
								case "e":
									queryParams.put("EMAIL", paramMap.get(key));
									break;
								case "p":
									queryParams.put("PHONE", paramMap.get(key));
									break;
								case "d":
									queryParams.put("DOWNLOAD_SOURCE", paramMap.get(key));
									break;
								case "r":
									queryParams.put("REFERRER", paramMap.get(key));
									break;
								case "i":
									queryParams.put("INTERN", paramMap.get(key));
									break;
								case "c":
									queryParams.put("CAMPAIGN_INFO", paramMap.get(key));
									break;
								case "cid":
									queryParams.put("DEEPLINK_FEED_ID", paramMap.get(key));
									break;
								case "cnm":
									queryParams.put("DEEPLINK_FEED_CATEGORY_NAME", paramMap.get(key));
									break;
								case "s":
									queryParams.put("SOURCE", paramMap.get(key));
									break;
								case "ad":
									queryParams.put("AD", paramMap.get(key));
									break;
								case "ref":
									queryParams.put("REFERRER_INVITE", paramMap.get(key));
									break;
								case "sid":
									String sid = paramMap.get(key);
									// Empty and "0" ids are skipped, so no STORE_DDL entry is
									// created for them. Any other non-numeric text makes
									// Long.valueOf throw NumberFormatException to the caller.
									if (sid != null && !sid.equalsIgnoreCase("") && !sid.equalsIgnoreCase("0")) {
										queryParams.put("STORE_DDL", Long.valueOf(sid));
									}
									break;
								case "pid":
									String pid = paramMap.get(key);
									if (pid != null && !pid.equalsIgnoreCase("") && !pid.equalsIgnoreCase("0")) {
										queryParams.put("PRODUCT_DDL", Long.valueOf(pid));
									}
									break;
								case "screen":
									queryParams.put("SCREEN", paramMap.get(key));
									break;
								case "screenInfo":
									queryParams.put("DESTINATION_SCREEN_INFO", paramMap.get(key));
									queryParams.put("DOWNLOAD_SOURCE", paramMap.get(key));
									break;
							}
						}
					}

					// OTHERS is written only while nothing has been recognised yet. It therefore
					// holds the first unrecognised segment when that segment comes before any
					// known key. Later segments never replace it, though known keys from later
					// segments are still added beside it.
					if (queryParams.isEmpty()) {
						queryParams.put("OTHERS", param);
					}

				}
			}
			else {
				// A query without "&" gets the same pair parsing on its single segment.
				if ((params.contains("_") || params.contains("-"))) {
					HashMap<String, String> paramMap = new HashMap<>();
					if(params.contains("_")) {
						if (params.contains("screenInfo")) {
							String finalString = params.split("_screenInfo-")[0];
							String screenInfo = params.split("_screenInfo-")[1];
							paramMap.put("screenInfo", screenInfo);
							params = finalString;
						}

						String[] filterParams = params.split("_");
						for (String filterParam: filterParams) {
							if (filterParam.contains("-")) {
								String[] pair = filterParam.split("-");
								paramMap.put(pair[0], pair[1]);
							}
						}
					}
					else {
						String[] filterParam = params.split("-");
						paramMap.put(filterParam[0], filterParam[1]);
					}

					for (String key : paramMap.keySet()) {
						switch (key) {
							case "u":
								queryParams.put("USER_INFO", paramMap.get(key));
								break;
							case "e":
								queryParams.put("EMAIL", paramMap.get(key));
								break;
							case "p":
								queryParams.put("PHONE", paramMap.get(key));
								break;
							case "d":
								queryParams.put("DOWNLOAD_SOURCE", paramMap.get(key));
								break;
							case "r":
								queryParams.put("REFERRER", paramMap.get(key));
								break;
							case "i":
								queryParams.put("INTERN", paramMap.get(key));
								break;
							case "c":
								queryParams.put("CAMPAIGN_INFO", paramMap.get(key));
								break;
							case "cid":
								queryParams.put("DEEPLINK_FEED_ID", paramMap.get(key));
								break;
							case "cnm":
								queryParams.put("DEEPLINK_FEED_CATEGORY_NAME", paramMap.get(key));
								break;
							case "s":
								queryParams.put("SOURCE", paramMap.get(key));
								break;
							case "ad":
								queryParams.put("AD", paramMap.get(key));
								break;
							case "ref":
								queryParams.put("REFERRER_INVITE", paramMap.get(key));
								break;
							case "sid":
								String sid = paramMap.get(key);
								if (sid != null && !sid.equalsIgnoreCase("") && !sid.equalsIgnoreCase("0")) {
									queryParams.put("STORE_DDL", Long.valueOf(sid));
								}
								break;
							case "pid":
								String pid = paramMap.get(key);
								if (pid != null && !pid.equalsIgnoreCase("") && !pid.equalsIgnoreCase("0")) {
									queryParams.put("PRODUCT_DDL", Long.valueOf(pid));
								}
								break;
							case "screen":
								queryParams.put("SCREEN", paramMap.get(key));
								break;
							case "screenInfo":
								queryParams.put("DESTINATION_SCREEN_INFO", paramMap.get(key));
								queryParams.put("DOWNLOAD_SOURCE", paramMap.get(key));
								break;
						}
					}

				} else {
					// If string does not contain any key-value pairs and has any url parts. Eg: "invite/J3Y45E"

					if (params.contains("invite/")) {
						String inviteCode = params.split("invite/")[1];
						queryParams.put("REFERRER_INVITE", inviteCode);
					}

				}

				// For a single segment, OTHERS holds the whole input when neither pairs nor an
				// invite code produced a value; for example "welcome" gives OTHERS "welcome".
				if (queryParams.isEmpty()) {
					queryParams.put("OTHERS", params);
				}
			}
		}

		return queryParams;
	}

	/**
	 * Sends the stored buyer and seller keys from AbTestingUtils, each with a flag saying whether
	 * to refresh it. Routing of the pending link happens only in the success callback, so nothing
	 * is opened until the server answers.
	 */
	public final void checkAppVersion() {
		String buyerAbTestingKey = AbTestingUtils.getBuyerAbTestingKey(this);
		String sellerAbTestingKey = AbTestingUtils.getSellerAbTestingKey(this);
		long buyerAbTestingTimeStamp = AbTestingUtils.getBuyerAbTestingTimestamp(this);
		long sellerAbTestingTimeStamp = AbTestingUtils.getSellerAbTestingTimestamp(this);

		boolean shouldRefreshBuyerAbKey;
		// The buyer key is refreshed only when hasAbTestingKeys holds and the key is empty or
		// expired. The seller key is refreshed when it is empty or expired and the auth token is
		// non-empty.
		if (AbTestingUtils.hasAbTestingKeys()) {
			shouldRefreshBuyerAbKey = buyerAbTestingKey.equalsIgnoreCase("") || AbTestingUtils.isAbTestingExpired(buyerAbTestingTimeStamp);
		} else {
			shouldRefreshBuyerAbKey = false;
		}

		boolean shouldRefreshSellerAbKey = (sellerAbTestingKey.equalsIgnoreCase("") || AbTestingUtils.isAbTestingExpired(sellerAbTestingTimeStamp)) && !AppUtils.getAuthToken(this).equalsIgnoreCase("");

		AppClient.checkAppVersion(buyerAbTestingKey, shouldRefreshBuyerAbKey, sellerAbTestingKey, shouldRefreshSellerAbKey, new AppClient.ApiCallback() {
			@Override
			public void onError(ApiError apiError) {
				// The first two failures repeat the whole call at once. The third shows a
				// non-cancelable error dialog and stops retrying. If the activity is already
				// finishing at the third failure, neither happens.
				retryCount += 1;
				if(retryCount == 3 && !isFinishing()) {
					Dialog dialog = new Dialog(DeepLinkHandlerActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog_layout);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					// Makes the dialog full width and centres it; this is skipped when the dialog
					// has no window.
					if (dialog.getWindow() != null) {
						WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
						layoutParams.copyFrom(dialog.getWindow().getAttributes());
						layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
						layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
						dialog.getWindow().setAttributes(layoutParams);
					}
					// The body is a ViewStub, so the text layout must be set and inflated before
					// its text view can be found.
					ViewStub contentStub = (ViewStub) dialog.findViewById(R.id.popup_content_container);
					contentStub.setLayoutResource(R.layout.custom_dialog_text_layout);
					CustomTextView contentText = (CustomTextView) contentStub.inflate().findViewById(R.id.generic_dialog_text);
					if(isNetworkConnected(DeepLinkHandlerActivity.this)) {
						contentText.setText(getResources().getString(R.string.network_default_error));
					} else {
						contentText.setText(getResources().getString(R.string.network_default_error));
					}
					CustomTextView title = dialog.findViewById(R.id.popup_title);
					title.setText(getResources().getString(R.string.error));
					// The close and right buttons get the two deep-link listeners built from this
					// activity and the dialog. The left button is hidden.
					dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new DeepLinkDialogDismissListener(DeepLinkHandlerActivity.this, dialog));
					dialog.findViewById(R.id.left_action_button).setVisibility(View.GONE);
					dialog.findViewById(R.id.right_action_button).setOnClickListener(new DeepLinkErrorFinishClickListener(DeepLinkHandlerActivity.this, dialog));
					if (!isFinishing()) {
						dialog.show();
					}
				} else {
					checkAppVersion();
				}
			}

			@Override
			public void onSuccess(Object appVersionInfo) {
				final AppVersionModel appVersionModel = (AppVersionModel) appVersionInfo;
				Log.d("requireForceUpgrade :", "In DeepLinkHandlerActivity : version : " + appVersionModel.getVersion());
				Log.d("requireForceUpgrade :", "In DeepLinkHandlerActivity : lowestRecommendedVersion: " + appVersionModel.getLowestRecommendedVersion());

				ShopUtilsKt.handleAppUpdateInfo(appVersionModel, DeepLinkHandlerActivity.this);

				// The intent action selects the link source. ACTION_VIEW uses the data URI, and
				// OPEN_URL_FROM_NOTIFICATION_ACTION uses the URL extra. Any other non-null action
				// routes nothing, and a null action closes the task.
				final String action = DeepLinkHandlerActivity.this.getIntent().getAction();

				if (action != null) {
					if (action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
						try {
							String dataString = DeepLinkHandlerActivity.this.getIntent().getDataString();
							if (dataString != null) {
								// This exact link string is only tracked and opens the default
								// screens, with no path parsing.
								if(dataString.equalsIgnoreCase("ddl://shop101.fb.ads")){
									trackDeepLinkOpened(dataString);
									Intent[] intents = AppNavigation.getDefaultIntents(DeepLinkHandlerActivity.this);
									startActivities(intents);
									DeepLinkHandlerActivity.this.finish();
								} else {
									handleDeepLinkUrl(dataString);
								}
							}
						} catch (Exception exp) {
							// Any failure while routing, such as a NumberFormatException from a
							// malformed id or screen code, is recorded and falls back to the
							// default screens.
							FirebaseCrashlytics.getInstance().recordException(exp);
							final Intent[] intents = AppNavigation.getDefaultIntents(DeepLinkHandlerActivity.this);
							startActivities(intents);
							DeepLinkHandlerActivity.this.finish();
						}
					} else if (action.equalsIgnoreCase("OPEN_URL_FROM_NOTIFICATION_ACTION")) {
						try {
							// When the URL extra is absent, nothing is routed.
							if (DeepLinkHandlerActivity.this.getIntent().hasExtra("URL")) {
								handleDeepLinkUrl(DeepLinkHandlerActivity.this.getIntent().getStringExtra("URL"));
							}
						} catch (Exception exp) {
							FirebaseCrashlytics.getInstance().recordException(exp);
							final Intent[] intents = AppNavigation.getDefaultIntents(DeepLinkHandlerActivity.this);
							startActivities(intents);
							DeepLinkHandlerActivity.this.finish();
						}
					}
				} else {
					Log.w("DeepLinkHandler", "No relevant action assigned. Finishing...");
					DeepLinkHandlerActivity.this.finishAffinity();
				}
				// This runs after routing on every success because finish and finishAffinity
				// return normally. Each server value is copied into its own preference key.
				long chatUserId = appVersionModel.getShop101SupportChatUserId();
				AppPreferences.getInstance(getApplicationContext()).preferences.edit().putLong("SHOP101_SUPPORT_CHAT_USER_ID", chatUserId).apply();

				boolean isImageSearchEnabled = appVersionModel.isImageSearchEnabled();
				AppPreferences.getInstance(getApplicationContext()).preferences.edit().putBoolean("isImageSearchEnabled", isImageSearchEnabled).apply();

				boolean isSearchGifEnabled = appVersionModel.isSearchGifEnabled();
				AppPreferences.getInstance(getApplicationContext()).preferences.edit().putBoolean("isSearchGifEnabled", isSearchGifEnabled).apply();

				boolean shouldShowReferralScreen = appVersionModel.shouldShowReferralScreen();
				AppPreferences.getInstance(getApplicationContext()).preferences.edit().putBoolean("shouldShowReferralFeature", shouldShowReferralScreen).apply();

				boolean showFeedDalmeDex = appVersionModel.toShowFeedCoachMark();
				AppPreferences.getInstance(getApplicationContext()).preferences.edit().putBoolean("SHOW_FEED_COACH_MARKS", showFeedDalmeDex).apply();

				boolean isWelroRelFeatureEnabled = appVersionModel.isActionCenterEnabled();
				AppPreferences.getInstance(getApplicationContext()).preferences.edit().putBoolean("IS_ACTION_CENTRE_ENABLED", isWelroRelFeatureEnabled).apply();

				boolean isIxmeRiaFeatureEnabled = appVersionModel.isIxmeRiaEnable();
				AppPreferences.getInstance(getApplicationContext()).preferences.edit().putBoolean("SHOW_ORGANIC_HUNTING", isIxmeRiaFeatureEnabled).apply();

				AppPreferences.getInstance(getApplicationContext()).putString2("IN_APP_UPDATE_HEADER_IMAGE", appVersionModel.getInAppUpdateHeaderImageUrl());
			}
		});
	}

	/**
	 * Sends a DEEP_LINK_OPENED event with the link as ACTION_ITEM_ID. Nothing is sent when
	 * analytics is null. Exceptions are reported, not thrown, so tracking cannot stop the routing
	 * that follows.
	 */
	public final void trackDeepLinkOpened(String actionItemId) {
		try {
			HashMap eventProperties = new HashMap<String, Object>();
			eventProperties.put("ACTION_NAME", "DEEP_LINK_OPENED");
			eventProperties.put("PAGE_NAME", "DEEP_LINK_REDIRECTION");

			eventProperties.put("ACTION_ITEM_ID", actionItemId);

			if (analytics != null)
				analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(eventProperties), true);
		} catch (Exception e) {
			AnalyticsErrorReporter.reportException(e);
		}
	}

	/**
	 * Opens the premium features list over the dashboard. A numeric code such as "12" opens it
	 * focused on feature 12L. A blank code opens the plain list. Text such as "abc" is recorded
	 * and only the dashboard opens.
	 */
	public final void openPremiumFeatures(final String code) {
		DeepLinkHandlerActivity.this.finishAffinity();
		if(ShopUtilsKt.isNullOrBlankString(code)) {
			AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this),
					PremiumFeaturesListActivity.createIntent(this)});
			DeepLinkHandlerActivity.this.finishAffinity();
		} else {
			try {
				long feature_code = Long.valueOf(code);
				AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this),
						PremiumFeaturesListActivity.createFocusIntent(this, feature_code)});
				DeepLinkHandlerActivity.this.finishAffinity();
			} catch (NumberFormatException ex) {
				FirebaseCrashlytics.getInstance().recordException(ex);
				startActivity(AppNavigation.getDashboardIntent(DeepLinkHandlerActivity.this));
				DeepLinkHandlerActivity.this.finishAffinity();
			}
		}
	}

	/**
	 * Maps a page slug to a screen. edit-profile opens profile editing when logged in and the
	 * dashboard otherwise. Known help slugs open fixed static screens by code, premiumfeatures
	 * defers to openPremiumFeatures, and anything else loads url in a web view. Each test is a
	 * case-insensitive equality or a case-sensitive contains, checked in order, so "faq-support"
	 * opens the faq screen.
	 */
	public final void openStaticPage(String page, String url) {
		if (page.equalsIgnoreCase("edit-profile")) {
			if (isUserLoggedIn()) {
				AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this),
						UserProfileEditActivity.createIntent(this)});
			} else {
				startActivity(AppNavigation.getDashboardIntent(this));
			}
		} else if (page.equalsIgnoreCase("faq") || page.contains("faq")) {
			startActivity(StaticWebViewActivity.createScreenIntent(this, 219));
		} else if (page.equalsIgnoreCase("support") || page.contains("support")) {
			startActivity(StaticWebViewActivity.createScreenIntent(this, 215));
		} else if (page.equalsIgnoreCase("shipping-prices") || page.contains("shipping-prices")) {
			startActivity(StaticWebViewActivity.createScreenIntent(this, 220));
		} else if (page.equalsIgnoreCase("contact") || page.contains("contact")) {
			startActivity(StaticWebViewActivity.createScreenIntent(this, 243));
		} else if (page.equalsIgnoreCase("premiumfeatures")) {
			// Returns early because openPremiumFeatures has already closed the task, which leaves
			// the flag below untouched.
			openPremiumFeatures("");
			return;
		} else {
			startActivity(StaticWebViewActivity.createUrlIntent(this, url, ""));
		}

		// When STATIC_WEB_VIEW_LAUNCHER is set, it is cleared and only this activity finishes.
		// Otherwise finishAffinity also closes the activities below it.
		AppPreferences pref = AppPreferences.getInstance(this);
		if (pref.preferences.getBoolean("STATIC_WEB_VIEW_LAUNCHER", false)) {
			SharedPreferences.Editor editor = pref.preferences.edit();
			editor.putBoolean("STATIC_WEB_VIEW_LAUNCHER", false);
			editor.apply();
			finish();
		} else {
			DeepLinkHandlerActivity.this.finishAffinity();
		}
	}

	/**
	 * Routes one link. The link is tracked and URL-decoded. If it carries af_dp, that parameter's
	 * own value replaces it, and any userType pair in that value is saved through
	 * saveResellerPreference. The number of "/"-separated path parts then picks the branch.
	 * Decoding, URL and number errors propagate to the caller.
	 */
	public final void handleDeepLinkUrl(String s) throws UnsupportedEncodingException, MalformedURLException {

		trackDeepLinkOpened(s);

		// Handling AppsFlyer reseller params
		s = URLDecoder.decode(s, "UTF-8");
		if (s.contains("&")) {
			String[] params = s.split("&");
			for (String param : params) {
				// The af_dp value is decoded a second time because it is itself an encoded link.
				// Only the text after its last "?" is searched for "_"-joined pairs such as
				// userType-x, and x is saved.
				if (param.contains("af_dp")) {
					s = param.split("=")[1];
					s = URLDecoder.decode(s, "UTF-8");
					String[] deepLinkParams = s.substring(s.lastIndexOf("?") + 1).split("_");
					for (String deepLinkParam : deepLinkParams) {
						if (deepLinkParam.contains("userType")) {
							saveResellerPreference(deepLinkParam.split("-")[1]);
						}
					}
				}
			}
		}

		String path = s;
		// Only links containing "https" are reduced to their URL path. Other links keep the whole
		// string, so its "/" count decides the branch instead.
		if (path.contains("https")) {
			URL url = new URL(path);
			path = url.getPath();
		}

		// Empty paths and paths ending in .jpeg, .png or .html skip routing and open only the
		// dashboard.
		if (!path.isEmpty() && !path.endsWith(".jpeg") && !path.endsWith(".png") && !path.endsWith(".html")) {
			// A leading "/" makes element 0 empty: "/premiumfeatures/12" gives ["",
			// "premiumfeatures", "12"], so index 1 is the first segment.
			final String[] deepLinkUrl = path.split("/");
			if (deepLinkUrl.length > 2) {
				String slugName = deepLinkUrl[1];
				// The second segment is tested for "categories" before the first is checked, so
				// "/faq/categories" opens the faq static page, with the full link as its fallback
				// URL.
				if (deepLinkUrl[2].equalsIgnoreCase("categories")) {
					openStaticPage(slugName, s);
				} else if (deepLinkUrl[1].equalsIgnoreCase("premiumfeatures")) {
					openPremiumFeatures(deepLinkUrl[2]);
				} else if (deepLinkUrl[1].equalsIgnoreCase("videos") || deepLinkUrl[2].equalsIgnoreCase("shares")) {
					openStaticWebView(s);
				} else if (deepLinkUrl[1].equalsIgnoreCase("invite")) {
					String aFInvite = deepLinkUrl[2];
					// The invite code is the second path segment. It is stored, added to the
					// analytics profile, and the default screens open.
					AppPreferences.getInstance(this).putString2("AB_ONBOARDING_REFERRAL_CODE", aFInvite);
					HashMap<String, Object> data = new HashMap<>();
					data.put("REFERRAL_CODE", aFInvite);

					if (analytics != null) {
						analytics.updateUserProfile(data, false);
					}

					DeepLinkHandlerActivity.this.startActivities(AppNavigation.getDefaultIntents(this));
					DeepLinkHandlerActivity.this.finishAffinity();
				} else {
					openStaticWebView(s);
				}
			} else if (deepLinkUrl.length == 1) {
				// Reached when the path has no "/" separators, so the whole link is parsed as the
				// query.
				HashMap<String, Object> queryParams = (HashMap<String, Object>) parseDeepLinkParams(s);
				// A store id takes priority over a screen code, and the link ends on the
				// dashboard.
				if (queryParams.containsKey("STORE_DDL")) {
					String storeIdString = String.valueOf(queryParams.get("STORE_DDL"));
					long storeId = Long.valueOf(storeIdString);
					if (queryParams.containsKey("PRODUCT_DDL")) {
						String productIdString = String.valueOf(queryParams.get("PRODUCT_DDL"));
						long productId = Long.valueOf(productIdString);
					}
					DeepLinkHandlerActivity.this.finishAffinity();
					startActivity(AppNavigation.getDashboardIntent(DeepLinkHandlerActivity.this));
				} else if (queryParams.containsKey("SCREEN")) {
					String screenId = String.valueOf(queryParams.get("SCREEN"));
					// Integer.parseInt throws on a non-numeric SCREEN, and the caller turns that
					// into the default screens.
					int screen = Integer.parseInt(screenId);
					String feedIdDds = queryParams.containsKey("DEEPLINK_FEED_ID") ? String.valueOf(queryParams.get("DEEPLINK_FEED_ID")) : "0";
					String prductId = queryParams.containsKey("PRODUCT_DDL") ? String.valueOf(queryParams.get("PRODUCT_DDL")) : "0";
					String screenInfo = queryParams.containsKey("DESTINATION_SCREEN_INFO") ? String.valueOf(queryParams.get("DESTINATION_SCREEN_INFO")) : "";
					// A screen code with a known activity opens it directly. It passes the feed
					// id, product id and screen info, using "0", "0" and "" when they are absent.
					if (ShopUtilsKt.findClassByCode((long) screen) != null) {
						final Intent intent2 = BaseActivity.createDeepLinkIntentWithInfo(this, ShopUtilsKt.findClassByCode((long) screen), screen, feedIdDds, prductId, screenInfo);
						// If the base of the first task from getRunningTasks is DashboardActivity
						// or ReactFeedActivity, the target starts over the existing stack and only
						// this activity finishes. Otherwise the dashboard is started beneath the
						// target and finishAffinity closes the rest.
						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);

						if(taskInfoList.get(0).baseActivity.getClassName().equals(DashboardActivity.class.getName()) ||
								taskInfoList.get(0).baseActivity.getClassName().equals(ReactFeedActivity.class.getName())) {
							Log.i("DeepLinkHandler", "This is last activity in the stack");
							AppUtils.startActivitiesSafely(this, new Intent[]{intent2});
							finish();
						} else {
							AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this), intent2});
							DeepLinkHandlerActivity.this.finishAffinity();
						}
					} else {
						// Unmapped codes of 500 and above open ResellerJunctionActivity with a
						// JSON bundle. For example, screen 504 with cid-77 sends feedScreenId 504
						// and catalogueId "77", and a missing cid becomes "-1". Lower unmapped
						// codes open only the dashboard.
						if (screen >= 500) {
							final Map<String, Object> bundleMap = new HashMap<>();
							bundleMap.put("feedScreenId", screen);

							if (screen == 503) { // Collection
								String collectionId = queryParams.containsKey("DEEPLINK_FEED_ID") ? (String) queryParams.get("DEEPLINK_FEED_ID") : "-1";
								bundleMap.put("collectionId", collectionId);
							} else if (screen == 504) { // Catalogue
								String catalogueId = queryParams.containsKey("DEEPLINK_FEED_ID") ? (String) queryParams.get("DEEPLINK_FEED_ID") : "-1";
								bundleMap.put("catalogueId", catalogueId);
							} else if(screen == 505) { // Feed category
								String categoryId = queryParams.containsKey("DEEPLINK_FEED_ID") ? (String) queryParams.get("DEEPLINK_FEED_ID") : "-1";
								String categoryName = queryParams.containsKey("DEEPLINK_FEED_CATEGORY_NAME") ? (String) queryParams.get("DEEPLINK_FEED_CATEGORY_NAME") : "";
								bundleMap.put("id", categoryId);
								bundleMap.put("name", categoryName);
							}

							final Intent intent = BaseActivity.createNotificationIntent(this, ResellerJunctionActivity.class, screen, new Gson().toJson(bundleMap));
							AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this), intent});
							DeepLinkHandlerActivity.this.finishAffinity();
						} else {
							DeepLinkHandlerActivity.this.finishAffinity();
							startActivity(AppNavigation.getDashboardIntent(DeepLinkHandlerActivity.this));
						}
					}
				} else {
					// Links with neither a store id nor a screen code open the dashboard.
					DeepLinkHandlerActivity.this.finishAffinity();
					startActivity(AppNavigation.getDashboardIntent(DeepLinkHandlerActivity.this));
				}
			} else if (deepLinkUrl.length == 2 && (deepLinkUrl[1].equalsIgnoreCase("android") || deepLinkUrl[1].equalsIgnoreCase("app") || deepLinkUrl[1].equalsIgnoreCase("ios"))) {
				String queryString = s.substring(s.lastIndexOf("/") + 1);
				if (queryString.contains("?")) {
					HashMap<String, Object> queryParams = (HashMap<String, Object>) parseDeepLinkParams(s.substring(s.lastIndexOf("?") + 1));

					if (queryParams.containsKey("STORE_DDL")) {
						String storeIdString = String.valueOf(queryParams.get("STORE_DDL"));
						long storeId = Long.valueOf(storeIdString);
						if (queryParams.containsKey("PRODUCT_DDL")) {
							String productIdString = String.valueOf(queryParams.get("PRODUCT_DDL"));
							long productId = Long.valueOf(productIdString);
						}
						DeepLinkHandlerActivity.this.finishAffinity();
						startActivity(AppNavigation.getDashboardIntent(DeepLinkHandlerActivity.this));
					} else if (queryParams.containsKey("SCREEN")) {
						String screenId = String.valueOf(queryParams.get("SCREEN"));
						int screen = Integer.valueOf(screenId);
						String feedIdDds = queryParams.containsKey("DEEPLINK_FEED_ID") ? String.valueOf(queryParams.get("DEEPLINK_FEED_ID")) : "0";
						String prductId = queryParams.containsKey("PRODUCT_DDL") ? String.valueOf(queryParams.get("PRODUCT_DDL")) : "0";
						String screenInfo = queryParams.containsKey("DESTINATION_SCREEN_INFO") ? String.valueOf(queryParams.get("DESTINATION_SCREEN_INFO")) : "";
						if (ShopUtilsKt.findClassByCode((long) screen) != null) {
							final Intent intent2 = BaseActivity.createDeepLinkIntentWithInfo(this, ShopUtilsKt.findClassByCode((long) screen), screen, feedIdDds, prductId, screenInfo);

							// This branch uses STATIC_WEB_VIEW_LAUNCHER instead of the
							// running-task check. A set flag is cleared and the target starts
							// alone; otherwise the dashboard goes beneath it.
							AppPreferences appPreferences = AppPreferences.getInstance(this);
							if (appPreferences.preferences.getBoolean("STATIC_WEB_VIEW_LAUNCHER", false)) {
								SharedPreferences.Editor editor = appPreferences.preferences.edit();
								editor.putBoolean("STATIC_WEB_VIEW_LAUNCHER", false);
								editor.apply();
								startActivity(intent2);
								DeepLinkHandlerActivity.this.finish();
							} else {
								AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this), intent2});
								DeepLinkHandlerActivity.this.finishAffinity();
							}
						} else {
							if (screen >= 500) {
								final Map<String, Object> bundleMap = new HashMap<>();
								bundleMap.put("feedScreenId", screen);

								if (screen == 503) { // Collection
									String collectionId = queryParams.containsKey("DEEPLINK_FEED_ID") ? (String) queryParams.get("DEEPLINK_FEED_ID") : "-1";
									bundleMap.put("collectionId", collectionId);
								} else if (screen == 504) { // Catalogue
									String catalogueId = queryParams.containsKey("DEEPLINK_FEED_ID") ? (String) queryParams.get("DEEPLINK_FEED_ID") : "-1";
									bundleMap.put("catalogueId", catalogueId);
								} else if(screen == 505) { // Feed category
									String categoryId = queryParams.containsKey("DEEPLINK_FEED_ID") ? (String) queryParams.get("DEEPLINK_FEED_ID") : "-1";
									String categoryName = queryParams.containsKey("DEEPLINK_FEED_CATEGORY_NAME") ? (String) queryParams.get("DEEPLINK_FEED_CATEGORY_NAME") : "";
									bundleMap.put("id", categoryId);
									bundleMap.put("name", categoryName);
								}

								final Intent intent = BaseActivity.createNotificationIntent(this, ResellerJunctionActivity.class, screen, new Gson().toJson(bundleMap));
								AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this), intent});
								DeepLinkHandlerActivity.this.finishAffinity();
							} else {
								DeepLinkHandlerActivity.this.finishAffinity();
								startActivity(AppNavigation.getDashboardIntent(DeepLinkHandlerActivity.this));
							}
						}
					} else {
						DeepLinkHandlerActivity.this.finishAffinity();
						startActivity(AppNavigation.getDashboardIntent(DeepLinkHandlerActivity.this));
					}
				} else {
					DeepLinkHandlerActivity.this.finishAffinity();
					startActivity(AppNavigation.getDashboardIntent(DeepLinkHandlerActivity.this));
				}
			} else {
				// Any other path, such as "/faq", becomes a static page named by the text after
				// the last "/" of the full link.
				String slug = s.substring(s.lastIndexOf("/") + 1);
				openStaticPage(slug, s);
			}
		} else {
			DeepLinkHandlerActivity.this.finishAffinity();
			startActivity(AppNavigation.getDashboardIntent(DeepLinkHandlerActivity.this));
		}
	}

	/**
	 * Shows url in a static web view through the notification intent, with -1 and empty extras.
	 * The launcher flag works as in openStaticPage: a set flag is cleared and only this activity
	 * finishes, otherwise the dashboard is placed beneath.
	 */
	public final void openStaticWebView(String url) {
		AppPreferences appPreferences = AppPreferences.getInstance(this);
		if (appPreferences.preferences.getBoolean("STATIC_WEB_VIEW_LAUNCHER", false)) {
			appPreferences.preferences.edit().putBoolean("STATIC_WEB_VIEW_LAUNCHER", false).apply();
			startActivity(StaticWebViewActivity.createNotificationUrlIntent(this, url, -1, "", ""));
			finish();
		} else {
			AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this),
					StaticWebViewActivity.createNotificationUrlIntent(this, url, -1, "", "")});
			DeepLinkHandlerActivity.this.finishAffinity();
		}
	}

	/**
	 * Always marks the launch as coming from a deep link. It then compares the user type with the
	 * reseller string resource, ignoring case, and writes the result to both reseller keys, so any
	 * other text, including empty, stores false.
	 */
	public final void saveResellerPreference(String isReseller) {
		SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
		editor.putBoolean("AB_PREF_IS_DEF_DEEP_LINK_LAUNCH", true);
		editor.apply();
		if (isReseller.equalsIgnoreCase(getResources().getString(R.string.reseller))) {
			editor = AppPreferences.getInstance(this).preferences.edit();
			editor.putBoolean("AB_PREF_MERCHANT_IS_RESELLER", true);
			editor.apply();
			AppPreferences.getInstance(this).preferences.edit().putBoolean("AB_PREF_IS_DEF_DEEP_LINK_RESELLER", true).apply();
		} else {
			editor = AppPreferences.getInstance(this).preferences.edit();
			editor.putBoolean("AB_PREF_MERCHANT_IS_RESELLER", false);
			editor.apply();
			AppPreferences.getInstance(this).preferences.edit().putBoolean("AB_PREF_IS_DEF_DEEP_LINK_RESELLER", false).apply();
		}
	}

	/**
	 * With an auth token, routing waits for checkAppVersion. Without one, only preferences are
	 * written here and LauncherActivity is always started, even when parsing throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String authToken = AppUtils.getAuthToken(this);
		if (!authToken.equalsIgnoreCase("")) {
			SharedPreferences.Editor editor = AppPreferences.getInstance(DeepLinkHandlerActivity.this).preferences.edit();
			editor.putBoolean("AB_PREF_IS_DEF_INVITE_LINK", true);
			editor.apply();
			checkAppVersion();
			// Adding segue call to appsflyer deeplink
			AppsFlyerLib.getInstance().sendDeepLinkData(this);
		} else {

			SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
			editor.putBoolean("AB_PREF_IS_DEF_INVITE_LINK", true);
			editor.apply();
			// String.valueOf stores the text "null" when the intent carries no data.
			AppPreferences.getInstance(this).putString2("DEEP_LINK_URI", String.valueOf(getIntent().getData()));

			String deepLinkUrl = getIntent().getDataString();
			try {

				String params = "";

				if (deepLinkUrl != null) {
					// With no "?", lastIndexOf returns -1, so the whole link becomes params.
					params = deepLinkUrl.substring(deepLinkUrl.lastIndexOf("?") + 1);
				}

				// The query is parsed before it is URL-decoded, so encoded separators such as %26
				// are not split here.
				HashMap<String, Object> queryParams = (HashMap<String, Object>) parseDeepLinkParams(params);

				int nextScreen = 0;

				// A non-numeric SCREEN throws here. The outer catch then skips the flag and
				// reseller steps below, but LauncherActivity still starts.
				if (queryParams.get("SCREEN") != null) {
					String screenId = String.valueOf(queryParams.get("SCREEN"));
					nextScreen = Integer.valueOf(screenId);
				}

				// Every other code, including 0 when no SCREEN was given, sets both disable flags.
				if (nextScreen == 503 ||
						nextScreen == 504 ||
						nextScreen == 505 ||
						nextScreen == 186) {
					// these screens keep PDD and the tutorial video enabled
				} else {
					editor = AppPreferences.getInstance(this).preferences.edit();
					editor.putBoolean("IS_PDD_DISABLED_DUE_TO_DEEP_LINK", true);
					editor.apply();

					editor = AppPreferences.getInstance(this).preferences.edit();
					editor.putBoolean("IS_TUTORIAL_VIDEO_DISABLED_DUE_TO_DEEP_LINK", true);
					editor.apply();
				}

				try {
					params = URLDecoder.decode(params, "UTF-8");
				} catch (UnsupportedEncodingException exp) {
					FirebaseCrashlytics.getInstance().recordException(exp);
				}

				// Handling reseller params
				if (params.contains("&")) {
					// Reseller data may come from an af_sub1 value, from userType pairs inside a
					// nested af_dp link decoded once more, or from a bare userType-x segment. Each
					// match calls saveResellerPreference, so the last one wins.
					String[] strings = params.split("&");
					for (String s : strings) {
						if (s.contains("af_sub1")) {
							// split("=")[1] keeps only the text between the first and second "=".
							saveResellerPreference(s.split("=")[1]);
						} else if (s.contains("af_dp")) {
							s = s.split("=")[1];
							s = URLDecoder.decode(s, "UTF-8");
							s = s.substring(s.lastIndexOf("?") + 1);
							String[] deepLinkParams = s.split("_");
							for (String deepLinkParam : deepLinkParams) {
								if (deepLinkParam.contains("userType")) {
									saveResellerPreference(deepLinkParam.split("-")[1]);
								}
							}
						} else if (s.contains("userType")) {
							saveResellerPreference(s.split("-")[1]);
						}
					}
				} else {
					if (params.contains("userType")) {
						String[] s = params.split("_");
						for (String a : s) {
							if (a.contains("userType")) {
								saveResellerPreference(a.split("-")[1]);
							}
						}
					} else {
						// Handling invite code
						if (params.contains("invite/")) {
							String aFInvite = params.split("invite/")[1];
							AppPreferences.getInstance(this).putString2("AB_ONBOARDING_REFERRAL_CODE", aFInvite);
							HashMap<String, Object> data = new HashMap<>();
							data.put("REFERRAL_CODE", aFInvite);

							if (analytics != null) {
								analytics.updateUserProfile(data, false);
							}
						} else {
							Log.e("DLHA.354", "not contains invite");
						}
						// Without userType and without "&", the literal "reseller" is always
						// saved, whether or not an invite code was found.
						saveResellerPreference("reseller");
					}

				}
			} catch (Exception exp) {
				FirebaseCrashlytics.getInstance().recordException(exp);
			}


			// Every logged-out path ends here: LauncherActivity starts with the fixed
			// MANDATORY_INTENT_EXTRA_KEY extra, and this activity finishes.
			Intent intent = new Intent(this, LauncherActivity.class);
			final Bundle extras = new Bundle();
			extras.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
			intent.putExtras(extras);
			DeepLinkHandlerActivity.this.startActivity(intent);
			DeepLinkHandlerActivity.this.finish();
		}
	}

	/**
	 * Both session hooks are empty, so backgrounding or clearing the session changes nothing in
	 * this activity.
	 */
	@Override
	public void onReturnFromBackground() {

	}

	@Override
	public void onSessionCleared() {

	}
}

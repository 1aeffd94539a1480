package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StaticWebViewActivity;

import app.util.AppPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
/**
 * Routes every link tapped inside the static web view and drives the activity's progress bar. Only
 * link schemes and hosts it knows stay in the web view; anything else goes to an external app.
 */
public class StaticWebViewClient extends WebViewClient {
	
    //region Member Variables
    public final StaticWebViewActivity activity;
    //endregion
    
    //region Constructor

    /**
     * This is the constructor method of this class.
     * @param activity instance of the current context.
     */
    public StaticWebViewClient(StaticWebViewActivity activity) {
        super();
        this.activity = activity;
    }
    //endregion
    
    //region WebViewClient Implementation

    /**
     * Overridden method of the WebViewClient class. Hides the progress bar
     * once the page is loaded and resets button visibility.
     * @param view is the instance of the web view used.
     * @param url  is the url being loaded.
     */
    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // Hidden only here once the page has finished loading, so a page that never finishes keeps
        // the progress bar showing.
        activity.loadingProgressBar.setVisibility(View.GONE);
        activity.updateButtonVisibility();
    }

    /**
     * Overridden method of the WebViewClient class. This method is used
     * to display progress bar while the URL is loading.
     * @param view   web view
     * @param url    url of the page
     * @param bitmap favicon bitmap
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // Shown on every navigation, including loads this client starts itself through loadUrl.
        activity.loadingProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Overridden method of the WebViewClient class. This method is used
     * to handle the intent filters of every url loading. It redirects
     * depending on the filters, else loads the url in the web page itself.
     * @param webView web view used
     * @param url     url to load
     * @return boolean true if overriding the url loading, else false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {

        // Handle The Phone Number
        if(url.startsWith("tel:")) {
            final Intent intent;
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            activity.startActivity(intent);
            webView.reload();
            return true;
        }
        
        // Handle The Email
        if(url.startsWith("mailto:")) {
            final Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The address list comes from a resource and not from the tapped link, so every mailto
            // link goes to the support address.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                activity.getString(R.string.support_email) });
            activity.startActivity(Intent.createChooser(intent, "Choose an email provider"));
            
            return true;
        }

        // Handle whatsapp links
        if (url.startsWith("https://api.whatsapp.com")) {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse(url));
                // If no installed app claims the intent, the code falls through to load the link
                // in the web view.
                if (intent.resolveActivity(packageManager) != null) {
                    activity.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                Toast.makeText(webView.getContext(), "WhatsApp not installed",
                    Toast.LENGTH_SHORT).show();
                return false;
            }
            // No app to handle it: load it in the web view
            activity.configureMediaAndCookies(url);
            webView.loadUrl(url);
            return false;
        }

        // Handle whatsapp text message intent
        if (url.contains("whatsapp://send/?text=")) {
            return true;
        }

        // Handle whatsapp mobile number intent
        if (url.contains("whatsapp://send/?phone=")) {
            return true;
        }

        // Handle the RazorPay / other payment service providers
        if(url.startsWith("https://api.razorpay.com/") || url.contains("/confirmation") || url.contains("/failure")){
            activity.startActivity(StaticWebViewActivity.createNotificationUrlIntent(activity, url, 1, "", "Your online store"));
            activity.finish();
            return true;
        }
        
        // Handle the PayU Money
        if(url.startsWith("https://www.payumoney.com") || url.contains("payubiz") || url.contains("payu")) {
            webView.loadUrl(url);
            return true;
        }
        
        // Youtube Video Link, played in the activity's web view
        if(url.equalsIgnoreCase("https://m.youtube.com/watch?v=GWduqvsAR9s")) {
            final String iFrame;
            iFrame = "<html><body style='margin:0px; display:flex; justify-content:center;align-item:center; width:100%;height:100%;'>\n" +
                     "        <script type='text/javascript' src='http://www.youtube.com/iframe_api'></script><script type='text/javascript'>\n" +
                     "                var player;\n" +
                     "        function onYouTubeIframeAPIReady()\n" +
                     "        {" +
                     "player=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}\n" +
                     "        function onPlayerReady(event){player.playVideo();}\n" +
                     "        </script>\n" +
                     "        <iframe id='playerId' type='text/html' width='100%' style='margin:25% 0% 25% 0%;'  \n" +
                     "        src='https://www.youtube.com/embed/" + "GWduqvsAR9s" + "?enablejsapi=1&autoplay=1' frameborder='0'>\n" +
                     "        </body></html>";
            
            // The guard limits this call to API 17 and up, where the setter exists. The autoplay
            // call in the page needs it to start without a tap.
            if (Build.VERSION.SDK_INT >= 17) {
                activity.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }

            // With the youtube base URL the inline page runs under that origin, which lets the
            // iframe API script and the embed load.
            activity.webView.loadDataWithBaseURL("http://www.youtube.com", iFrame, "text/html", "utf-8", null);

            return true;
        }
        
        // Shipping price pages
        if(url.contains("shipping-prices?app")) {
            webView.loadUrl(url);
            return true;
        }
        
        // Own site pages
        if(hasHost(url, "www.storefront.example", "www.sellerportal.example", "www.partnersite.example")) {
            // Own-site links with "screen-" in them skip this branch and usually end up in an
            // external browser below.
            if(!url.contains("screen-")) {
                webView.loadUrl(url);
                return true;
            }
        }

        // Only https links on the asset host stay in the web view. The result true is not returned
        // here, so control drops to the load below.
        if("https".equalsIgnoreCase(Uri.parse(url).getScheme()) && hasHost(url, "static.cdn.assets.example")) {
            webView.loadUrl(url);
        } else {
            try {
                // Use External Browser
                final AppPreferences pref;
                pref = AppPreferences.getInstance(activity);
                final SharedPreferences.Editor editor = pref.preferences.edit();
                // The flag is written before the browser opens so that other code can see the app
                // left for an external browser.
                editor.putBoolean("STATIC_WEB_VIEW_LAUNCHER", true);
                editor.apply();

                final Intent intent;
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);

                // Links with screen-502 keep this activity open behind the browser; every other
                // external link closes it.
                if(!url.contains("screen-502"))
                    activity.finish();
                return true;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return false;
            }
        }

        activity.configureMediaAndCookies(url);
        webView.loadUrl(url);
        return false;
    }
    //endregion

    public static boolean hasHost(final String url, final String... hosts) {
        // Backslashes are refused outright, because parsers can disagree on where the host ends
        // when one is present.
        if (url.indexOf('\\') >= 0) {
            return false;
        }
        final String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String candidate : hosts) {
            if (host.equalsIgnoreCase(candidate)) {
                return true;
            }
        }
        return false;
    }
}

package app.util;


import com.google.firebase.crashlytics.FirebaseCrashlytics;
/**
 * Static helpers that report caught exceptions to the crash reporter.
 */
public class AnalyticsErrorReporter {
    public static String category;
    public static String action;
    public static String label;
    public static float minDistance;
    public static float maxDistance;
    public static String sourceName;
    public static String currentPageName;
    public static String previousPageName;
    public static String lastPageName;
    public static String lastSubPageName;
    public static String lastScreenName;
    public static String currentScreen;
    public static String screenName;
    public static String subScreenName;
    public static String screenSource;
    public static String pageLogTag;
    public static String pendingExtras;
    /** Times of the feed's first load and first render, reset when the feed loads again. */
    public static float feedFirstLoadTime;
    public static float feedFirstRenderTime;

    /**
     * Records the exception together with its message.
     *
     * @param exception The Exception details which is passed as a report to failure analysis
     */
    public static void reportException(Throwable exception) {
        // The message is prefixed with "" so a null message is logged as the text "null" instead
        // of failing the concatenation.
        FirebaseCrashlytics.getInstance().setCustomKey("ANALYTICS_ERROR_MESSAGE", "" + exception.getMessage());
        FirebaseCrashlytics.getInstance().setCustomKey("ANALYTICS_ERROR", "Exception caught using AnalyticsTracker");
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    /** Same as reportException; the name most catch blocks use. */
    public static void logException(Throwable exception) {
        reportException(exception);
    }

    // Other names callers give reportException.
    public static void report(Throwable exception) {
        reportException(exception);
    }

    public static void reportIt(Throwable exception) {
        reportException(exception);
    }

    public static void log(Throwable exception) {
        reportException(exception);
    }

    /** The current page name (action) and sub-page name (label) that the next page view reads. */
    public static void setAction(String pageName) {
        action = pageName;
    }

    public static void setLabel(String subPageName) {
        label = subPageName;
    }

    public static String getLabel() {
        return label;
    }
}

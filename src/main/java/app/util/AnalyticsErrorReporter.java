package app.util;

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

    /**
     * Records the exception together with its message.
     *
     * @param exception The Exception details which is passed as a report to failure analysis
     */
    public static void reportException(Exception exception) {
        // The message is prefixed with "" so a null message is logged as the text "null" instead
        // of failing the concatenation.
        g.g.c.l.i.a().e("ANALYTICS_ERROR_MESSAGE", "" + exception.getMessage());
        g.g.c.l.i.a().e("ANALYTICS_ERROR", "Exception caught using AnalyticsToolManager");
        g.g.c.l.i.a().c(exception);
    }
}

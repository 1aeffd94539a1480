/*
 * Marker type for event parameters; FacebookEventLogger casts it to UserEventParams.
 */
package app.analytics;

public interface EventParams {

}

package app.analytics

public class AnalyticsEvent {
    var eventName: String = ""
    /**
     * Defaults to every platform until forPlatforms narrows it.
     */
    val platforms = arrayListOf(Platform.ALL)
    var eventProperties = HashMap<String, Any?>()

    constructor(eventName: String) {
        this.eventName = eventName
    }

    constructor(eventName: String, eventProperties: HashMap<String, Any?>) : this(eventName) {
        this.eventProperties = eventProperties
    }

    /**
     * Passing no platforms resets to ALL rather than sending nowhere; returns this for chaining.
     */
    fun forPlatforms(vararg platforms: Platform): AnalyticsEvent {
        if (platforms.isNotEmpty()) {
            this.platforms.clear()
            this.platforms.addAll(platforms)
        } else {
            this.platforms.clear()
            this.platforms.add(Platform.ALL)
        }

        return this
    }

    /**
     * Chaining form of setting eventProperties; a HashMap is kept as it is, so later changes to
     * it still reach the event.
     */
    fun setEventProperties(properties: Map<String, Any?>): AnalyticsEvent {
        @Suppress("UNCHECKED_CAST")
        eventProperties = properties as? HashMap<String, Any?> ?: HashMap(properties)
        return this
    }
}

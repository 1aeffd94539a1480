package app.analytics

public class AnalyticsEvent {
    var eventName: String = ""
    /**
     * Defaults to every platform until forPlatforms narrows it.
     */
    val platforms = arrayListOf(Platform.ALL)
    // Callers hand in maps typed narrower (HashMap<String, String>, HashMap<String, Any>); Java writes the field.
    @JvmField
    var eventProperties: HashMap<String, out Any?> = HashMap<String, Any?>()

    constructor(eventName: String) {
        this.eventName = eventName
    }

    constructor(eventName: String, eventProperties: Map<String, Any?>) : this(eventName) {
        setEventProperties(eventProperties)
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
        eventProperties = properties as? HashMap<String, out Any?> ?: HashMap(properties)
        return this
    }

    fun setEventProperty(properties: Map<String, Any?>) = setEventProperties(properties)
    fun withEventProperties(properties: Map<String, Any?>) = setEventProperties(properties)
    fun eventProperties(properties: Map<String, Any?>) = setEventProperties(properties)

    /**
     * Adds the given properties to the event's map (put, addProperties and addEventProperties are
     * the callers' names for it); returns this for chaining.
     */
    fun put(properties: Map<String, Any?>): AnalyticsEvent {
        writableProperties.putAll(properties)
        return this
    }

    fun addProperties(properties: Map<String, Any?>) = put(properties)
    fun addEventProperties(properties: Map<String, Any?>) = put(properties)

    /** The event's own map, for the senders that add keys to it. */
    @Suppress("UNCHECKED_CAST")
    internal val writableProperties: HashMap<String, Any?>
        get() = eventProperties as HashMap<String, Any?>

    /**
     * Adds platforms to send to; the first one added replaces the ALL default, so the event goes
     * only to the platforms added. Returns this for chaining.
     */
    fun addPlatform(vararg platforms: Platform): AnalyticsEvent {
        if (this.platforms == listOf(Platform.ALL)) this.platforms.clear()
        this.platforms.addAll(platforms)
        return this
    }

    fun addProviders(vararg platforms: Platform) = addPlatform(*platforms)
    fun setPlatforms(vararg platforms: Platform) = forPlatforms(*platforms)
    fun setPlatform(platform: Platform) = forPlatforms(platform)
    fun sendToPlatforms(vararg platforms: Platform) = forPlatforms(*platforms)

    /** Builder form: AnalyticsEvent.create().eventName(name)...build(). */
    fun eventName(eventName: String): AnalyticsEvent {
        this.eventName = eventName
        return this
    }

    fun build() = this

    companion object {
        @JvmStatic
        fun create(eventName: String = "") = AnalyticsEvent(eventName)
    }
}

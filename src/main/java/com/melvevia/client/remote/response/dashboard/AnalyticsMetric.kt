/*
 * Holds one metric's yesterday and today counts, keyed by metricKey.
 */
package com.melvevia.client.remote.response.dashboard

data class AnalyticsMetric(
    val metricKey:String,
    val statYesterday: Long,
    val statToday: Long
)

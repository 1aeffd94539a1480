/*
 * Declares an empty marker interface that adds no members or behaviour.
 */
package app.catalog.feed2

interface AdapterMarker

/*
 * An empty class with no state and no behaviour.
 */
package app.placeholder

class EmptyModel {
}

package app.api.callbacks;

/**
 * Class with no members; nothing in this package refers to it.
 */
public class EmptyPlaceholder {
}

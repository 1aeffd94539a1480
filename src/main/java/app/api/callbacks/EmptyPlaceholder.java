package app.api.callbacks;

/**
 * Class with no members: the body of calls whose result the app does not read.
 */
public class EmptyPlaceholder {
}

/*
 * Process-wide holder of one String stack, created on the first getInstance call; the constructor
 * is public, so separate instances with their own stacks can also exist.
 */
package app.util;

import java.util.Stack;

public class NavigationStack {

    public Stack<String> stack;
    public static NavigationStack instance = null;


    public static NavigationStack getInstance() {

        if (instance == null) {

            instance = new NavigationStack();
        }

        return instance;
    }


    public NavigationStack() {
        stack = new Stack<>();
    }
}

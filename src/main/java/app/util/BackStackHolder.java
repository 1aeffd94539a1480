/*
 * Keeps one instance, created on the first getInstance call, whose string stack is shared by every
 * caller.
 */
package app.util;

import java.util.Stack;

public class BackStackHolder
{
    public static BackStackHolder instance;

    public Stack<String> stack = new Stack<>();

    public static BackStackHolder getInstance()
    {
        if(instance == null)
        {
            instance = new BackStackHolder();
        }
        return instance;
    }
}

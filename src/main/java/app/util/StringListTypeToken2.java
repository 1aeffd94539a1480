package app.util;

import java.util.ArrayList;

/**
 * Empty subclass that captures ArrayList<String> as a generic type argument for the g.g.d.d0.a
 * base.
 */
public class StringListTypeToken2 extends g.g.d.d0.a<ArrayList<String>>
{

}

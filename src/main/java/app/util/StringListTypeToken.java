package app.util;

import java.util.ArrayList;

public class StringListTypeToken extends g.g.d.d0.a<ArrayList<String>> {
}

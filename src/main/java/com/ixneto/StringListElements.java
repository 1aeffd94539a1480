/*
 * Holds a list of strings under the key listElements and serves as the base of other list
 * responses.
 */
package com.ixneto;

import java.util.ArrayList;
import java.util.List;

/**
 * A response that holds a plain list of strings, such as a batch of share tracking ids.
 */
public class StringListElements {
    /**
     * A missing key leaves this empty list in place, since Gson can use the no-arg constructor;
     * the setter or the other constructor can still make it null.
     */
    private List<String> listElements = new ArrayList<>();

    public StringListElements() {
    }

    public StringListElements(List<String> listElements) {
        this.listElements = listElements;
    }

    public List<String> getListElements() {
        return listElements;
    }

    public void setListElements(List<String> listElements) {
        this.listElements = listElements;
    }
}

package com.ixneto.store;

import g.g.d.b0.c;

/**
 * Text with its colour, both kept as strings from JSON.
 */
public class TextElement {
    @c("text")
    private String text;
    @c("textColor")
    private String textColor;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }
}

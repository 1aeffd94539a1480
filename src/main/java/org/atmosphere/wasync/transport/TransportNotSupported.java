/*
 * Checked exception carrying a numeric code in a_4 and a message in b, both shown by toString.
 */
package org.atmosphere.wasync.transport;

import app.core.bundle.UiUtils;

public class TransportNotSupported extends Exception {
    public final int a_4;
    public final String b;

    public TransportNotSupported(int code, String message) {
        this.a_4 = code;
        this.b = message;
    }

    @Override
    public String toString() {
        // The text is the builder's start, then the code, " : " and the message; a null message
        // appends "null".
        StringBuilder builder = UiUtils.newBuilderFromString("Connection Error ").append(this.a_4).append(" : ");
        String reason = this.b;
        return builder.append(reason).toString();
    }
}

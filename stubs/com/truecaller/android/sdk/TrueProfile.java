// Stand-in for the Truecaller SDK's shared profile (truecaller-sdk not served).
package com.truecaller.android.sdk;

import java.io.Serializable;

public class TrueProfile implements Serializable {
    public String firstName;
    public String lastName;
    public String phoneNumber;
}

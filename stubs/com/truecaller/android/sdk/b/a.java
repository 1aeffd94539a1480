// Stand-in for an internal Truecaller SDK type (truecaller-sdk not served; obfuscated name kept as the code holds
// it): the installation endpoint app.sdk.net.DefaultSession keeps.
package com.truecaller.android.sdk.b;

public interface a {
}

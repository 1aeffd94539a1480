/*
 * A WebViewClient subclass that overrides nothing, so it keeps the default behavior.
 */
package app.ui.listeners

import android.webkit.WebViewClient

internal class TutorialWebViewClient : WebViewClient()

/*
 * WebViewClient subclass that overrides nothing, so it keeps the default WebViewClient behaviour.
 */
package app.ctw.payment

import android.webkit.WebViewClient

class TutorialWebViewClient : WebViewClient()

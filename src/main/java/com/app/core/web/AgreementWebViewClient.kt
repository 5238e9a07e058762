/*
 * Uses WebViewClient's default handling, adding no overrides.
 */
package com.app.core.web

import android.webkit.WebViewClient

class AgreementWebViewClient : WebViewClient()

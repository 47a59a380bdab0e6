/*
 * Shows a web page in Compose with one cached WebView per screen name. The AndroidView factory
 * configures the view's settings and clients, and update loads the state's URL. The view is
 * wrapped in a MutableContextWrapper, so the cached instance is pointed at the current context
 * while shown and back at the application context on dispose. WebsiteState supplies the URL,
 * optional POST body, headers and callbacks, and its isLoaded flag gates loading.
 */
package pl.dorlelor.square.ui.view.web

import android.content.MutableContextWrapper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewAssetLoader

@Composable
fun WebsiteScreen(
	state: WebsiteState,
	screenName: String,
	modifier: Modifier = Modifier
) {
	val context = LocalContext.current
	// A cached view survives leaving the screen, so re-entering shows the same page.
	val webView = WebViewCache.getWebView(screenName) ?: WebView(MutableContextWrapper(context)).also { WebViewCache.putWebView(screenName, it) }
	(webView.context as? MutableContextWrapper)?.baseContext = context
	val registryOwner = LocalActivityResultRegistryOwner.current
	val assetLoader = WebViewAssetLoader.Builder()
		.addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
		.build()

	// The factory first detaches the cached view from any earlier parent, because a View can have
	// only one parent.
	AndroidView(
		factory = {
			(webView.parent as? ViewGroup)?.removeView(webView)
			with(webView.settings) {
				domStorageEnabled = true
				javaScriptEnabled = true
				javaScriptCanOpenWindowsAutomatically = true
				// With multiple windows supported, links opening a new window reach onCreateWindow
				// in AppWebChromeClient instead of navigating in place.
				setSupportMultipleWindows(true)
				allowUniversalAccessFromFileURLs = false
			}
			webView.webViewClient = AppWebViewClient(
				assetLoader = assetLoader,
				onPageVisible = state.onPageVisible,
				onUrlLoad = state.onUrlLoad
			)
			webView.webChromeClient = AppWebChromeClient(
				registry = registryOwner?.activityResultRegistry,
				onTargetBlankUrl = state.onTargetBlankUrl,
				onPermission = state.onPermissionRequest
			)
			webView
		},
		modifier = modifier.fillMaxWidth(),
		update = {
			if (!state.isLoaded) {
				// isLoaded is set after the first load, so later updates don't reload; a non-null
				// postData is sent as the UTF-8 body of a POST.
				if (state.postData != null) {
					it.postUrl(state.url, state.postData.toByteArray())
				} else
					it.loadWebUrl(url = state.url, headers = state.additionalHeadersForMockApi)
				state.isLoaded = true
			}
		}
	)

	DisposableEffect(webView) {
		// Pointing the wrapper back at the application context stops the cached view from holding
		// this context; the chrome client is cleared because it holds the activity result
		// registry.
		onDispose {
			(webView.context as? MutableContextWrapper)?.baseContext = context.applicationContext
			webView.webChromeClient = null
		}
	}

	DisposableEffect(key1 = state.toString(), effect = {
		onDispose {
		}
	})
}

fun WebView.loadWebUrl(url: String, headers: Map<String, String>) {
	this.loadUrlIfChanged(
		url,
		headers
	)
}

/**
 * Non-empty headers always force a load; with no headers, the load is skipped when originalUrl
 * already equals url, e.g. a cached view returning to the same page.
 */
private fun WebView.loadUrlIfChanged(url: String, headers: Map<String, String>) {
	when {
		headers.isNotEmpty() -> loadUrl(url, headers)
		this.originalUrl != url -> loadUrl(url, headers)
	}
}

/*
 * Routes WebView chrome events to callbacks the caller supplies. A new-window request becomes a
 * URI passed to onTargetBlankUrl. Permission prompts go to onPermission. A file-chooser request
 * launches a one-off GetContent activity result, registered on the given registry, and its result
 * is handed back to the page.
 */
package pl.dorlelor.square.ui.view.web

import android.net.Uri
import android.os.Message
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import java.util.UUID
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler.RedirectDecision

@Suppress("OVERRIDE_DEPRECATION")
internal class AppWebChromeClient(
	private val registry: ActivityResultRegistry?,
	private val onTargetBlankUrl: (Uri?) -> RedirectDecision,
	private val onPermission: (permissionRequest: PermissionRequest) -> Unit
) : WebChromeClient() {

	override fun onCreateWindow(
		view: WebView?,
		isDialog: Boolean,
		isUserGesture: Boolean,
		resultMsg: Message?
	): Boolean {
		try {
			// The target URL is read from the hit-test result of the tapped element; if the view,
			// the result or its extra is missing, the callback gets null.
			val uri = view?.hitTestResult?.extra?.let { Uri.parse(it) }
			onTargetBlankUrl(uri)
		} catch (exception: Throwable) {
			SquareLogger.warn(exception)
		}
		// Returning false tells WebView that no window was created, whatever decision the callback
		// returned.
		return false
	}

	override fun onPermissionRequest(request: PermissionRequest?) {
		request?.let { onPermission(it) }
	}

	override fun onShowFileChooser(
		vw: WebView,
		filePathCallback: ValueCallback<Array<Uri>>,
		params: FileChooserParams?
	): Boolean {
		// Without a registry no picker can be launched, so returning false makes WebView treat the
		// chooser as not shown.
		registry ?: run {
			SquareLogger.critical("App couldn't display file picker")
			return false
		}
		// Declared before registration so the result lambda can capture the launcher and
		// unregister it when the result arrives.
		var launcher: ActivityResultLauncher<String>? = null
		// A random key gives each chooser request its own registration, so repeated requests don't
		// share a key.
		val nextLauncher = registry.register(
			UUID.randomUUID().toString(),
			ActivityResultContracts.GetContent()
		) { uri -> handleFileChooserResult(filePathCallback, launcher, uri) }
		launcher = nextLauncher
		nextLauncher.launch("*/*")
		return true
	}

	private fun handleFileChooserResult(
		filePathCallback: ValueCallback<Array<Uri>>,
		launcher: ActivityResultLauncher<String>?,
		uri: Uri?
	) {
		if (uri != null) {
			filePathCallback.onReceiveValue(arrayOf(uri))
		} else {
			// A cancelled pick still answers, with an empty array, so the pending chooser request
			// is completed.
			filePathCallback.onReceiveValue(emptyArray())
		}
		// Unregistering releases this request's one-off key after its single use.
		launcher?.unregister()
	}
}

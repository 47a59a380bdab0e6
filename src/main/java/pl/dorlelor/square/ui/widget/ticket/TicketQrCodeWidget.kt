/*
 * Shows a ticket's QR code, which a QrCodeRenderer produces and which is kept per TicketQrCode
 * receiver. A LaunchedEffect keyed on the receiver calls loadResult, and the Row reads the
 * renderer's result to pick a bitmap image, an HTML web view, or an empty spacer of matching
 * height. Both visible forms carry the QR label's test tag and report clicks by passing the
 * receiver's widget to onClick. The expanded flag enlarges the code and, for the web view, removes
 * the click overlay. TicketQrCodeWidget only forwards its arguments to the Widget extension.
 */
package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketQrCode
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.toDp
import pl.dorlelor.square.ui.view.qr.QrCodeRenderer
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.teldevo.webview.web.WebView
import pl.teldevo.webview.web.rememberWebViewStateWithHTMLData

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TicketQrCode.Widget(onClick: (Placeholder) -> Unit, expanded: Boolean = false) {

    // Keyed on the receiver, so a different TicketQrCode gets a fresh renderer instead of reusing
    // the previous result.
    val renderer = remember(this@Widget) {
        QrCodeRenderer(dispatcher = Dispatchers.Default)
    }

    // The image, the web view box and the placeholder spacer are all sized from this value.
    val barcodeSize = if (expanded) 275.dp else 166.dp

    // Keyed on the receiver, this runs when the widget enters composition and again whenever a
    // different receiver is given.
    LaunchedEffect(key1 = this@Widget) {
        renderer.loadResult(this@Widget)
    }

    Row(
        modifier = Modifier.padding(
            top = dimens.spacing.medium,
            bottom = dimens.spacing.large
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The branch below is chosen from the renderer's current result each time the row
        // composes.
        val value = renderer.resultState.value

        when (value) {
            is QrCodeRenderer.QrResult.BitmapResult -> {
                val sizeModifier = remember { Modifier.size(barcodeSize) }
                Image(
                    bitmap = (value as QrCodeRenderer.QrResult.BitmapResult).bitmap,
                    contentDescription = null,
                    modifier = sizeModifier
                        .withSemanticsTag(qrCode.label.testTag)
                        .clickable {
                            // A click reports the receiver's widget, not the QR image itself.
                            onClick(widget)
                        },
                    contentScale = ContentScale.FillWidth
                )
            }

            is QrCodeRenderer.QrResult.WebViewResult -> {
                // whitePaddingHeight comes from the screen density and is added to barcodeSize.
                // Modifier.size applies it to both dimensions, so this box is larger than the
                // bitmap case.
                val density = LocalContext.current.resources.displayMetrics.density
                val whitePaddingHeight = toDp(44f / density).dp
                val sizeModifier = remember { Modifier.size(barcodeSize + whitePaddingHeight) }
                Box(
                    modifier = sizeModifier
                        .withSemanticsTag(qrCode.label.testTag)
                ) {
                    val html = (value as QrCodeRenderer.QrResult.WebViewResult).webViewContent
                    WebView(
                        rememberWebViewStateWithHTMLData(html),
                        modifier = Modifier.fillMaxSize(),
                        captureBackPresses = false,
                        onCreated = WebViewConfigurer
                    )
                    // Transparent overlay that takes the clicks instead of the web view
                    if (expanded.not()) {
                        // When expanded, no overlay is drawn, the web view receives touches
                        // directly, and this branch reports no click.
                        Surface(
                            onClick = { onClick(widget) },
                            modifier = Modifier.fillMaxSize(),
                            color = Color.Transparent
                        ) { }
                    }
                }
            }

            else -> {
                // Any other result draws nothing but keeps the row's height at barcodeSize.
                Spacer(modifier = Modifier.height(barcodeSize))
            }
        }
    }
}

/**
 * The QR code of a ticket; isRefreshEnable shows it enlarged, as in the ticket's QR popup.
 */
@Composable
fun TicketQrCodeWidget(
    ticket: TicketQrCode,
    clickListener: (Placeholder) -> Unit,
    isRefreshEnable: Boolean = false,
) {
    ticket.Widget(clickListener, isRefreshEnable)
}

/**
 * Passed as onCreated to the web view: it turns off zoom and zoom controls, disables JavaScript
 * and keeps automatic image loading on.
 */
private val WebViewConfigurer: (android.webkit.WebView) -> Unit = {
    it.settings.apply {
        setSupportZoom(false)
        builtInZoomControls = false
        javaScriptEnabled = false
        loadsImagesAutomatically = true
    }
}

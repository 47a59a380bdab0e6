package pl.dorlelor.square.app.screen.pdf

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineDispatcher

@Composable
fun rememberPdfReaderState(
    pdfRenderer: PdfRenderer2,
    dispatcher: CoroutineDispatcher,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
): PdfReaderState {
    val density = LocalContext.current.resources.displayMetrics.densityDpi

    // remember is keyed on pdfRenderer, dispatcher, config and screen density, so a change of any
    // of them creates a new state.
    return remember(pdfRenderer, dispatcher, config, density) {
        PdfReaderState(
            config = config,
            dpi = density,
            dispatcher = dispatcher,
            pdfRenderer = pdfRenderer
        )
    }
}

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

    // remember has no keys, so later changes of pdfRenderer, dispatcher, config or screen density
    // keep the first state.
    return remember {
        PdfReaderState(
            config = config,
            dpi = density,
            dispatcher = dispatcher,
            pdfRenderer = pdfRenderer
        )
    }
}

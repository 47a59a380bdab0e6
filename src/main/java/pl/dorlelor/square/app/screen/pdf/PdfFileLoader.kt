/*
 * Opens a PDF file from a path and publishes the outcome in Compose state. The state is Initial
 * until load runs, becomes Loaded with an AndroidPdfDocument on success, and becomes Empty when no
 * descriptor is returned or any exception is thrown.
 */
package pl.dorlelor.square.app.screen.pdf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.runtime.mutableStateOf
import java.io.File

class PdfFileLoader {

    private val state = mutableStateOf<LoadState>(LoadState.Initial)

    fun load(path: String) {
        try {
            ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)?.let {
                state.value = LoadState.Loaded(
                    pdfRenderer = AndroidPdfDocument(
                        frameworkPdfRenderer = try {
                            // If the renderer cannot be built, the descriptor is closed before
                            // rethrowing, so the outer catch sets Empty with the file not left
                            // open.
                            PdfRenderer(it)
                        } catch (ex: Exception) {
                            it.close()
                            throw ex
                        }
                    )
                )
            } ?: run {
                state.value = LoadState.Empty
            }
        } catch (ex: Exception) {
            state.value = LoadState.Empty
        }
    }

    /**
     * Returns the MutableState itself, so composables reading its value recompose when load
     * changes it.
     */
    fun getState() = state

    sealed class LoadState {
        object Initial : LoadState()
        object Empty : LoadState()
        class Loaded(val pdfRenderer: PdfRenderer2): LoadState()
    }
}

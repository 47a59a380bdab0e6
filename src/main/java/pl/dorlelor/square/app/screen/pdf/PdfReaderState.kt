/*
 * Turns PDF pages into Compose images via a page cache over the renderer, built with the given
 * bitmap config and dpi. close shuts the renderer, then empties the cache.
 */
package pl.dorlelor.square.app.screen.pdf

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PdfReaderState(
    config: Bitmap.Config,
    dpi: Int,
    private val pdfRenderer: PdfRenderer2,
    private val dispatcher: CoroutineDispatcher
) {
    private val pageCache: PdfPageCache = PdfPageCache(
        pdfRenderer = pdfRenderer,
        config = config,
        dpi = dpi
    )
    private val renderMutex = Mutex()

    val pageCount get() = pdfRenderer.pageCount

    fun close() {
        pdfRenderer.close()
        pageCache.clear()
    }

    /**
     * Holding the mutex lets only one getPage and setCurrentPage pair run at a time, and the
     * current page is marked only after its bitmap is obtained.
     */
    suspend fun renderPage(page: Int): ImageBitmap = renderMutex.withLock {
        withContext(dispatcher) {
            pageCache.getPage(page).asImageBitmap().also {
                pageCache.setCurrentPage(page)
            }
        }
    }
}

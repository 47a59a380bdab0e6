/*
 * Renders PDF pages to bitmaps and keeps the pages within two of the current page in a SparseArray
 * keyed by page index. Construction pre-renders the first pages. setCurrentPage slides the
 * five-page window, evicting bitmaps that fall outside it and rendering missing neighbours.
 * getPage serves a cached bitmap or renders one on a miss without storing it.
 */
package pl.dorlelor.square.app.screen.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.SparseArray

class PdfPageCache(
    preloadCount: Int = 5,
    private val pdfRenderer: PdfRenderer2,
    private val config: Bitmap.Config,
    private val dpi: Int,
    private val bitmaps: SparseArray<Bitmap> = SparseArray()
) {

    private var currentPage: Int = 0

    /**
     * Half-width of the window: two pages on each side, five pages in all.
     */
    private val pageListRange = 2

    init {
        // With three pages and preloadCount 5 only pages 0, 1 and 2 are rendered.
        val pageLimit = if (pdfRenderer.pageCount < preloadCount) pdfRenderer.pageCount else preloadCount
        repeat(pageLimit) { page ->
            bitmaps.append(page, renderPage(page))
        }
    }

    fun getPage(page: Int): Bitmap = bitmaps[page] ?: renderPage(page)

    // Evicts pages that left the window around the previous page and pre-renders the neighbours of the new one.
    fun setCurrentPage(page: Int) {
        val range = pageRange(page)
        evictOutside(range)
        // Example: moving to page 0 of ten gives the range -2..2, so pages 1 and 2 are rendered if
        // missing while -2, -1 and 0 are skipped.
        range.forEach { index ->
            if (index != page
                && index in 0 until pdfRenderer.pageCount
                && bitmaps.indexOfKey(index) < 0) {
                bitmaps.append(index, renderPage(index))
            }
        }
        // Updated last because evictOutside compares against the window of the previous page.
        currentPage = page
    }

    private fun renderPage(index: Int): Bitmap =
        pdfRenderer.openPage(index).let { page ->
            val targetWidth = toPixels(page.width)
            // At dpi 160 a 612-point width gives 160*612/72 = 1360 by integer division, then times
            // 0.4 gives 544 pixels.
            val targetHeight = toPixels(page.height)
            val bitmap = createBitmap(
                width = targetWidth,
                height = targetHeight
            )
            page.render(bitmap, null, null, PdfRenderer2.PdfPage.RenderMode.DISPLAY)
            // The page is closed right after rendering so the next openPage call can succeed.
            page.close()
            bitmap
        }

    private fun createBitmap(
        width: Int,
        height: Int
    ) = Bitmap.createBitmap(width, height, config).also {
        // The bitmap is filled white before the page is drawn, so transparent areas of the page
        // show as white.
        Canvas(it).run {
            drawColor(Color.WHITE)
            drawBitmap(it, 0f, 0f, null)
        }
    }

    // Page sizes are given in points (1/72 inch).
    private fun toPixels(points: Int, scale: Float = 0.4f): Int = ((dpi * points) / 72 * scale).toInt()

    /**
     * Example: moving from page 3 (window 1..5) to page 5 (window 3..7) removes pages 1 and 2.
     */
    private fun evictOutside(range: IntProgression) = pageRange(currentPage)
        .filter {
            it !in range
        }
        .forEach {
            if (bitmaps[it] != null) {
                bitmaps.remove(it)
            }
        }

    private fun pageRange(currentPage: Int): IntProgression = (currentPage - pageListRange)..(currentPage + pageListRange)

    /**
     * Removes every cached bitmap; later getPage calls render pages again.
     */
    fun clear() = bitmaps.clear()

    companion object
}

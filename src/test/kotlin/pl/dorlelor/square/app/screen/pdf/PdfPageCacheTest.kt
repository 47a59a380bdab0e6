/*
 * Checks PdfPageCache against a fake PdfRenderer2 whose pages log each opened index. The log shows
 * which pages are preloaded when the cache is built, which are reopened after moving the current
 * page, and which come from the cache.
 */
package pl.dorlelor.square.app.screen.pdf

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PdfPageCacheTest {

    /**
     * Shared by both caches, so it is cleared before the second one is built.
     */
    private val opened = mutableListOf<Int>()

    /** A document of A4 pages (595 x 842 pt) that records which pages get rendered. */
    private fun document(pages: Int) = object : PdfRenderer2 {
        override fun getPageCount() = pages
        override fun close() = Unit
        override fun openPage(index: Int) = object : PdfRenderer2.PdfPage {
            init { opened += index }
            override fun getWidth() = 595
            override fun getHeight() = 842
            override fun render(bitmap: Bitmap, destClip: Rect?, transform: Matrix?, mode: PdfRenderer2.PdfPage.RenderMode) = Unit
            override fun close() = Unit
        }
    }

    @Test
    fun firstPagesArePreloadedAtViewerScaleAndPagesLeavingTheWindowAreDropped() {
        val short = PdfPageCache(pdfRenderer = document(3), config = Bitmap.Config.ARGB_8888, dpi = 160)
        assertEquals(listOf(0, 1, 2), opened)
        val page = short.getPage(1)
        assertSame(page, short.getPage(1))
        // Both sides shrink by about 0.89 at dpi 160.
        assertEquals(528 to 748, page.width to page.height)
        // Still 3: the repeated getPage rendered nothing.
        assertEquals(3, opened.size)

        opened.clear()
        val long = PdfPageCache(pdfRenderer = document(10), config = Bitmap.Config.ARGB_8888, dpi = 160)
        // Ten pages: only the first five are preloaded.
        assertEquals(listOf(0, 1, 2, 3, 4), opened)
        long.setCurrentPage(4)
        // Only 5 and 6 are opened; pages already held are not reopened.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 6), opened)
        val page4 = long.getPage(4)
        long.getPage(2)
        long.getPage(0)
        // Page 0 was dropped and rendered again; pages 2 and 4 stayed cached.
        assertEquals(listOf(2, 1, 1), listOf(0, 2, 4).map { p -> opened.count { it == p } })
        assertSame(page4, long.getPage(4))
    }
}

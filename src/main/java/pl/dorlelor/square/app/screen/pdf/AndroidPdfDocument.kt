/*
 * Adapts Android's framework PdfRenderer to the PdfRenderer2 interface. The page count is read
 * once at construction. openPage wraps each framework page in AndroidPdfPage, which forwards size,
 * rendering and closing, and close on the document closes the framework renderer.
 */
package pl.dorlelor.square.app.screen.pdf

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer

class AndroidPdfDocument(
    private val frameworkPdfRenderer: PdfRenderer
) : PdfRenderer2 {

    private val pages: Int = frameworkPdfRenderer.pageCount
    override fun getPageCount(): Int = pages

    override fun openPage(index: Int): PdfRenderer2.PdfPage = AndroidPdfPage(
        page = frameworkPdfRenderer.openPage(index)
    )

    override fun close() = frameworkPdfRenderer.close()

    class AndroidPdfPage(
        private val page: PdfRenderer.Page
    ) : PdfRenderer2.PdfPage {

        override fun getWidth(): Int = page.width

        override fun getHeight(): Int = page.height

        // Rect and matrix may be null and are passed through as given; the render mode is turned
        // into the framework's int through its value.
        override fun render(
            destination: Bitmap,
            rect: Rect?,
            matrix: Matrix?,
            renderMode: PdfRenderer2.PdfPage.RenderMode
        ) = page.render(destination, rect, matrix, renderMode.value)

        override fun close() = page.close()
    }
}

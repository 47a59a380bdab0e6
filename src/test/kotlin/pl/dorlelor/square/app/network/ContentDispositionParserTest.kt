/*
 * Checks that extractFileName reads a quoted filename even when other parameters come before it,
 * reads the value after filename*=UTF-8'' too, and returns null when the header has no filename.
 */
package pl.dorlelor.square.app.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ContentDispositionParserTest {

    @Test
    fun downloadedFileTakesTheQuotedNameOrNone() {
        assertEquals("wyciag 2024-03.pdf", ContentDispositionParser.extractFileName("attachment; filename=\"wyciag 2024-03.pdf\""))
        assertEquals("potwierdzenie.pdf", ContentDispositionParser.extractFileName("inline; size=100;filename=\"potwierdzenie.pdf\""))
        assertEquals("raport.pdf", ContentDispositionParser.extractFileName("attachment; filename*=UTF-8''raport.pdf"))
        assertNull(ContentDispositionParser.extractFileName("attachment"))
    }
}

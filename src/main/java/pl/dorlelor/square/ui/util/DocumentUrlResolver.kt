/*
 * Turns a document path into a URL by joining it to the base URL with exactly one slash.
 */
package pl.dorlelor.square.ui.util

import pl.dorlelor.square.app.common.domain.StaticDocumentPath

class DocumentUrlResolver(
    private val baseResourceUrl: String
) {
    fun resolve(path: StaticDocumentPath): String {
        val baseUrlTrimmed = baseResourceUrl.removeSuffix("/")
        val pathTrimmed = path.path.removePrefix("/")

        // Paths starting with "http" are returned without the base; otherwise "base/" and "/a.pdf"
        // give "base/a.pdf".
        return if (!pathTrimmed.startsWith("http")) "$baseUrlTrimmed/$pathTrimmed"
        else pathTrimmed
    }
}

package pl.dorlelor.square.app.feature.pdf

import pl.dorlelor.square.app.feature.file.domain.FileRequest

/**
 * Three ways to locate a PDF, by URL, by local path or by file id with a request type. Each one
 * carries the filename to show.
 */
sealed class PdfSource {
    abstract val filename: String

    class UrlSource(val url: String, override val filename: String) :
        PdfSource()

    class PathSource(val path: String, override val filename: String) :
        PdfSource()

    class FileIdSource(
        val id: String,
        override val filename: String,
        val type: FileRequest.FileRequestType
    ) : PdfSource()

    companion object {
        fun fromPathOrUrl(pathOrUrl: String, filename: String? = null): PdfSource {
            // Without an explicit name, take the last path segment ending in ".pdf", else the whole input
            val finalFilename = filename ?: pathOrUrl.split("/").lastOrNull { it.endsWith(".pdf", ignoreCase = true) } ?: pathOrUrl
            // Any input starting with an "http://" or "https://" scheme becomes a UrlSource. For example, "docs/a.pdf"
            // becomes a PathSource named "a.pdf".
            return if (pathOrUrl.startsWith("http://", ignoreCase = true) || pathOrUrl.startsWith("https://", ignoreCase = true)) UrlSource(pathOrUrl, finalFilename)
            else PathSource(pathOrUrl, finalFilename)
        }
    }
}

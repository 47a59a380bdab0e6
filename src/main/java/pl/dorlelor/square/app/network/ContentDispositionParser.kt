/*
 * Returns the first quoted value in the first ';'-part of a Content-Disposition header that
 * contains "filename", with double quotes removed, or null when nothing there is quoted.
 */
package pl.dorlelor.square.app.network

object ContentDispositionParser {
    fun extractFileName(header: String): String? {
        // parse filename from the Content-Disposition header
        val regex = """(["'])(?:(?=(\\?))\2.)*?\1""".toRegex()
        val fileName: String = header
            .split(";")
            .firstOrNull { it.contains("filename") } ?: ""

        // The extended form gets quotes added: filename*=UTF-8''a%20b.pdf becomes
        // filename*="a%20b.pdf" and is returned as a%20b.pdf, not percent-decoded.
        val preparedFileName =
            if (fileName.contains("=utf-8''", ignoreCase = true)) {
                fileName.replace("=UTF-8''", "=\"").replace("=utf-8''", "=\"")
                    .trim() + "\""
            } else {
                fileName
            }
        val matchResult = regex.find(preparedFileName)
        val extractedFileName = matchResult?.value
        return extractedFileName?.replace("\"", "")
    }
}

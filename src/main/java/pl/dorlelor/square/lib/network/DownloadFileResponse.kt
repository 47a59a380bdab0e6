/*
 * Describes a downloaded file's HTTP status, headers and path, with helpers for checking the
 * status.
 */
package pl.dorlelor.square.lib.network

import pl.dorlelor.square.lib.FilePath

data class DownloadFileResponse(
    val httpCode: Int,
    val headers: Map<String, String>,
    val filePath: FilePath
) {

    val isNotModified get() = httpCode == 304

    val isSuccessful get() = httpCode in 200..299
}

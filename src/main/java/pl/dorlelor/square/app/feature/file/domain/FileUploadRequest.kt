/*
 * Serializable body for a file upload: a hash, a file name and content, all strings.
 */
package pl.dorlelor.square.app.feature.file.domain

import kotlinx.serialization.Serializable

@Serializable
data class FileUploadRequest(
    val hash: String,
    val filename: String,
    val content: String
)

/*
 * Selects the versions of the opened document and splits them by kind. It finds the entry whose
 * file URL equals documentVersion's, takes that entry's file name, keeps every entry with the same
 * name, and groups them into current, future and archival lists.
 */
package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.feature.document.domain.Document2
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse.PermanentStorageDocument

internal object DocumentVersionGrouper {

    fun groupVersions(
        details: DocumentDetailsResponse,
        documentVersion: Document2,
    ): Triple<List<PermanentStorageDocument>?, List<PermanentStorageDocument>?, List<PermanentStorageDocument>?> {
        // When no file URL matches, the name is null, so the filter keeps only entries whose
        // fileName is null.
        val scrollToItem = details.documents
            .find { it.fileUrl == documentVersion.fileUrl }
            ?.fileName

        val (currentVersion, futureVersion, archivalVersion) = details.documents
            .filter { it.fileName == scrollToItem }
            .groupBy { it.version }
            .let {
                // A kind with no entries yields null rather than an empty list, because the map
                // has no key for it.
                Triple(
                    first = it[PermanentStorageDocument.Version.CURRENT],
                    second = it[PermanentStorageDocument.Version.FUTURE],
                    third = it[PermanentStorageDocument.Version.ARCHIVAL],
                )
            }

        return Triple(currentVersion, futureVersion, archivalVersion)
    }
}

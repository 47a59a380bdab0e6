/*
 * Implements PdfRepository over two injected collaborators: DocumentApi serves every network call
 * and SecureStorage stores received bytes. Most methods pass their argument to one API call and
 * return its result unchanged. downloadFile adds a title taken from the returned path, and savePdf
 * turns the storage callback into a suspending result. No state is kept between calls, so the
 * methods can be called in any order.
 */
package pl.dorlelor.square.app.feature.pdf.repository

import pl.dorlelor.square.app.api.DocumentApi
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.file.domain.FileResponse
import pl.dorlelor.square.app.feature.file.domain.FileUploadRequest
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.storage.SecureStorage
import unnamed.safeUrlDecode

class PdfRepositoryImpl(
    private val fileApi: DocumentApi,
    private val fileSystem: SecureStorage
) : PdfRepository {

    override suspend fun openPdf(source: PdfSource) = fileApi.requestPdf(source)

    override suspend fun uploadPdf(request: FileUploadRequest) = fileApi.uploadFile(request)

    /**
     * For a path "files/7/report.pdf" the title comes from "report.pdf". A path with no slash is
     * used whole, and one ending in a slash leaves an empty segment.
     */
    override suspend fun downloadFile(request: FileRequest): PdfInfo {
        val response: FilePath = fileApi.downloadFile(request)
        // The title is the URL-decoded last segment of the file path
        val title: String = response.path.substringAfterLast("/").safeUrlDecode()

        return PdfInfo(
            title = title,
            file = response
        )
    }

    // DocumentApi's names are crossed: deleteFile fetches the file at a path (a cached GET) and
    // fetchFileInfo deletes an uploaded attachment by its id.
    override suspend fun fetchPdfUrl(id: String) = fileApi.deleteFile(id)

    override suspend fun deletePdf(id: String) {
        fileApi.fetchFileInfo(id)
    }

    override suspend fun exportHistoryPdf(request: TransactionHistoryRequest): FilePath {
        return fileApi.fetchTransactionHistory(request)
    }

    /**
     * Writes the response bytes to CACHE storage under the response's fileName; the FilePath that
     * awaitCallback yields from the storage callback becomes the result.
     */
    override suspend fun savePdf(fileResponse: FileResponse): FilePath {
        return awaitCallback { callback ->
            fileSystem.save(
                StorageType.CACHE,
                fileResponse.fileName,
                fileResponse.fileData,
                callback
            )
        }
    }
}

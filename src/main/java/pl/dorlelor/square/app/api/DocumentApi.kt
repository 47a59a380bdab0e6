/*
 * Each call suspends, so it must run in a coroutine. Download, delete and transaction history each
 * yield a FilePath, while fetchFileInfo returns nothing.
 */
package pl.dorlelor.square.app.api

import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.file.domain.FileUploadRequest
import pl.dorlelor.square.app.feature.file.domain.FileUploadResponse
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.lib.FilePath

/**
 * Suspending document calls.
 */
interface DocumentApi {
    suspend fun requestPdf(pdfSource: PdfSource): PdfInfo

    /**
     * The request is nullable; what a null request leads to is up to the implementation.
     */
    suspend fun uploadFile(fileUploadRequest: FileUploadRequest?): FileUploadResponse

    /**
     * Also nullable, like the upload request.
     */
    suspend fun downloadFile(fileRequest: FileRequest?): FilePath

    suspend fun deleteFile(fileId: String): FilePath

    suspend fun fetchFileInfo(fileId: String)

    suspend fun fetchTransactionHistory(transactionHistoryRequest: TransactionHistoryRequest?): FilePath
}

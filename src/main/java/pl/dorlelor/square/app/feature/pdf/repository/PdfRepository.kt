/*
 * Contract for PDF and file work: opening a PdfSource or downloading a FileRequest yields a
 * PdfInfo, while URL, export and save calls yield a bare FilePath.
 */
package pl.dorlelor.square.app.feature.pdf.repository

import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.file.domain.FileResponse
import pl.dorlelor.square.app.feature.file.domain.FileUploadRequest
import pl.dorlelor.square.app.feature.file.domain.FileUploadResponse
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.lib.FilePath

/**
 * Suspending file and PDF calls.
 */
interface PdfRepository {
    suspend fun openPdf(source: PdfSource): PdfInfo

    /**
     * Unlike the other calls, it returns the upload's own response rather than a file.
     */
    suspend fun uploadPdf(request: FileUploadRequest): FileUploadResponse

    suspend fun downloadFile(request: FileRequest): PdfInfo

    /**
     * fetchPdfUrl and deletePdf both address a stored file by its id.
     */
    suspend fun fetchPdfUrl(id: String): FilePath

    suspend fun deletePdf(id: String)

    /**
     * Gives back only a FilePath, without the title a PdfInfo carries.
     */
    suspend fun exportHistoryPdf(request: TransactionHistoryRequest): FilePath

    suspend fun savePdf(fileResponse: FileResponse): FilePath
}

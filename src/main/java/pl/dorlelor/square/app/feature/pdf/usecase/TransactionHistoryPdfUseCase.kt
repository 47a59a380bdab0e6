/*
 * Exports a transaction history as a PDF through the repository and wraps the returned FilePath in
 * PdfInfo. Unlike downloadFile, the title is the whole path, undecoded, not its last segment.
 */
package pl.dorlelor.square.app.feature.pdf.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository
import pl.dorlelor.square.lib.FilePath

class TransactionHistoryPdfUseCase(
    private val request: TransactionHistoryRequest,
    private val fileRepository: PdfRepository
) : NoArgUseCase<PdfInfo> {

    override suspend operator fun invoke(): PdfInfo {
        val response: FilePath = fileRepository.exportHistoryPdf(request)
        return PdfInfo(
            title = response.path,
            file = response
        )
    }
}

/*
 * Holds one PdfSource fixed at construction; each invoke forwards it to openPdf, which in
 * PdfRepositoryImpl goes straight to DocumentApi.requestPdf with no local title or path handling.
 */
package pl.dorlelor.square.app.feature.pdf.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository

class PdfRequestUseCase(
    private val request: PdfSource,
    private val fileRepository: PdfRepository
) : NoArgUseCase<PdfInfo> {

    /**
     * Opens the source through the repository and returns its PdfInfo.
     */
    override suspend operator fun invoke(): PdfInfo {
        return fileRepository.openPdf(
            source = request
        )
    }
}

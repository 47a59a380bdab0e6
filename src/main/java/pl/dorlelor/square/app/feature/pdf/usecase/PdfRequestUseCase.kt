package pl.dorlelor.square.app.feature.pdf.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository

class PdfRequestUseCase(
    private val request: PdfSource,
    private val fileRepository: PdfRepository
) : NoArgUseCase<Any> {

    /**
     * The result is exposed as Any, so callers cannot rely on it being a PdfInfo and must check
     * its type.
     */
    override suspend operator fun invoke(): Any {
        return fileRepository.openPdf(
            source = request
        )
    }
}

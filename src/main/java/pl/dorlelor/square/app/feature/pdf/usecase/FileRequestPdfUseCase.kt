/*
 * Fixes one FileRequest at construction and, on each invocation, downloads it through the
 * repository, returning the PdfInfo whose title the repository derives from the downloaded path.
 */
package pl.dorlelor.square.app.feature.pdf.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository

class FileRequestPdfUseCase(
    private val fileRequest: FileRequest,
    private val fileRepository: PdfRepository
) : NoArgUseCase<PdfInfo> {

    override suspend operator fun invoke(): PdfInfo {
        return fileRepository.downloadFile(fileRequest)
    }
}

/*
 * Unlike FileRequestPdfUseCase, takes the FileRequest per call through execute rather than at
 * construction, and returns the PdfInfo built by the repository's downloadFile.
 */
package pl.dorlelor.square.app.feature.pdf.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository

class PdfFileUseCase(
    private val fileRepository: PdfRepository
) : ParamSuspendUseCase<FileRequest, PdfInfo> {

    override suspend fun execute(param: FileRequest): PdfInfo {
        return fileRepository.downloadFile(param)
    }
}

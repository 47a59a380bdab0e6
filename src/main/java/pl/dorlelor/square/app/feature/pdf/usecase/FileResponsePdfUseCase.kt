/*
 * Turns an already received FileResponse into PdfInfo by saving its bytes to cache storage through
 * the repository. The title is the response's fileName, not the saved path, and each invoke saves
 * the data again.
 */
package pl.dorlelor.square.app.feature.pdf.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.file.domain.FileResponse
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository
import pl.dorlelor.square.lib.FilePath

class FileResponsePdfUseCase(
    private val fileResponse: FileResponse,
    private val fileRepository: PdfRepository
) : NoArgUseCase<PdfInfo> {

    override suspend operator fun invoke(): PdfInfo {
        val path: String = fileResponse.fileName
        val file: FilePath = fileRepository.savePdf(fileResponse)

        return PdfInfo(
            title = path,
            file = file
        )
    }
}

/*
 * Backs the parking details screen, using either a parking history item or a parking summary as
 * its source. parkingSession maps whichever source is set into DetailsSections inside a
 * GuardedTask. createPresenter turns the confirmation click into an OpenPdfFile action, whose PDF
 * request wraps that same source. Every other interaction falls back to closing the screen.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.details

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.app.feature.parking.repository.ParkingDataSource
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * Private, so that callers use the two public constructors. Each of those sets exactly one of
 * historyItem and summary.
 */
class ParkingDetailsPresenter private constructor(
    private val pdfPresentationFactory: PdfPresentationFactory,
    private val repository: ParkingDataSource,
    private val historyItem: ParkingHistoryResponse.ParkingHistoryItem?,
    private val summary: ParkingParkingSummaryResponse?,
    private val parkingId: String?
): BasePresentation(), HistoryDetailsScreen {

    constructor(
        pdfReaderPresentationFactory: PdfPresentationFactory,
        repository: ParkingDataSource,
        historyItem: ParkingHistoryResponse.ParkingHistoryItem
    ): this(pdfReaderPresentationFactory, repository, historyItem, null, null)

    constructor(
        pdfReaderPresentationFactory: PdfPresentationFactory,
        repository: ParkingDataSource,
        summary: ParkingParkingSummaryResponse
    ): this(pdfReaderPresentationFactory, repository, null, summary, null)

    override val summaryWidget: RichText
        get() = Translations.ParkingTranslations.historyDetails.detailsTitle()

    /**
     * Each read creates a new GuardedTask that wraps the mapping lambda.
     */
    override val parkingSession: GuardedTask
        get() = GuardedTask {
            // historyItem is checked first. The summary mapper is only used when no history item
            // was given.
            when {
                historyItem != null -> ParkingHistoryItemMapper.map(historyItem)
                summary != null -> ParkingSummaryMapper.map(summary)
                else -> ParkingSummaryMapper.map(repository.stopParking(parkingId!!) as ParkingParkingSummaryResponse)
            }
        }

    /**
     * Only ConfirmAction opens a PDF. Anything else goes to handleUnhandledInteraction, with
     * CloseAction as its fallback result.
     */
    override fun createPresenter(entity: Placeholder): DetailsAction = when(entity) {
        is DetailsNavigation.ConfirmAction -> DetailsAction.OpenPdfFile(createPdfPresentation())
        else -> entity.handleUnhandledInteraction { DetailsAction.CloseAction }
    }

    private fun createPdfPresentation(): PdfView {
        // Uses the same precedence as parkingSession. When historyItem is null, summary must be
        // set, as the summary constructor ensures.
        val fileRequest = if (historyItem != null) {
            FileRequest(FileRequest.FileRequestType.PARKING, listOf(historyItem))
        } else {
            FileRequest(FileRequest.FileRequestType.PARKING, listOf(summary!!))
        }

        return pdfPresentationFactory.createPdfReaderFromDataPresentation(fileRequest)
    }
}

/*
 * Presents the extend screen for one deposit. It builds the title and content once from the
 * details and turns tapped items into actions: the confirm request opens a deposit recreation
 * screen for EXTEND, and the interest table link opens a PDF reader.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.extend

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

internal class DepositExtendPresenter(
    private val detail: DepositDetails,
    private val presentationFactory: AppComponent,
) : BasePresentation(), DepositExtendScreen {

    /**
     * The title and content are computed once at construction, so each call to getPicker and
     * getDetails returns the same objects.
     */
    private val title = createPlainText(detail.nameOrProduct)
    private val content = DepositExtendMapper.map(detail)

    /**
     * The recreation screen receives the title from getPicker, the EXTEND action and the same
     * details. Any other entity yields Idle.
     */
    override fun createEditor(entity: Placeholder): DepositExtendAction {
        return when (entity) {
            is DepositInfoAction.ShowInterestTableRequest -> DepositExtendAction.ShowPresentation(
                presentation = presentationFactory.createDepositRecreation(
                    getPicker(),
                    DepositAction.EXTEND,
                    detail
                ),
            )

            is DepositInfoAction.ShowInterestTable -> DepositExtendAction.ShowPdf(
                presentation = presentationFactory.createPdfReaderFromDataPresentation(
                    PdfSource.fromPathOrUrl(
                        entity.pdfPath
                    )
                ),
            )

            else -> DepositExtendAction.Idle
        }
    }

    override fun getPicker(): RichText = title

    override fun getDetails(): DepositExtendContent = content
}

/*
 * Drives the credit schedule screen: the toolbar title comes from translations, the content is a
 * task that fetches the installments for the credit's account and hands them to ScheduleMapper,
 * and labels sent back to createPresenter choose between opening the schedule PDF and doing
 * nothing.
 */
package pl.dorlelor.square.app.feature.credit.presentation.schedule

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.domain.CreditScheduleResponse
import pl.dorlelor.square.app.feature.credit.repository.CreditRepository
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class CreditSchedulePresenter(
    private val creditDetails: CreditDetails,
    private val creditRepository: CreditRepository,
    private val presentationFactory: ValueSupplier<AppComponent>
) : BasePresentation(), ScheduleContract {

    /**
     * Builds a new PDF reader on each call, asking for the CREDIT_SCHEDULE file of this one
     * credit.
     */
    private fun openSchedulePdf() = ScheduleAction.OpenPdf(
        presentationFactory.get().createPdfReaderPresentation(
            FileRequest(
                FileRequest.FileRequestType.CREDIT_SCHEDULE,
                listOf(creditDetails),
            ),
            null
        )
    )

    override fun createPresenter(entity: Placeholder): ScheduleAction {
        // Only ScheduleLabel.Unspecified, the action ScheduleMapper puts on the download button,
        // opens the PDF; any other label yields Idle.
        return when (entity) {
            is ScheduleLabel.Unspecified -> openSchedulePdf()
            else -> ScheduleAction.Idle
        }
    }

    override fun getToolbar(): RichText {
        return Translations.CreditsTranslations.credits.screenTitle
    }

    override fun getContent(): GuardedTask {
        return GuardedTask {
            // The fetch must return a CreditScheduleResponse here; any other result makes the as
            // cast throw ClassCastException inside the task.
            val list = (creditRepository.fetchCreditDetails(creditDetails.accountName) as CreditScheduleResponse).installments
            ScheduleMapper.buildScreen(creditDetails, list)
        }
    }
}

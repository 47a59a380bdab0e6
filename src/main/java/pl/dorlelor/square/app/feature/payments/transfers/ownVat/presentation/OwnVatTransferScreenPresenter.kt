/*
 * Drives the own VAT transfer screen. getAmount builds an OwnVatPresenter from the skeleton use
 * case and the optional entry parameters, stores it, and returns its widgets. getRecipient and
 * getDatePicker then work through that stored presenter. getRecipient asks it to check the
 * transfer and wraps the resulting summary presenter as a result. Refresh requests and the domain
 * result both go through the shared RefreshListener.
 */
package pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.usecase.ownVat.OwnVatTransfer
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * ExternalPresenterFactory members come from orderProductDecorator through Kotlin class
 * delegation, so only the view and action methods are written here.
 */
class OwnVatTransferScreenPresenter(
    private val ownVatParams: OwnVatTransferPresenter?,
    private val skeletonUseCase: NoArgUseCase<*>,
    private val transferInfoUseCase: ParamSuspendUseCase<TransferInfoParams, TransferInfo>,
    private val ownTransferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val dateTimeProvider: DateTimeProvider,
    private val summaryFactory: (OwnVatTransferSummary) -> SummaryPresenter,
    private val presentationRefresher: RefreshListener,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val offerRepository: ProposalHubRepository,
    private val context: Context
) :
    BasePresentation(),
    OwnVatTransferView,
    ExternalPresenterFactory by orderProductDecorator,
    ActionPresentation {

    /**
     * Only forwards the new entry values to the refresher; the stored ownVatPresenter is left as
     * it is.
     */
    fun refreshWith(params: OwnVatTransferEntryModel) = presentationRefresher.onRefresh(params)
    /**
     * Set only by getAmount. Until it runs, getRecipient and datePicker fail, because
     * requireNotNull throws IllegalArgumentException.
     */
    private var ownVatPresenter: OwnVatPresenter? = null

    override fun getRecipient(): GuardedTask =
        GuardedTask {
            // checkTransfer yields an OwnVatTransferSummary, summaryFactory turns it into a
            // SummaryPresenter, and that presenter is wrapped as a SummaryStateResult inside an
            // ExchangeResult.
            requireNotNull(ownVatPresenter)
                .checkTransfer()
                .let(summaryFactory)
                .let { SummaryPresentationResult.ExchangeResult(CurrencyFlowResult.SummaryStateResult(it)) }
        }

    /**
     * Each call builds a fresh OwnVatPresenter and replaces the stored one, so later getRecipient
     * and getDatePicker calls act on the newest instance.
     */
    override fun getAmount(): GuardedTask =
        GuardedTask {
            skeletonUseCase()
                .let {
                    // With as?, null or any other OwnVatTransferPresenter implementation arrives
                    // as null. The use-case result is cast with as, which throws
                    // ClassCastException unless it is an OwnVatTransfer.
                    OwnVatPresenter(
                        ownVatParams as? OwnVatTransferEntryModel,
                        it as OwnVatTransfer,
                        lifecycle,
                        dateTimeProvider,
                        transferInfoUseCase,
                        ownTransferValidateUseCase,
                        offerRepository
                    )
                }
                .apply { ownVatPresenter = this }
                .widgets
        }

    override fun getDatePicker(): DatePickerView
        = requireNotNull(ownVatPresenter).createDatePicker()

    /**
     * Reads domainResult from the same RefreshListener that refreshWith notifies.
     */
    override fun getDomainResult(): StateHolder<*>
        = presentationRefresher.domainResult
}

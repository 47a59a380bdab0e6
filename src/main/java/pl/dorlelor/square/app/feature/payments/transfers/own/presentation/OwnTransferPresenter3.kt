/*
 * Drives the own-transfer flow as a series of step requests: the header, the amount form, the
 * recipient authorization result and two pickers. The amount step builds an OwnTransferPresenter2
 * from the skeleton use case's params and keeps it in presenter. The recipient step and both
 * pickers read that stored presenter, so getAmount must run first or requireNotNull throws
 * IllegalArgumentException. Offer resolution and screen presenters go to orderProductDecorator,
 * while entry params and the domain result go through presentationRefresher.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferParams
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.transfer.OwnTransferTranslations
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

/**
 * Most use cases go unchanged into the OwnTransferPresenter2 built in getAmount. skeletonUseCase
 * instead supplies that presenter's args, and presentationFactory supplies the component used in
 * getRecipient.
 */
internal class OwnTransferPresenter3(
    private val transferParams: OwnTransferPresenter?,
    private val presentationFactory: ValueSupplier<*>,
    private val skeletonUseCase: NoArgUseCase<*>,
    private val transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val ownTransferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    private val dateTimeProvider: DateTimeProvider,
    private val presentationRefresher: RefreshListener,
    private val offerRepository: ProposalHubRepository,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val instantOnboardingItem: InstantOnboardingItem?,
) : BasePresentation(),
    OwnTransferView,
    ExternalPresenterFactory by orderProductDecorator,
    ActionPresentation {

    // Created when the amount step loads; the later steps require it.
    private var presenter: OwnTransferPresenter2? = null
    /**
     * Built once when the presenter is created, from the translations instance at that moment, and
     * returned unchanged by every getHeader call.
     */
    private val titleWidget: RichText = Translations.TransferTranslations.instance.ownTransfer()
        .header()

    /**
     * Forwards explicitly to the same object the class delegation uses, so the result matches the
     * delegated one.
     */
    override suspend fun resolveOffer(type: OfferType) =
        orderProductDecorator.resolveOffer(type)

    /**
     * Entry params are not kept here; they go to the refresher, which getDomainResult also reads
     * from.
     */
    fun dispatchParams(params: OwnTransferEntryModel) {
        presentationRefresher.onRefresh(params)
    }

    override fun getHeader() = titleWidget

    /**
     * Each call builds a new OwnTransferPresenter2 and replaces the stored one, so later steps
     * work with the presenter from the most recent call.
     */
    override fun getAmount() = GuardedTask {
        // The skeleton result is cast, not checked: anything other than OwnTransferParams throws
        // ClassCastException.
        val args = skeletonUseCase.execute() as OwnTransferParams
        // Null unless transferParams is also an OwnTransferEntryModel, in which case
        // OwnTransferPresenter2 receives a null input.
        val input = transferParams as? OwnTransferEntryModel
        val newPresenter = OwnTransferPresenter2(
            input = input,
            args = args,
            lifecycle = lifecycle,
            dateTimeProvider = dateTimeProvider,
            transferInfoUseCase = transferInfoUseCase,
            ownTransferValidateUseCase = ownTransferValidateUseCase,
            sendInstantOnboardingUseCase = sendInstantOnboardingUserBehaviourUseCase,
            offerRepository = offerRepository,
            instantOnboardingItem = instantOnboardingItem
        )
        // Stored before the form is returned, so recipient and picker calls made after this point
        // find it.
        presenter = newPresenter
        newPresenter.getForm()
    }

    override fun getRecipient() = GuardedTask {
        // Fails if getAmount has not yet stored a presenter.
        val currentPresenter = requireNotNull(presenter)
        // The request built from the current form feeds authorization, and presentationFactory's
        // value must be an AppComponent or the cast below throws.
        val requestBody = currentPresenter.checkTransfer()
        SummaryPresentationResult.ExchangeResult(
            transaction = CurrencyFlowResult.SummaryStateResult(
                (presentationFactory.get() as AppComponent).ownTransferAuthorization(requestBody)
            )
        )
    }

    /**
     * The date picker comes from the stored presenter and throws the same way before getAmount
     * runs.
     */
    override fun getDatePicker() = requireNotNull(presenter).createDatePicker()
    override fun getDomainResult() = presentationRefresher.getDomainResult()
    /**
     * The recipient picker is the stored presenter's currency picker, so it too requires getAmount
     * to have run.
     */
    override fun getRecipientPicker() =
        requireNotNull(presenter).getCurrencyPicker()

    /**
     * Forwards explicitly to the same object the class delegation uses.
     */
    override fun createScreenPresenter(id: Placeholder) =
        orderProductDecorator.createScreenPresenter(id)

    // The own transfer screen's header (transfer.own title, "Własny"), under the path the header reads it by. Kept
    // in the class: the own transfer chain reads transfer.own under the same name as a property.
    private fun Translations.TransferTranslations.ownTransfer(): OwnTransferTranslations = own

    private fun OwnTransferTranslations.header(): RichText = title
}

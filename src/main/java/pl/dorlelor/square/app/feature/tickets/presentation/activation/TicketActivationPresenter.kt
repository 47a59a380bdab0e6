/*
 * Presenter for activating tickets or changing the account tickets use. proceed loads shortcuts
 * and products, and asks for offers only when there are no products. It then publishes a new
 * ActivationState into stateFlow and returns that state's mapper. navigate turns agreement
 * entities into navigation. Dismiss leads to an authorization task that reads the picker selection
 * from stateFlow, so it depends on proceed having completed.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.activation

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.tickets.repository.TicketRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class TicketActivationPresenter(
    private val pickAccountType: PickAccountType,
    private val entityId: String?,
    private val offerRepository: ProposalHubRepository,
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val getShortcutListRepository: ShortcutsRepository,
    private val ticketsRepository: TicketRepository,
    private val changeAccountTicketsUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: (FeatureAction) -> ProcessResultMapper,
    private val presentationFactory: ValueSupplier<Any>,
) :
    BasePresentation(), AgreementPresenter {

    /**
     * ShowDocument and OfferProposal cast presentationFactory's value to different types:
     * PdfPresentationFactory and AppComponent. Any entity not listed here navigates Back.
     */
    override fun navigate(entity: Placeholder): AgreementNavigation = when (entity) {
        is AgreementAction.Dismiss -> AgreementNavigation.Proceed(buildAuthorizationAction())
        is AgreementAction.ShowDocument -> AgreementNavigation.ShowPdf(
            (presentationFactory.get() as PdfPresentationFactory).createPdfReaderFromDataPresentation(entity.document),
        )

        is AgreementAction.Idle -> AgreementNavigation.Close
        is OfferProposal -> AgreementNavigation.ShowExternal(
            (presentationFactory.get() as AppComponent).createExternalPresentation(
                ExternalServicePresentationModel(
                    entity as ProposalHubItem,
                ),
            ),
        )

        else -> AgreementNavigation.Back
    }

    /**
     * The header is chosen once, at construction, from pickAccountType.
     */
    private val headerWidget: RichText = when (pickAccountType) {
        PickAccountType.ACTIVATION -> Translations.TicketsTranslations.activation().form().header()
        PickAccountType.CHANGE_ACCOUNT -> Translations.TicketsTranslations.changeAccount().screen().form().header()
    }

    /**
     * This stays null until proceed finishes. Each later run of proceed replaces the whole state
     * with a new one.
     */
    val stateFlow = MutableStateFlow<ActivationState?>(null)

    override fun text() = headerWidget

    override fun proceed() =
        GuardedTask {
            val shortcuts = getShortcutListRepository.fetchShortcuts(ShortcutsRepository.ShortcutSection.DASHBOARD)
            val products = productListingRepository.loadNotices().products.toMutableList()
            // The offer is only looked up when there is no product to pick
            val offerDetails = if (products.isNotEmpty()) {
                // With empty tabs, findVasTicketsProposal yields null, so the state gets no offer
                // proposal.
                OfferDetails(tabs = emptyList())
            } else {
                offerRepository.countOffers(OfferType.VAS_TICKETS)
            }

            stateFlow.value =
                ActivationState(
                    pickAccountType,
                    lifecycle,
                    products,
                    findVasTicketsProposal(offerDetails),
                    shortcuts,
                    entityId,
                )

            // The mapper returned here is the one from the state that was just assigned.
            stateFlow.value!!.mapper
        }

    private fun buildAuthorizationAction() =
        GuardedTask {
            // This throws IllegalArgumentException inside the GuardedTask if there is no state
            // yet, nothing is selected, or the selected product has a null accountName.
            val accountName = requireNotNull(
                (stateFlow.value?.pickerHolder?.pickerState?.selectedItem?.value as BaseProduct?)?.accountName,
            )

            val result = when (pickAccountType) {
                PickAccountType.ACTIVATION -> {
                    val response = ticketsRepository.fetchTicketDetails(accountName)
                    // Without a state, shortcuts are reported as not requested.
                    val withShortcuts = stateFlow.value?.isChecked() ?: false
                    authorizationResultFactory(FeatureAction.ShortcutAction.Shortcut2(withShortcuts)).mapResult(response as ConfirmationResult)
                }

                PickAccountType.CHANGE_ACCOUNT -> {
                    // markTicketSeen is wrapped in a lambda, so it runs only when
                    // changeAccountTicketsUseCase executes the operation.
                    val operation = ExecuteOperationUseCaseParams(FeatureAction.TicketAction.Open) {
                        ticketsRepository.markTicketSeen(accountName) as ConfirmationResult
                    }
                    val response = changeAccountTicketsUseCase.execute(operation)
                    authorizationResultFactory(FeatureAction.TicketAction.Open).mapResult(response)
                }
            }

            // Both branches end in Authorized. A failure before this point surfaces through the
            // GuardedTask instead.
            AgreementPresenter.AgreementPresenterOutcome.Authorized(result)
        }

    /**
     * Returns the first proposal of the first VAS_TICKETS_ROR tab, flattened across its sections
     * in order. For example, sections [[p1, p2], [p3]] yield p1. The result is null if there is no
     * such tab or every section is empty.
     */
    private fun findVasTicketsProposal(offerDetails: OfferDetails) = offerDetails.tabs
        .find { it.type == OfferTabType.VAS_TICKETS_ROR }
        ?.sections
        ?.map { it.proposals }
        ?.flatten()
        ?.firstOrNull()

    /**
     * ACTIVATION fetches ticket details and passes the checkbox flag. CHANGE_ACCOUNT marks the
     * ticket seen through the use case.
     */
    enum class PickAccountType {
        ACTIVATION,
        CHANGE_ACCOUNT,
    }
}

/*
 * Backs the insurance list screen. The summary is mapped once, at construction, into the model
 * that getSchedule returns. Each ListAction that createContent receives is turned into an
 * InsuranceListAction; Buy, Close and Back also send a user behaviour event first. Details and buy
 * actions build the next screen's presentation through the factory, while Close and Refresh read a
 * phone number or a web address from the translations. In init, expanding the insurances accordion
 * is wired to the same handling as a Back action.
 */
package pl.dorlelor.square.app.feature.insurance.presentation

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.insurance.domain.InsurancesSummary
import pl.dorlelor.square.app.feature.insurance.list.InsuranceListAction
import pl.dorlelor.square.app.feature.insurance.list.InsuranceListContract
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.list.InsuranceListMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.list.ListAction
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class InsuranceListPresentation(
    insuranceSummary: InsurancesSummary,
    private val presentationFactory: ValueSupplier<AppPresentationFactory2>,
    private val sendUserBehaviour: ParamSupplierUseCase<UserBehaviour, Unit>,
    dateTimeProvider: DateTimeProvider
) : BasePresentation(), InsuranceListContract {
    /**
     * Declared above model because property initializers run in the order written; model's
     * initializer uses this mapper.
     */
    private val listMapper = InsuranceListMapper(
        dateTimeProvider = dateTimeProvider
    )

    override fun getSchedule() = model
    private val model = listMapper.map(insuranceSummary)

    /**
     * Runs after model is set, because init blocks and property initializers run in the order
     * written; placed above model, it would read model before it is set.
     */
    init {
        // Wired only when the insurances section exists. Opening it dispatches Back, which sends
        // INSURANCE_LIST; the returned InsuranceListShown is dropped here.
        model.insurances?.setOnExpand {
            dispatchAction(ListAction.Back)
        }
    }

    override fun createContent(entity: Placeholder): InsuranceListAction {
        return when (entity) {
            is ListAction -> dispatchAction(entity)
            else -> entity.handleUnhandledInteraction { InsuranceListAction.InsuranceListShown }
        }
    }

    @Suppress("USELESS_IS_CHECK")
    private fun dispatchAction(action: ListAction): InsuranceListAction {
        return when (action) {
            is ListAction.Details -> action.createDetails()
            is ListAction.BuyInsurance -> {
                send(action.proposal)
                action.createExternalServiceProposal()
            }
            is ListAction.Refresh -> {
                // Refresh opens the website address from the translations and sends no behaviour
                // event.
                InsuranceListAction.OpenWebPage(FilePath(Translations.insuranceList().website().value()))
            }
            is ListAction.Close -> {
                // Close sends INSURANCE_CONTACT with no event parameters, then asks the caller to
                // dial the translated support number.
                sendUserBehaviour(
                    UserBehaviour(
                        type = UserBehaviour.UserBehaviourType.INSURANCE_CONTACT
                    )
                )
                InsuranceListAction.CallSupport(
                    Translations.insuranceList().phoneNumber().value()
                )
            }
            is ListAction.Back -> {
                // Reached both from createContent and from expanding the insurances accordion, so
                // both paths record INSURANCE_LIST.
                sendUserBehaviour(
                    UserBehaviour(
                        type = UserBehaviour.UserBehaviourType.INSURANCE_LIST
                    )
                )
                InsuranceListAction.InsuranceListShown
            }
        }
    }

    private fun send(proposal: ContextualProposal) {
        sendUserBehaviour(
            UserBehaviour(
                type = UserBehaviour.UserBehaviourType.INSURANCE_BUY,
                eventParameters = UserBehaviour.EventParameters(
                    insuranceBuy = UserBehaviour.EventParameters.InsuranceBuy(
                        type = proposal.name,
                    )
                )
            )
        )
    }

    private fun ListAction.Details.createDetails(): InsuranceListAction {
        // The action's insurance object goes to the factory, which builds the details screen's
        // contract.
        return InsuranceListAction.Details(
            presentationFactory.get().createInsuranceDetailsPresentation(
                insurance
            )
        )
    }

    private fun ListAction.BuyInsurance.createExternalServiceProposal(): InsuranceListAction {
        return InsuranceListAction.ExternalServiceProposal(
            presentationFactory.get().createExternalPresentation(
                ExternalServicePresentationModel(
                    payload = proposal
                )
            )
        )
    }
}

/** Sets what opening the accordion runs (its onExpand). */
private fun Accordion.setOnExpand(action: () -> Unit) {
    // Plain assignment, so a later call replaces any callback set before.
    onExpand = action
}

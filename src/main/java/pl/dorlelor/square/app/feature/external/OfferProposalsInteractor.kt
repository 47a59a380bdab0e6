/*
 * Turns an offer type into a proposals state and records product-add analytics along the way.
 * resolveOffer first sends a tracking event for card types and then asks the repository for offer
 * details. It returns a success state built from the external presentation when a proposal exists,
 * or a failure state built from the offer presentation otherwise. createScreenPresenter skips the
 * repository and builds the same external presentation straight from a placeholder, which must be
 * an OfferProposal. Both paths share one presentation factory.
 */
package pl.dorlelor.square.app.feature.external

import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.proposals.ProposalsState
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.Placeholder

class OfferProposalsInteractor(
    private val presentationFactory: AppPresentationFactory2,
    private val offerRepository: ProposalHubRepository,
    private val sendUserBehaviour: ParamSupplierUseCase<UserBehaviour, Unit>
) : ExternalPresenterFactory {

    /**
     * Nests the given type inside a PRODUCT_ADD event and passes it to the injected sender.
     */
    private fun trackProductAdd(type: UserBehaviour.EventParameters.ProductAdd.Type) {
        sendUserBehaviour(
            UserBehaviour(
                type = UserBehaviour.UserBehaviourType.PRODUCT_ADD,
                eventParameters = UserBehaviour.EventParameters(
                    productAdd = UserBehaviour.EventParameters.ProductAdd(
                        type = type
                    )
                )
            )
        )
    }

    private fun trackOfferProductAdd(type: OfferType) {
        val productType: UserBehaviour.EventParameters.ProductAdd.Type

        // Only debit and credit card offers are mapped to a product type. Every other offer type
        // returns here, so no event is sent for it. Each branch assigns the val exactly once.
        when (type) {
            OfferType.DEBIT_CARDS -> {
                productType = UserBehaviour.EventParameters.ProductAdd.Type.DEBIT_CARD
            }
            OfferType.CREDIT_CARDS -> {
                productType = UserBehaviour.EventParameters.ProductAdd.Type.CREDIT_CARD
            }
            else -> return
        }

        trackProductAdd(productType)
    }

    override suspend fun resolveOffer(offerType: OfferType): ProposalsState {
        // Tracking runs before the lookup, so the event is sent even when no proposal is found or
        // countOffers throws.
        trackOfferProductAdd(offerType)

        val offerDetails = offerRepository.countOffers(offerType)

        // A non-null offerProposal produces a success state whose presentation is built from that
        // proposal.
        return offerDetails.offerProposal?.let {
            ProposalsState.ProposalsSuccess(
                presentation = presentationFactory.createExternalPresentation(
                    ExternalServicePresentationModel(
                        externalService = it
                    )
                )
            )
        } ?: run {
            // With no proposal, the failure state still carries a presentation, built from the
            // offer type alone.
            ProposalsState.ProposalsFailure(
                presentation = presentationFactory.createOfferPresentation(
                    offerType
                )
            )
        }
    }

    override fun createScreenPresenter(id: Placeholder): ExternalScreen {
        // The cast throws ClassCastException for any other Placeholder. When it succeeds, id is
        // smart-cast, so it can be passed as the externalService.
        id as OfferProposal
        return presentationFactory.createExternalPresentation(
            ExternalServicePresentationModel(
                externalService = id
            )
        )
    }

}

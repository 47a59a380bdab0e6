/*
 * Drives the virtual card PIN setup screen: it shows the form built by VirtualCardPinFormSection
 * and turns a button item into a PinSetupResult. Apply yields a guarded task. The task validates
 * the PINs, builds the order request from the offer and product summary, sends it through the card
 * repository and maps the response. Resign opens the card list. The form shares the presenter's
 * lifecycle scope, and the content that getNextStep returns is fixed when the presenter is built.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.card.domain.MakeVirtualCardOrderRequest
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.mobilepayments.VirtualCardProductSummary
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferVirtualCardProposal
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.Provider
import pl.dorlelor.square.lib.translations.Translations

class VirtualCardPinSetupPresenter(
    private val virtualCardSummary: VirtualCardProductSummary,
    private val offerProposal: OfferProposal,
    private val cardsRepository: CardRepository,
    private val authorizationResultFactory: Provider<ProcessResultMapper>,
    private val presentationFactory: AppComponent
) : BasePresentation(), VirtualCardPinSetupScreen {

    private val header = Translations.VirtualCard.pinSetup().header()

    override fun getHeader(): RichText = header

    /**
     * The form's chains and validators are tied to this presenter's lifecycle scope.
     */
    private var screen = VirtualCardPinFormSection(lifecycle.scope())
    /**
     * Captured once at construction; getNextStep keeps returning this object even if screen is
     * later reassigned.
     */
    private val nextStep = screen.content

    // Validates the PIN form, orders the virtual card and maps the result for the authorization flow.
    private fun authorizationTask() = GuardedTask {
        // Validation runs first inside the task, so an invalid form throws here and no request is
        // built or sent.
        val pin = screen.validatePins()
        // requireNotNull throws IllegalArgumentException when the offer has no virtual card data
        // or its id is null; the trailing null is the skipVerification argument.
        MakeVirtualCardOrderRequest(
            idOffer = requireNotNull(offerProposal.virtualCardData?.id),
            product = virtualCardSummary.product,
            pinValue = pin,
            agreements = virtualCardSummary.agreements,
            null
        ).let { request ->
            val resultMapper = authorizationResultFactory.get()
            // The mapper is taken from the provider on each run of the task, before the order is
            // sent, and then turns the repository's response into the task's result.
            val apiResult = cardsRepository.orderVirtualCard(request)
            resultMapper.mapResult(apiResult)
        }
    }

    /**
     * Apply gets a new task on every press; Resign builds the card list with null state; any other
     * item falls through to Dismiss.
     */
    override fun createPresenter(entity: Placeholder): PinSetupResult {
        return when (entity) {
            is PinSetupItem.Apply -> PinSetupResult.Confirm(authorizationTask())
            is PinSetupItem.Resign -> PinSetupResult.Resign(
                presentationFactory.createMobilePaymentsListPresentation()
            )
            else -> PinSetupResult.Dismiss
        }
    }

    override fun getNextStep(): VirtualCardPinSetupContent = nextStep
}

/** The offer's id ("id_offer") under the name the presenter reads it by. */
private val OfferVirtualCardProposal.id get() = idOffer

/** The order request under the presenter's argument names: the validated PIN as pin, the chosen agreements. */
private fun MakeVirtualCardOrderRequest(
    idOffer: String,
    product: BaseProduct,
    pinValue: String,
    agreements: List<Agreement>,
    skipVerification: Boolean?,
) = MakeVirtualCardOrderRequest(idOffer, product, pin = pinValue, agreements = agreements, skipVerification = skipVerification)

/** The card list with no state handed on, as the card actions open it (createMobilePaymentsListPresentation(null)). */
private fun AppComponent.createMobilePaymentsListPresentation(): CardListScreen2 = createMobilePaymentsListPresentation(null)

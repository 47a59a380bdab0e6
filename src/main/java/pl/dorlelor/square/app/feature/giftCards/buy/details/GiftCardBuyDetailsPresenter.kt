/*
 * Drives the gift card purchase details screen: the balance task loads account products and gift
 * card terms in parallel, builds a GiftCardBuyDetailsViewModel, stores it in form and exposes its
 * step-one model. User actions then reach createDetails, which maps each one to a DetailsState.
 * The confirm and info actions read form, so they depend on balance having finished first. The
 * account-creation screen comes from createScreenPresenter, which this class gets by delegating to
 * orderProductDecorator.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.details

import kotlinx.coroutines.async
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.repository.GiftCardRepository
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations

class GiftCardBuyDetailsPresenter(
    private val giftCardModel: GiftCardModel,
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val offerRepository: ProposalHubRepository,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val giftCardsRepository: GiftCardRepository,
    private val presentationFactory: AppComponent,
) : BasePresentation(), GiftCardBuyDetailsScreen, ExternalPresenterFactory by orderProductDecorator {

    private val rootWidget: RichText = Translations.GiftCardsTranslations
        .buy()
        .details()
        .rootText()

    /**
     * Only the balance task sets this, and reading it earlier throws
     * UninitializedPropertyAccessException. Each rerun of that task replaces it with a fresh
     * model.
     */
    private lateinit var form: GiftCardBuyDetailsViewModel

    override val title: RichText
        get() = rootWidget

    /**
     * Confirm reads form only when its continue task runs, not when the state is built.
     */
    override fun createDetails(entity: Placeholder): DetailsState {
        return when (entity) {
            is GiftCardBuyDetailsAction.Confirm -> DetailsState.GiftCardsAgreementsState(
                continueAction = GuardedTask { form.checkGiftCard() },
            )

            is GiftCardBuyDetailsAction.ShowInfo -> {
                // This runs at once, unlike the Confirm task, so the view model must already exist
                // when the action arrives.
                form.toggleInfotip()
                DetailsState.CompletedState
            }

            is GiftCardBuyDetailsAction.CreateAccount -> DetailsState.ExternalServiceState(
                external = createScreenPresenter(entity.offer),
            )

            is GiftCardBuyDetailsAction.Cancel -> DetailsState.IdleState

            else -> entity.handleUnhandledInteraction { DetailsState.CompletedState }
        }
    }

    /**
     * Because this is a getter, each access returns a new task, and each run reloads both sources
     * and reassigns form.
     */
    override val balance
        get() = GuardedTask {
            // Launch parallel.
            val productListingCall = async { productListingRepository.loadSummary() }
            val giftCardCall = async { giftCardsRepository.fetchTerms() }

            val newPage = lifecycle.changeNotifier()
            // await rethrows a failure from its call, so a failed load ends the task before form
            // is set.
            val newAvailableProducts = productListingCall.await()
                .products
            val newAfterHours = giftCardCall.await()

            // also stores the model before stepOneModel is returned, so later actions work on the
            // same instance the screen shows.
            GiftCardBuyDetailsViewModel(
                afterHours = newAfterHours,
                changeNotifier = newPage,
                availableAccounts = newAvailableProducts,
                offerRepository = offerRepository,
                giftCardModel = giftCardModel,
                giftCardsRepository = giftCardsRepository,
                presentationFactory = presentationFactory,
            ).also { form = it }
                .stepOneModel
        }
}

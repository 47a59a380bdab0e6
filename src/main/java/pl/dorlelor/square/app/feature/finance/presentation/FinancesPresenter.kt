/*
 * Presents the finances screen: it supplies the title, the list of finance items and the domain
 * state, and turns each tapped placeholder into a navigation route. Items come from fetching
 * finances and passing them through a FinanceMapper inside a GuardedTask. createPresenter matches
 * the placeholder's action type and builds the target presentation through the AppComponent
 * factory. For some actions it first sends a product-add user-behaviour event. Offer-related
 * actions lead to the proposals hub, opened on a section the action picks, and unmatched
 * placeholders yield Dismiss.
 */
package pl.dorlelor.square.app.feature.finance.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.finance.domain.Finances
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.AccountListAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.BackAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.CreditCardListAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.CreditListAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.DebitCardListAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.DepositListAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.InsuranceDetailsAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.OrderNewProductAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.PhantomOfferAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.ReloadAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.CloseAction
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction.HomeAction
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.proposals.ProposalResult
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalTabState
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Most constructor values are only passed on. stateCallback may be null and, with featureEnabled,
 * goes straight to the mapper, while context both feeds the mapper and decides the debit-card
 * order path.
 */
internal class FinancesPresenter(
    private val presentationFactory: AppComponent,
    private val getFinancesUseCase: NoArgUseCase<Finances>,
    private val offerRepository: ProposalHubRepository,
    private val sendUserBehaviour: ParamSupplierUseCase<UserBehaviour, Unit>,
    private val presentationRefresher: RefreshListener,
    private val dateTimeProvider: DateTimeProvider,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val context: Context,
    private val stateCallback: FinanceScreenModel.FinanceTab?,
    private val featureEnabled: Boolean,
    private val marketingBannerProvider: BannerPlacementProvider,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
) : BasePresentation(), FinanceScreen, ActionPresentation {
    /**
     * Read once when the presenter is built, so it keeps the translation that was current at that
     * moment.
     */
    override val title: RichText = Translations.FinancesTranslations.current().title

    /**
     * The getter builds a new GuardedTask on every read, so each access creates its own mapper and
     * agreements presenter instead of sharing earlier ones.
     */
    override val items
        get() = GuardedTask {
            // Finances are fetched inside the task, so the fetch happens as part of the task
            // rather than when the presenter is built.
            val finances = getFinancesUseCase()
            // The agreements section is tied to this presenter's lifecycle and the offer
            // repository, then handed to the mapper.
            val agreementsSection = FinancePresenter(lifecycle, offerRepository)
            // dateTimeProvider is given twice, once to the mapper's constructor and once to
            // mapFinances.
            FinanceMapper(
                marketingBannerProvider,
                dateTimeProvider,
                sendInstantOnboardingUserBehaviourUseCase,
                context
            ).mapFinances(
                finances,
                dateTimeProvider,
                agreementsSection,
                stateCallback,
                featureEnabled
            )
        }

    override val description: String = "common.drawer.bottom"
    /**
     * State is not kept here; it is whatever the refresh listener currently holds.
     */
    override fun getDomainResult(): StateHolder<*>
        = presentationRefresher.domainResult

    /**
     * Branches are tried in order and the first type match wins; any placeholder not listed falls
     * to Dismiss.
     */
    override fun createPresenter(presentable: Placeholder) = when (presentable) {
        is ReloadAction -> FinanceRoute.ApplyProposal(
            GuardedTask {
                // The hub result is wrapped in ProposalsFailure and opens on the ACCOUNTS section,
                // with false as the second tab-state value.
                ProposalResult.ProposalsFailure(
                    presentationFactory.createProposalsHub(
                        ProposalTabState(
                            OfferSection.Type.ACCOUNTS,
                            false
                        )
                    )
                )
            }
        )

        is DepositListAction -> {
            // Only the product id is passed on, not the whole product.
            FinanceRoute.DepositList(
                presentationFactory.createDepositList(presentable.product.id)
            )
        }

        is AccountListAction -> FinanceRoute.AccountList(
            presentationFactory.createAccountPresentation(
                AccountListEntryModel(
                    presentable.product
                )
            )
        )

        is InsuranceDetailsAction -> FinanceRoute.InsuranceDetails(
            presentationFactory.createInsuranceDetailsPresentation(
                presentable.insurance
            )
        )

        is CreditListAction -> FinanceRoute.CreditList(
            presentationFactory.createCreditPresentation(
                presentable.credit
            )
        )

        is BackAction -> FinanceRoute.PdfReader(
            presentationFactory.createPdfReaderFromDataPresentation(
                FileRequest(FileRequest.FileRequestType.DEPOSITS_LIST, emptyList())
            )
        )

        is CreditCardListAction -> FinanceRoute.CreditCardList(
            createCardPresentation(presentable.card)
        )

        is HomeAction -> {
            // The event is sent when the route is built, before the hub task is produced. For
            // example, HomeAction logs a CREDIT product-add event, then opens the CREDITS section.
            sendProductAddBehaviour(UserBehaviour.EventParameters.ProductAdd.Type.CREDIT)
            FinanceRoute.ApplyProposal(
                GuardedTask {
                    // Same hub construction as the ReloadAction branch, differing only in the
                    // section.
                    ProposalResult.ProposalsFailure(
                        presentationFactory.createProposalsHub(
                            ProposalTabState(
                                OfferSection.Type.CREDITS,
                                false
                            )
                        )
                    )
                }
            )
        }

        is CloseAction -> {
            // CloseAction logs a DEPOSIT product-add event but opens the SAVING section, so the
            // event type and tab type differ here.
            sendProductAddBehaviour(UserBehaviour.EventParameters.ProductAdd.Type.DEPOSIT)
            FinanceRoute.ApplyProposal(
                GuardedTask {
                    ProposalResult.ProposalsFailure(
                        presentationFactory.createProposalsHub(
                            ProposalTabState(
                                OfferSection.Type.SAVING,
                                false
                            )
                        )
                    )
                }
            )
        }

        is OrderNewProductAction -> createOrderNewProductPresentation(presentable)

        is PhantomOfferAction,
        -> FinanceRoute.ApplyProposal(GuardedTask {
            // The phantom offer's own type selects the hub section directly, with no event sent.
            ProposalResult.ProposalsFailure(
                presentationFactory.createProposalsHub(
                    ProposalTabState(
                        presentable.phantom.type,
                        false
                    )
                )
            )
        })

        is DebitCardListAction -> FinanceRoute.DebitCardList(
            presentationFactory.createCardDetailsPresentation(
                card = presentable.card
            )
        )


        else -> FinanceRoute.Dismiss
    }

    /**
     * Prefers a card summary looked up by cardId and falls back to the card presentation looked up
     * by product id.
     */
    private fun createCardPresentation(
        card: Finances.CreditCardProduct
    ): CardScreen {
        // The fallback is used when cardId is null or when the factory returns null for it. The
        // return inside let exits this method early with the summary.
        card.cardId?.let { cardId ->
            presentationFactory.createCardSummaryPresentation(
                cardId = cardId
            )
                ?.let { return it }
        }

        // Reached only when no summary was produced, using the product id rather than cardId.
        return presentationFactory.createCardPresentation(
            id = card.id
        )
    }

    /**
     * Builds a PRODUCT_ADD event whose parameters carry only the product-add type.
     */
    private fun sendProductAddBehaviour(productAddType: UserBehaviour.EventParameters.ProductAdd.Type) {
        sendUserBehaviour(
            UserBehaviour(
                UserBehaviour.UserBehaviourType.PRODUCT_ADD,
                UserBehaviour.EventParameters(
                    productAdd = UserBehaviour.EventParameters.ProductAdd(productAddType)
                )
            )
        )
    }

    /**
     * Only DEBIT_CARDS gets special handling; every other offer type takes the plain hub route
     * below.
     */
    private fun createOrderNewProductPresentation(
        presentable: OrderNewProductAction
    ): FinanceRoute = when (presentable.offerType) {
        OfferSection.Type.DEBIT_CARDS -> {
            // The company check runs inside the task, so context is read when the task runs, not
            // when the route is built.
            FinanceRoute.ApplyProposal(
                GuardedTask {
                    // Company context opens the proposals hub, otherwise the external order flow is used
                    if (context.isCompany) {
                        // Company users land on the hub's DEBIT_CARDS section, since offerType is
                        // DEBIT_CARDS in this branch.
                        ProposalResult.ProposalsFailure(
                            presentationFactory.createProposalsHub(
                                ProposalTabState(presentable.offerType, false)
                            )
                        )
                    } else {
                        // Other users go to the external order flow, which takes the OfferType
                        // enum rather than the OfferSection.Type used for the hub.
                        orderProductDecorator.resolveOffer(OfferType.DEBIT_CARDS)
                    }
                }
            )
        }

        else -> FinanceRoute.ApplyProposal(
            GuardedTask {
                // For example, an order action with CREDITS opens the hub on the CREDITS section,
                // with no context check and no behaviour event.
                ProposalResult.ProposalsFailure(
                    presentationFactory.createProposalsHub(
                        ProposalTabState(presentable.offerType, false)
                    )
                )
            }
        )
    }

}

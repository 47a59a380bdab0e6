/*
 * Turns card-screen interactions into `CardAction` values that tell the UI which screen to open,
 * which dialog to show or which deferred task to run. `createPresenter` dispatches on the
 * interaction's type to one of three mappers. Each branch either builds a screen from
 * `presentationFactory`, cast to whichever factory interface that branch needs, or wraps
 * suspendable work in a `GuardedTask` so it runs only when the caller executes it. Blocking and
 * reserving take two passes: a dialog's positive button carries a follow-up interaction that
 * re-enters `createPresenter` and starts the change. Operations on the handler's own card fail
 * with `IllegalArgumentException` when the constructor got a null `card`.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.action.AccountActions
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.factory.AccountPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.factory.BillingsPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.MobilePaymentsPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.presentation.activation.CardActivationView
import pl.dorlelor.square.app.feature.card.presentation.changeLimits.CardChangeLimitsView
import pl.dorlelor.square.app.feature.card.presentation.changepin.CardChangePinView
import pl.dorlelor.square.app.feature.card.presentation.installments.InstallmentsView
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MultiCurrencyView
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MulticurrencyCardConfig
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentAction
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen
import pl.dorlelor.square.app.feature.card.usecase.EditCardUseCaseParams
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeTabs
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionTabConfiguration
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryPresenter
import pl.dorlelor.square.app.feature.history.presentation.blockades.BlockadesHistoryView
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.RegulationsEntryModel
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramRepository
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.RedirectUrl
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.product.presentation.ProductBannerFactory
import pl.dorlelor.square.app.feature.proposals.ProposalsResult
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no mutable state; every call to `createPresenter` builds a fresh action. `card` is the
 * card this handler acts on, used by the block, reserve, blockades and toggle-default flows, while
 * most other branches use the card or contract carried by the interaction itself.
 * `presentationFactory` is untyped, so each helper casts `get()` to the factory it needs, and a
 * supplier that does not implement that interface throws `ClassCastException`.
 * `onCardForAgreementSelected` defaults to doing nothing.
 */
class CardActionHandlerImpl(
    private val card: Card?,
    private val presentationFactory: ValueSupplier<*>,
    private val authorizationResultFactory: (CardsChangeRequest) -> ProcessResultMapper,
    private val copyAccountNumberAction: AccountActions,
    private val editCardUseCase: PostprocessedUseCase,
    private val toggleDefaultCardUseCase: ParamSuspendUseCase<CodedValue, Boolean>,
    private val onCardForAgreementSelected: (IdentifiablePlaceholder) -> Unit = {},
    private val historyInteraction: TransactionHistoryPresenter,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val loyaltyProgramRepository: LoyaltyProgramRepository
) : CardPresenterFactory {

	// Any `Placeholder` that is not one of the three card interaction families goes to
	// `handleUnhandledInteraction`, with a fallback that yields `CardAction.NoOp`.
	override fun createPresenter(entity: Placeholder): CardAction {
		return when (entity) {
			is CardAction2 -> mapCardIntent(entity)
			is CardNavigation -> mapSettingsIntent(entity)
			is CardRoute -> mapLoyaltyIntent(entity)
			else -> handleUnhandledInteraction(
				entity,
				{ CardAction.NoOp }
			)
		}
	}

    // `Activation` builds the loyalty regulations screen at once for the carried card. `Details`
    // defers everything, including the repository lookup, into a `GuardedTask`, so no redirect URL
    // is fetched until the task runs.
    private fun mapLoyaltyIntent(entity: CardRoute): CardAction {
        return when (entity) {
            is CardRoute.Activation -> CardAction.LoyaltyRegulations(
                (presentationFactory.get() as AppPresentationFactory2).createLoyaltyRegulationsPresentation(
                    RegulationsEntryModel(
                        entity.card
                    )
                )
            )

            is CardRoute.Details -> CardAction.Presentation(
                GuardedTask(
                    function = {
						val redirectUrl = loyaltyProgramRepository.getRedirectUrl(entity.cardId) as RedirectUrl

                        observeExternalPresentation(
                            redirectUrl
                        )
                    }
                )
            )
        }
    }

    // Opens the loyalty redirect link in the external-service screen, titled with the loyalty
    // section title and using the share process type.
    private fun observeExternalPresentation(redirectUrl: RedirectUrl): ExternalScreen {
        // A `RedirectUrl` whose `link` is null fails here with `IllegalArgumentException`
        // ("Redirect URL is required") before any screen is built.
        val externalUrl = requireNotNull(redirectUrl.link) {
            "Redirect URL is required"
        }
        val target = ResolveTarget.UrlTarget(externalUrl)
        val externalModel = ExternalServicePresentationModel(
            entryTitle = Translations.ServicesTranslations.home.loyaltySection.title,
            initialTarget = target,
            processType = ExternalServicePresentationModel.ProcessType.ShareProcess
        )
        return (presentationFactory.get() as AppPresentationFactory2).createExternalPresentation(externalModel)
    }

    // Only `Accept` opens the in-app mobile payments list, created with a null argument. Every
    // other `CardNavigation` opens the other-payments link text from translations as a website.
    private fun mapSettingsIntent(entity: CardNavigation): CardAction {
        return when (entity) {
            is CardNavigation.Accept -> CardAction.ShowMobilePaymentsList(
                (presentationFactory.get() as MobilePaymentsPresentationFactory).createMobilePaymentsListPresentation(null)
            )

            else -> CardAction.OpenWebsite(
                FilePath(Translations.CardTranslations.general.mobilePayments().otherPaymentsLink().text)
            )
        }
    }

    // The `when` has no `else`, so adding a `CardAction2` subtype forces a new branch here. Branch
    // names do not match their effects: `Back` and `Done` only show confirmation dialogs,
    // `Refresh` and `Help` perform the block and reserve changes, and `Dismiss` opens blockades.
    private fun mapCardIntent(entity: CardAction2): CardAction {
        // Branches returning a `GuardedTask` (block, reserve, proposals, credit-card offer, toggle
        // default) do no work at mapping time. For `ToggleDefault`, the null check on `card`
        // therefore fails only when the task runs, and the use case's Boolean result picks the
        // banner.
        return when (entity) {
            // First step of blocking. The dialog's positive button carries `Refresh`, which comes
            // back through `createPresenter` to the next branch.
            CardAction2.Back -> CardAction.BlockTemporaryDialog(buildCardDetails())
            // Second step of blocking: returns the task that actually sends the BLOCK request.
            CardAction2.Refresh -> CardAction.BlockTemporary(blockCardResult())
            // First step of reserving. The dialog's positive button carries `Help`, which lands on
            // the reserve branch below.
            CardAction2.Done -> CardAction.RestrictDialog(buildCardInfo())
            // Shows blockades for the handler's `card`, not for a card from the interaction.
            CardAction2.Dismiss -> CardAction.ShowBlockades(blockadesScreen())
            // Second step of reserving: returns the task that sends the RESERVE request.
            CardAction2.Help -> CardAction.Restrict(reserveCardScreen())
            CardAction2.Cancel, CardAction2.Retry -> CardAction.NoOp

            is CardAction2.ManageMulticurrency -> CardAction.ManageMulticurrency(
                debitMulticurrencyScreen(
                    entity.card
                )
            )

            is CardAction2.AttachAccountToMulticurrencyCard -> CardAction.AttachAccount(
                multicurrencyScreen(
                    entity.card
                )
            )

            is CardAction2.ApplyProposal -> CardAction.ApplyProposal(
                GuardedTask(
                    function = {
                        ProposalsResult.ProposalsSuccess(externalScreen(entity.proposal))
                    }
                )
            )

            is CardAction2.ActivateCard -> CardAction.StartActivation(
                activationScreen(
                    entity.card
                )
            )

            is CardAction2.AccountList -> CardAction.AccountList(
                accountDetailsScreen(
                    entity.product
                )
            )

            is CardAction2.AutomaticRepayment -> CardAction.AutomaticTransactionRepayment(
                repaymentScreen(entity.contract)
            )

            is CardAction2.ChangePin -> CardAction.ChangePin(changePinScreen(entity.card))
            is CardAction2.CopyAccountNumber -> {
                // The copy runs synchronously during mapping, before the notification action is
                // returned, so the number is handed over even if the UI never shows the
                // notification.
                copyAccountNumberAction.onAccountNumberSelected(
                    entity.accountNumber
                )
                // The notification text is the generic copy message and does not include the
                // copied number.
                CardAction.EchoNotification(
                    MessageState.Text(
                        Translations.common.notificationCopy
                    )
                )
            }

            is CardAction2.UnlockCard -> CardAction.Unblock(
                unlockSummaryScreen(
                    entity.card
                )
            )

            is CardAction2.Transfer -> CardAction.Transfer(
                transfersScreen(entity.contract)
            )

            // Limits can only be changed on an active card
            is CardAction2.ChangeLimits -> when (entity.card.status) {
                // Every other status, for example a blocked card, maps to `NoOp`, so no limits
                // screen is created.
                Card.Status.ACTIVE -> CardAction.ChangeLimits(
                    changeLimitsScreen(entity.card)
                )

                else -> CardAction.NoOp
            }

            is CardAction2.FeesAndStatements -> CardAction.FeesAndStatements(
                billingsScreen(entity.contract)
            )

            is CardAction2.InstallmentList -> CardAction.InstallmentList(
                installmentsScreen(entity.contract)
            )

            is CardAction2.InsuranceDetails -> CardAction.InsuranceDetails(
                (presentationFactory.get() as AppPresentationFactory2).createInsuranceDetailsForIdPresentation(
                    entity.insuranceId
                )
            )

            is CardAction2.TopUp -> CardAction.TopUp(
                (presentationFactory.get() as AppPresentationFactory2).createCurrencyExchangePresentation(
                    ExchangeTabs.TabItem.TransactionFormTab::class,
                    currencyExchangeForm(entity.product)
                )
            )

            is CardAction2.Repayment -> buildRepaymentScreen(entity)
            is CardAction2.SelectCardForAgreement -> {
                // The callback is the only effect; with the default `{}` this interaction does
                // nothing at all.
                onCardForAgreementSelected(entity.item)
                // Returning `NoOp` leaves it to the callback owner to react to the selection.
                CardAction.NoOp
            }

            is CardAction2.Close -> CardAction.History(
                historyInteraction.view
            )

            is CardAction2.SwitchToCreditCard -> CardAction.ApplyProposal(
                GuardedTask(
                    function = {
                        orderProductDecorator.resolveOffer(OfferType.CREDIT_CARDS)
                    }
                )
            )

            is CardAction2.ToggleDefaultCard -> CardAction.ToggleDefault(
                GuardedTask(
                    function = {
                        val isDefault = toggleDefaultCardUseCase.execute(requireNotNull(card))
                        ProductBannerFactory.INSTANCE.createBanner(isDefault)
                    }
                )
            )
        }
    }

    // Builds the block confirmation dialog entirely from translated texts and a brand icon. The
    // user can dismiss it.
    private fun buildCardDetails(): DialogPresentation {
        return DialogPresentation(
            title = Translations.Products.cardDetails().blockDialog().title(),
            message = Translations.Products.cardDetails().blockDialog().message(),
            iconStyle = IconStyle.BrandIcon(Translations.Products.cardDetails().blockDialog().icon()),
            positiveAction = Translations.Products.cardDetails().blockDialog().positive().let {
                // Selecting the positive button feeds `CardAction2.Refresh` back into the handler,
                // which starts the block.
                TextAction(it, action = CardAction2.Refresh)
            },
            negativeAction = Translations.Products.cardDetails().blockDialog().negative().let {
                // The negative button has no action attached, so choosing it only closes the
                // dialog.
                TextAction(
                    text = it
                )
            },
            dismissible = true
        )
    }

    // The use-case result is not inspected. The success snackbar is built whenever `changeCard`
    // returns without throwing, and an exception is left to whatever runs the `GuardedTask`.
    private fun blockCardResult(): GuardedTask {
        return GuardedTask(
            function = {
                val request = CardsChangeRequest(CardsChangeRequest.Operation.BLOCK)
                changeCard(request)
                SnackbarModel(
                    title = Translations.Products.cardDetails().blockCard().title(),
                    text = Translations.Products.cardDetails().blockCard().message(),
                    severity = Severity.SUCCESS
                )
            }
        )
    }

    // Reserve confirmation dialog, with a red icon. Its positive action `CardAction2.Help` routes
    // to `reserveCardScreen` through `mapCardIntent`.
    private fun buildCardInfo(): DialogPresentation {
        return DialogPresentation(
            title = Translations.Products.cardDetails().reserveDialog().title(),
            message = Translations.Products.cardDetails().reserveDialog().message(),
            iconStyle = IconStyle.RedIcon(Translations.Products.cardDetails().reserveDialog().icon()),
            positiveAction = TextAction(
                text = Translations.Products.cardDetails().reserveDialog().positive(),
                action = CardAction2.Help
            ),
            negativeAction = TextAction(
                text = Translations.Products.cardDetails().reserveDialog().negative()
            ),
            dismissible = true
        )
    }

    // Used by `ManageMulticurrency`. The config is built from the card alone, whereas
    // `multicurrencyScreen` for attaching an account also passes `false`.
    private fun debitMulticurrencyScreen(card: Card.DebitCard) =
        (presentationFactory.get() as AppPresentationFactory2).createMulticurrencyServicePresentation(
            MulticurrencyCardConfig(card)
        )

    private fun blockadesScreen(): BlockadesHistoryView {
        // Besides failing fast with a clear message, the check smart-casts `card` to non-null for
        // the factory call below.
        requireNotNull(card) { "Card cannot be null" }
        return (presentationFactory.get() as AppPresentationFactory2).createBlockadesPresentation(card)
    }

    // Unlike blocking, the reserve result is not discarded: the same request object is passed to
    // both the use case and `authorizationResultFactory`, so the mapper interprets the result of
    // the operation that was actually sent.
    private fun reserveCardScreen(): GuardedTask {
        return GuardedTask(
            function = {
                val request = CardsChangeRequest(CardsChangeRequest.Operation.RESERVE)
                val result = changeCard(request)
                authorizationResultFactory(request).mapResult(result)
            }
        )
    }

    // Declared `suspend`, so it can be called only from the `GuardedTask` lambdas of the block and
    // reserve flows, never while mapping. It always edits the handler's `card`, which must be
    // non-null.
    private suspend fun changeCard(request: CardsChangeRequest) =
        editCardUseCase.process(
            EditCardUseCaseParams(
                card = requireNotNull(card) { "Card cannot be null" },
                request = request
            )
        )

    // Activation is started for the card carried by the interaction, which may differ from the
    // handler's `card`.
    private fun activationScreen(card: Card): CardActivationView {
        return (presentationFactory.get() as AppPresentationFactory2).createActivationPresentation(card)
    }

    // Called lazily inside the `ApplyProposal` task. It wraps the selected proposal in an
    // external-service model, and the caller then wraps the resulting screen in
    // `ProposalsSuccess`.
    private fun externalScreen(proposal: ProposalHubItem): ExternalScreen {
        return (presentationFactory.get() as AppPresentationFactory2).createExternalPresentation(
            ExternalServicePresentationModel(proposal)
        )
    }

    // Reached only after the caller has confirmed the card is `ACTIVE`.
    private fun changeLimitsScreen(card: Card): CardChangeLimitsView {
        return (presentationFactory.get() as AppPresentationFactory2).createChangeLimitsPresentation(card)
    }

    // Opens the PIN change screen for the interaction's card. No status check is made here.
    private fun changePinScreen(card: Card): CardChangePinView {
        return (presentationFactory.get() as AppPresentationFactory2).createChangePinPresentation(card)
    }

    // Attach-account variant of the multicurrency screen; see `debitMulticurrencyScreen` for the
    // difference.
    private fun multicurrencyScreen(card: Card.DebitCard): MultiCurrencyView =
        (presentationFactory.get() as AppPresentationFactory2).createMulticurrencyServicePresentation(
            MulticurrencyCardConfig(card, false)
        )

    // Uses the account factory rather than `AppPresentationFactory2`. The tapped product is
    // preselected in the account list, and the second argument is null.
    private fun accountDetailsScreen(
        item: ProductItem
    ): AccountScreen {
        return (presentationFactory.get() as AccountPresentationFactory)
            .createAccountListPresentation(
                AccountListEntryModel(preSelectedProduct = item), null
            )
    }

    private fun unlockSummaryScreen(
        card: Card
    ): SummaryPresenter {
        // Unlocking does not call `editCardUseCase` directly. It opens the operation summary
        // screen with `UNLOCK`, and that screen owns the confirmation.
        return (presentationFactory.get() as AppPresentationFactory2).createCardOperationPresentation(
            card,
            CardsChangeRequest.Operation.UNLOCK
        )
    }

    // Used for `AutomaticRepayment`. Plain `Repayment` goes through `buildRepaymentScreen`, which
    // calls `createRepaymentDetailsPresentation` with the same `ContractAction` wrapper.
    private fun repaymentScreen(contract: CreditCardContract): RepaymentScreen {
        return (presentationFactory.get() as AppPresentationFactory2).createRepaymentPresentation(
            RepaymentAction.ContractAction(
                contract
            )
        )
    }

    // Installments are listed for the credit card contract from the interaction.
    private fun installmentsScreen(contract: CreditCardContract): InstallmentsView {
        return (presentationFactory.get() as AppPresentationFactory2).createCardInstallmentsPresentation(contract)
    }

    // Needs a `BillingsPresentationFactory`. The contract is passed as a preselected product, and
    // the second argument is null.
    private fun billingsScreen(contract: CreditCardContract): BillingsStatementsView {
        return (presentationFactory.get() as BillingsPresentationFactory).createBillingsAndFeeStatementsPresentation(
            PurchaseSelection.PreselectedProduct(contract), null
        )
    }

    // Opens the domestic transfer form with the contract's account number prefilled as the
    // destination, so the transfer pays into the card account.
    private fun transfersScreen(contract: CreditCardContract): TransferMainView {
        return (presentationFactory.get() as AppPresentationFactory2).createTransferPresentation(
            DomesticTransferEntryModel(
                preSelectedDestination = contract.accountNumber
            )
        )
    }

    // Returns `CardAction.Repayment` directly, unlike the helpers that return only a screen for
    // the caller to wrap.
    private fun buildRepaymentScreen(entity: CardAction2.Repayment): CardAction.Repayment {
        return CardAction.Repayment(
            (presentationFactory.get() as AppPresentationFactory2).createRepaymentDetailsPresentation(
                RepaymentAction.ContractAction(entity.contract)
            )
        )
    }

    // Feeds the `TopUp` branch, which opens currency exchange on the transaction form tab with the
    // tapped product as the destination.
    private fun currencyExchangeForm(product: BaseProduct) =
        TransactionTabConfiguration(
            destinationProduct = product
        )
}

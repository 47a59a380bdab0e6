/*
 * Turns domain debit cards and credit-card contracts into dashboard card models and returns them
 * in display order, with the default card first. Both builders derive each model's isDefault flag
 * from the shared defaultCardStateFlow, so the flags follow later changes of the default product,
 * while the order is fixed when loadDashboardCards runs. Debit cards also get a mobile-payment
 * state, which needs the suspend calls to CardActionResolver and VirtualCardRepository. Credit
 * cards get a fixed empty payment state and a credit-limit bar built from their contract. The
 * file-level adapters at the end supply the names and parameter shapes the mapper calls.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation.mapper

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.DeviceInformation.Platform.ANDROID
import pl.dorlelor.square.app.DeviceInformation.Platform.IOS
import pl.dorlelor.square.app.DeviceInformation.Platform.HUAWEI
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.domain.PaymentProduct
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.createMappedState
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.Card.Status.ACTIVE
import pl.dorlelor.square.app.feature.card.domain.Card.Status.BLOCKED
import pl.dorlelor.square.app.feature.card.domain.Card.Status.INACTIVE
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts
import pl.dorlelor.square.app.feature.card.presentation.CardActionResolver
import pl.dorlelor.square.app.feature.common.details.BalanceModel
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction2
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2
import pl.dorlelor.square.app.feature.mobilepayments.repository.VirtualCardRepository
import pl.dorlelor.square.app.test.DashboardCreditCardKeys
import pl.dorlelor.square.app.test.DashboardDebitCardKeys
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * A mapper whose results depend on the default-product flow, the action resolver and the
 * repository it holds, so two calls with the same cards can give different payment states.
 */
class DashboardCardsMapper(
    private val defaultCardStateFlow: StateFlow<PaymentProduct?>,
    private val canDisplayMobilePayments: CardActionResolver,
    private val mobilePaymentsRepository: VirtualCardRepository,
) {
    /**
     * Cards with any other status are dropped from both lists; for credit contracts a null card
     * gives a null status, which is not in this list, so such contracts are skipped too.
     */
    private val allowedStatuses = listOf(ACTIVE, BLOCKED, INACTIVE)

    /**
     * Suspends because the debit builder may ask the resolver and the repository about each debit
     * card.
     */
    suspend fun loadDashboardCards(
        cards: Cards,
        contracts: CreditCardContracts,
    ): List<DashboardCardModel2> {
        // Debit items are built first; each one may wait on the repository token checks before the
        // next card is mapped.
        val debitCards = buildDebitCardItems(cards, defaultCardStateFlow)
        // Credit items need no suspend call, since their payment state is always EmptyState.
        val creditCards = buildCreditCardItems(contracts, defaultCardStateFlow)

        // Credit cards come first when one of them is the default card
        val mergedCards = when {
            // For example, debit [D1, D2] and credit [C1] where C1 is the default give [C1, D1,
            // D2]; with no default credit card the debit cards lead.
            creditCards.none { it.isDefault.value } -> debitCards + creditCards
            else -> creditCards + debitCards
        }

        // Reads the flag's current value once; if more than one model reads true, only the first
        // in merged order is moved.
        val defaultCard = mergedCards.firstOrNull { it.isDefault.value }

        // The default card is always shown first
        return when {
            // For example, with D2 as the default, merged [D1, D2, C1] becomes [D2, D1, C1]; the
            // others keep their relative order.
            defaultCard != null -> listOf(defaultCard) + mergedCards.filter { it != defaultCard }
            else -> mergedCards
        }
    }

    /**
     * The index passed to the QA key counts only cards that passed the status filter, so shown
     * debit cards get keys 0, 1, 2 and so on with no gaps.
     */
    private suspend fun buildDebitCardItems(
        cards: Cards,
        defaultCardStateFlow: StateFlow<PaymentProduct?>,
    ): List<DashboardCardModel2.DebitCardModel> {
        // The balance value is null when the card has no account or the account has no available
        // funds; the detail lines are the card name plus the account label in parentheses, when
        // there is one.
        return cards.cards
            .filter { it.status in allowedStatuses }
            .mapIndexed { index, debitCard ->
                DashboardCardModel2.DebitCardModel(
                    card = debitCard,
                    qaLabelKey = DashboardDebitCardKeys.debitCardKey(index),
                    imagePath = StaticDocumentPath(debitCard.imagePath),
                    isBlocked = debitCard.status == BLOCKED,
                    bottomModel = buildLimitsItem(
                        debitCard.limits, debitCard.cardNumber.createPlainText()
                    ),
                    isDefault = defaultCardStateFlow.createMappedState { it == debitCard },
                    cardVisualImageContentDescription = AccessibilityProvider.providerOf(Translations.accessibility().cardImage()),
                    title = debitCard.name.createPlainText(),
                    label = Translations.DashboardTranslations.dashboard().card().debitCardLabel(),
                    balance = Translations.DashboardTranslations.dashboard().card().balanceLabel(),
                    balanceValue = debitCard.account?.availableFunds?.let(DetailedMoneyMapper::toDetailedLabel),
                    cardDetail = buildCardTitleLines(debitCard.name, debitCard.account?.label),
                    validThru = Translations.DashboardTranslations.dashboard().card().validThru(DateFormats.formatMonthYearSlash(debitCard.validThru)),
                    defaultIconKey = "dashboard.card_card.icons.is_default",
                    codeVisualIconContentDescription = ContentDescriptorModel(
                        AccessibilityProvider.providerOf(Translations.DashboardTranslations.dashboard().card().actionIconDescription())
                    ),
                    transactionHistoryVisualIconContentDescription = ContentDescriptorModel(
                        AccessibilityProvider.providerOf(Translations.DashboardTranslations.dashboard().card().actionIconDescription())
                    ),
                    cardPaymentItemState = resolveCardPaymentItem(debitCard),
                )
            }
    }

    /**
     * Indexes only the contracts that passed the filter, so credit QA keys are also gap-free; the
     * filter guarantees a non-null card, which is what makes the non-null assertion that follows
     * hold.
     */
    private fun buildCreditCardItems(
        contracts: CreditCardContracts,
        defaultCardStateFlow: StateFlow<PaymentProduct?>,
    ): List<DashboardCardModel2.CreditCardModel> {
        // Contracts whose card is null or has an excluded status are left out here, before
        // mapping.
        return contracts.list
            .filter { it.card?.status in allowedStatuses }
            .mapIndexed { index, contract ->
                val card = contract.card!!
                // Unlike debit cards, the balance label and value appear only when the contract
                // has available funds, the expiry line only when the card has a date, and the
                // payment state is always empty.
                DashboardCardModel2.CreditCardModel(
                    card = card,
                    qaLabelKey = DashboardCreditCardKeys.creditCardKey(index),
                    imagePath = StaticDocumentPath(card.imagePath),
                    isBlocked = card.status == BLOCKED,
                    bottomModel = buildLimitsItem(card.limits, card.cardNumber.createPlainText()),
                    isDefault = defaultCardStateFlow.createMappedState { it == (contract.card ?: contract) },
                    cardVisualImageContentDescription = AccessibilityProvider.providerOf(Translations.accessibility().cardImage()),
                    title = card.title.createPlainText(),
                    label = Translations.DashboardTranslations.dashboard().card().creditCardLabel(),
                    balance = contract.availableFunds?.let { Translations.DashboardTranslations.dashboard().card().balanceLabel() },
                    balanceValue = contract.availableFunds?.let(DetailedMoneyMapper::toDetailedLabel),
                    cardDetail = buildCardTitleLines(card.title, contract.contractNumber),
                    validThru = card.validThru?.let {
                        // Only reached for a non-null date, so a card without one shows no expiry
                        // line.
                        Translations.DashboardTranslations.dashboard().card().validThru(DateFormats.formatMonthYearSlash(it))
                    },
                    defaultIconKey = "dashboard.card_card.icons.is_default",
                    codeVisualIconContentDescription = ContentDescriptorModel(
                        AccessibilityProvider.providerOf(Translations.DashboardTranslations.dashboard().card().actionIconDescription())
                    ),
                    transactionHistoryVisualIconContentDescription = ContentDescriptorModel(
                        AccessibilityProvider.providerOf(Translations.DashboardTranslations.dashboard().card().actionIconDescription())
                    ),
                    cardPaymentItemState = DashboardCardModel2.CardState.EmptyState,
                    creditContract = buildContractDetails(contract),
                )
            }
    }

    /**
     * Produces one or two text lines for the card header.
     */
    private fun buildCardTitleLines(
        name: String,
        detail: String?,
    ): List<RichText> {
        // For example, "Visa" with detail "1234" gives ["Visa", "(1234)"]; a null detail gives
        // ["Visa"].
        return buildList {
            // The name is always the first line.
            add(name.createPlainText())
            // The detail is wrapped in parentheses before becoming plain text.
            detail?.let { add("($it)".createPlainText()) }
        }
    }

    /**
     * The bar needs both amounts; if either is missing the credit model gets no contract details
     * at all.
     */
    private fun buildContractDetails(contract: CreditCardContract): BalanceModel? {
        // A missing credit limit ends the mapping with null.
        val creditLimit = contract.creditLimit ?: return null
        // Missing available funds also end it with null, even when a limit is known.
        val availableFunds = contract.availableFunds ?: return null
        // The title shows the credit limit formatted by OptionalCentsMapper; the progress comes
        // from B applied to the available funds and the limit amount.
        return BalanceModel(
            value = Translations.DashboardTranslations.dashboard().card().creditLimit(OptionalCentsMapper.toLabel(creditLimit)),
            progressModel = BalanceModel.Progress(progress = availableFunds.amount.B(creditLimit.amount)),
        )
    }

    /**
     * Both limits go through MoneyOptionsMapper, and the card number is shown under them as bottom
     * info.
     */
    private fun buildLimitsItem(limits: CardLimits, cardNumber: RichText) = DashboardCardModel2.BottomModel(
        bottomModel = DashboardCardModel2.BottomModel.BottomLimits(
            cardPaymentsLimit = AccountNumberModel(
                headerLabel = Translations.DashboardTranslations.dashboard().card().limits().cardPayments(),
                headerValue = MoneyOptionsMapper.toLabel(limits.cardPayments),
            ),
            cashWithdrawalsLimit = AccountNumberModel(
                headerLabel = Translations.DashboardTranslations.dashboard().card().limits().cashWithdrawals(),
                headerValue = MoneyOptionsMapper.toLabel(limits.atmWithdrawals),
            )
        ),
        bottomInfo = DashboardCardModel2.BottomModel.BottomInfo(number = cardNumber),
    )

    /**
     * Chooses one of three states: empty, active wallet, or an activation prompt built by
     * buildManagePaymentItem.
     */
    private suspend fun resolveCardPaymentItem(card: Card): DashboardCardModel2.CardState {
        // The resolver decides first whether the card gets any platform action at all.
        return when (val resolverAction = canDisplayMobilePayments.getActionFor(card)) {
            is CardActionResolver.CardAction.PlatformAction -> {
                // Only a card with at least one token that passes the repository check can show
                // the active state.
                if (resolverAction.hasEligibleToken()) {
                    // The platform selects which wallet entry on the card is inspected.
                    when (resolverAction.platform) {
                        // iOS devices look only at the Apple Pay entry.
                        IOS -> {
                            // Takes the first Apple Pay entry; a null mobilePayments list gives
                            // null.
                            val mobilePayment = resolverAction.card.mobilePayments
                                ?.find { it.type == MobilePayment.Type.APPLE_PAY }
                            // Only ACTIVE yields the active label; a missing entry or any other
                            // status falls through to the activation prompt.
                            when (mobilePayment?.status) {
                                // The active state carries the Apple Pay active text.
                                MobilePayment.Status.ACTIVE -> DashboardCardModel2.CardState.ActiveState(
                                    Translations.DashboardTranslations.dashboard().card().mobilePayments().applePayActive()
                                )
                                else -> buildManagePaymentItem(card)
                            }
                        }

                        // Huawei devices are handled exactly like Android, through the Google Pay
                        // entry.
                        HUAWEI,
                        ANDROID -> {
                            // Takes the first Google Pay entry, or null when there is none.
                            val mobilePayment = resolverAction.card.mobilePayments
                                ?.find { it.type == MobilePayment.Type.GOOGLE_PAY }
                            // As on iOS, anything but ACTIVE leads to the activation prompt.
                            when (mobilePayment?.status) {
                                // The active state carries the Google Pay active text.
                                MobilePayment.Status.ACTIVE -> DashboardCardModel2.CardState.ActiveState(
                                    Translations.DashboardTranslations.dashboard().card().mobilePayments().googlePayActive()
                                )
                                else -> buildManagePaymentItem(card)
                            }
                        }
                    }
                } else {
                    // Without an eligible token the card can still offer activation, depending on
                    // its permission.
                    buildManagePaymentItem(resolverAction.card)
                }
            }

            // The resolver found nothing to offer for this card.
            CardActionResolver.CardAction.NoAction -> {
                // No payment row is shown.
                DashboardCardModel2.CardState.EmptyState
            }
        }
    }

    /**
     * Checks the wallet entry matching the action's platform, the same type resolveCardPaymentItem
     * later inspects.
     */
    private suspend fun CardActionResolver.CardAction.PlatformAction.hasEligibleToken(): Boolean {
        // Takes the first entry of that wallet type; a null mobilePayments list gives null.
        val mobilePayment = card.mobilePayments?.firstOrNull { it.type == mobilePaymentTypeFor(platform) }
        // No entry, or an entry with null tokens, means not eligible.
        val mobilePaymentTokens = mobilePayment?.tokens ?: return false
        // Asks the repository about each token with the card's issuer and stops at the first that
        // returns true; an empty token list gives false.
        return mobilePaymentTokens.any { mobilePaymentsRepository.issueCard(it, card.issuer) }
    }

    /**
     * Maps the device platform to its wallet type.
     */
    private fun mobilePaymentTypeFor(platform: Platform): MobilePayment.Type {
        // The when has no else branch, so every platform value needs its own branch here.
        return when (platform) {
            // iOS uses Apple Pay.
            IOS -> MobilePayment.Type.APPLE_PAY
            // Huawei and Android both use Google Pay.
            HUAWEI,
            ANDROID -> MobilePayment.Type.GOOGLE_PAY
        }
    }

    /**
     * Builds the activation prompt, or nothing when the card lacks the needed permission.
     */
    private fun buildManagePaymentItem(card: Card): DashboardCardModel2.CardState {
        // The permission check is the only condition used here.
        return when {
            // The button and the icon send the same MobilePayments action, so either one starts
            // the same flow.
            card.hasPermission(ActionType.MANAGE_MOBILE_PAYMENT) -> DashboardCardModel2.CardState.InactiveState(
                activationButton = TextAction(
                    text = Translations.DashboardTranslations.dashboard().card().mobilePayments().activateButton(),
                    action = DashboardAction2.PaymentsAction.MobilePayments
                ),
                activationText = AwesomeIconModel(
                    contentDescription = AccessibilityProvider.providerOf(
                        Translations.DashboardTranslations.dashboard().card().mobilePayments().activateIconDescription()
                    ),
                    content = RichText.Segment.Badge.fromCode("f055"),
                    action = DashboardAction2.PaymentsAction.MobilePayments,
                )
            )

            else -> DashboardCardModel2.CardState.EmptyState
        }
    }
}

// Adapters under the names this mapper calls them by.

/** The default-card flag of each card: derived from the default product flow. */
private fun <T, R> StateFlow<T>.createMappedState(transform: (T) -> R) =
    pl.dorlelor.square.app.common.domain.FlowFactory.createMappedState(this, transform)

/** The card's "valid thru" date (valid_thru). */
private val Card.DebitCard.validThru get() = validUntil

/** The contract's available funds (available_funds). */
private val CreditCardContract.availableFunds get() = availableBalance

/** The credit limit bar: the limit text as its title, the used share as its state. */
private fun BalanceModel(value: RichText, progressModel: BalanceModel.Progress) =
    BalanceModel(title = value, state = progressModel)

/** The ratio of two amounts (the available funds to the credit limit), as a fraction. */
private fun pl.dorlelor.square.app.common.domain.Amount.B(other: pl.dorlelor.square.app.common.domain.Amount) =
    toDoubleWithMaxScale(other)

/** The activation icon: the badge, its description, and the action it sends (its id). */
private fun AwesomeIconModel(
    contentDescription: AccessibilityProvider,
    content: RichText.Segment.Badge,
    action: pl.dorlelor.square.app.widget.Placeholder,
) = AwesomeIconModel(id = action, awesomeIcon = content, contentDescriptor = contentDescription)

/**
 * The card's default-marker description (the models' defaultIconContentDescriptor): general default_product, as the
 * account, credit and deposit cards fill the same slot.
 */
private fun pl.dorlelor.square.lib.translations.AccessibilityTranslations.cardImage() = Translations.common.defaultProduct

/**
 * The credit limit bar's progress in the form this mapper builds it by (`BalanceModel.Progress(progress =)`): the used
 * share as the progress value. A file value under the class's name, so that the qualified call reaches it.
 */
private val BalanceModel = CreditLimitProgress

/**
 * Holds the Progress builder that the file value BalanceModel points to.
 */
private object CreditLimitProgress {
    /**
     * Puts the given Double into the feature BalanceModel.Progress as its progressValue, without
     * changing it.
     */
    fun Progress(progress: Double) = pl.dorlelor.square.app.feature.common.details.BalanceModel.Progress(progressValue = progress)
}

/*
 * Builds one dashboard card per detailed account, each tied to a default-account flag derived from
 * the injected flow. mapAccounts is the only entry point: it keeps the AccountDetails entries, and
 * buildAccountItem fills every card field through the private builders. Each builder reads the
 * account's type, permissions, balances, cards or related accounts. The file-level adapters after
 * the class map the mapper's own parameter names onto the widget constructors (DashboardCardModel,
 * ContentDescriptorModel, AccountNumberModel and others). Apart from the flow, no state is kept,
 * and each call builds new models.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation.mapper

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.Accessibility
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createMappedState
import pl.dorlelor.square.app.common.domain.createReadOnlyCell
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.app.common.mapper.time.formatMonthYearSlash
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.account.domain.InterestRate
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel.CardBottom
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.test.DashboardAccountKeys
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds the current default account's code, or null; all cards read this one flow, and each maps
 * it to its own Boolean.
 */
class AccountDashboardMapper(
    private val defaultAccountStateFlow: StateFlow<CodedValue?>
) {

    fun mapAccounts(input: AccountsWithDetails): List<DashboardCardModel> {
        // The index counts only entries that survive filterIsInstance, so with all = [Account,
        // AccountDetails A, AccountDetails B], A gets test key index 0 and B gets 1; an empty list
        // yields no cards.
        return input.accounts.mapIndexed { index, details ->
            buildAccountItem(
                index = index,
                details = details,
                state = defaultAccountStateFlow.createMappedState { code -> code?.code == details.code }
            )
        }
    }

    /**
     * The index is used only for the card's test tag; the state comes in already mapped, true only
     * when the flow's code equals this account's code.
     */
    private fun buildAccountItem(
        index: Int,
        details: AccountDetails,
        state: StateHolder<Boolean>,
    ): DashboardCardModel {
        // The default icon tag is the same fixed string on every card, so cards are told apart in
        // tests only by the indexed test tag; both switch buttons share one accessibility text.
        return DashboardCardModel(
            entry = details,
            state = state,
            header = buildHeader(details),
            amount = buildAmount(details),
            availableLabel = buildAvailableLabel(details),
            actions = buildActions(details),
            accessoryItem = buildBlikItem(details),
            cardIconDescription = details.title,
            cardAccountNumber = buildAccountNumber(details),
            cardBottom = buildSummary(details),
            defaultIconTag = "dashboard.account_card.icons.is_default",
            defaultIconChecked = Accessibility.of(Translations.common.defaultIconDescription),
            bottomAction = ContentDescriptorModel(
                accessibility = Accessibility.of(Translations.DashboardTranslations.root.account.iconDescription),
            ),
            topRightAction = ContentDescriptorModel(
                accessibility = Accessibility.of(Translations.DashboardTranslations.root.account.iconDescription),
            ),
            test = DashboardAccountKeys.accountKey(index),
        )
    }

    private fun buildHeader(details: AccountDetails): RichText {
        // The co-owner value goes to the row's icon status, which is how the co-owner badge
        // appears beside the name.
        return RowMapper.createRow(title = details.title, subTitle = details.coOwner,)
    }

    private fun buildAccountNumber(details: AccountDetails): AccountNumberModel {
        // The back shows this account's own number, while the bottom badge shows a related
        // account's number.
        return AccountNumberModel(
            title = Translations.DashboardTranslations.root.account.accountNumberLabel,
            value = AccountNumberFormatter.formatNumber(
                accountNumber = details.accountNumber,
            )
        )
    }

    /**
     * Only called from buildSummary when the account has at least one related account; the number
     * shown belongs to that related account.
     */
    private fun buildStatusBadge(details: AccountDetails, account: Account): CardBottom {
        // The branches are checked in order: a non-ROR_VAT card whose related account is ROR_VAT
        // gets rorVatBadge; a ROR_VAT card gets rorBadge; an IKE card gets ikeBadge; anything else
        // gets no label.
        val label = when {
            !isRorVatAccount(details) && isRorVatAccount(account) -> Translations.DashboardTranslations.root.account.rorVatBadge
            isRorVatAccount(details) -> Translations.DashboardTranslations.root.account.rorBadge
            isIkeAccount(details) -> Translations.DashboardTranslations.root.account.ikeBadge
            else -> null
        }
        // A missing label gives an empty bottom instead of a fallback, so a related account
        // matching no branch leaves the bottom blank.
        return if (label != null) {
            CardBottom.CardBottomNumber(
                AccountNumberModel(
                    title = label,
                    value = AccountNumberFormatter.formatNumber(
                        accountNumber = account.accountNumber,
                    )
                )
            )
        } else {
            CardBottom.CardBottomEmpty
        }
    }

    private fun buildAmount(details: AccountDetails): RichText {
        // The first line always shows the available balance, whatever the account type.
        return DetailedMoneyMapper.toDetailedLabel(details.availableBalance)
    }

    private fun buildAvailableLabel(details: AccountDetails): RichText? {
        // Only ROR, PRP and IKE accounts get a second balance line; every other type returns null,
        // so the card has no second line.
        val label = if (details.type in listOf(
                Account.Type.ROR,
                Account.Type.PRP,
                Account.Type.IKE
            )
        ) {
            // This is the adapter's BalanceLineLabel: its text is the visible label, and its title
            // is the translation's test tag, which becomes the line's description.
            val card = Translations.DashboardTranslations.root.account.card
            val description = card.title
            // Three nodes are always added (label, space, amount), so the size check below picks
            // the composite form here.
            val nodes = buildList<RichText.Node> {
                add(RichText.Node.Plain(card.text))
                add(RichText.Node.Plain(" "))
                // The booked balance, formatted with optional cents and unwrapped to a single node
                // so it can join the label in one line.
                add(OptionalCentsMapper.toLabel(details.balanceAmount).node)
            }
            // A single node is used as is, several are combined into one.
            RichText(if (nodes.size == 1) nodes[0] else RichText.Node.Composite(nodes), description)
        } else {
            null
        }
        return label
    }

    private fun buildSummary(details: AccountDetails): CardBottom {
        // The rate, first card and first related account are read up front; a null or empty list
        // gives null through firstOrNull.
        val interestRate = details.interestRate
        val firstCard = details.cards?.firstOrNull()
        val firstAccount = details.relatedAccounts?.firstOrNull()
        // Priority is rate, then card, then badge: a checking account with a rate and a card shows
        // only the rate, and a non-checking account with a card shows the card even if it has
        // related accounts.
        return when {
            details.isCheckingAccount && interestRate != null -> buildInterestRate(interestRate)
            // The first card is passed as a RelatedDebitCard, so the card list's elements must be
            // of that type.
            firstCard != null -> buildDebitCardItem(firstCard)
            firstAccount != null -> buildStatusBadge(details = details, account = firstAccount)
            else -> CardBottom.CardBottomEmpty
        }
    }

    /**
     * The primary action comes first and history second; filterNotNull drops a null primary
     * action, so the list holds zero, one or two buttons.
     */
    private fun buildActions(details: AccountDetails): List<TextAction> {
        return buildList {
            add(buildPrimaryAction(details))
            // The history filter covers just this account and its cards, with an empty card list
            // when the account has none.
            if (details.hasPermission(ActionType.VIEW_HISTORY)) {
                add(
                    TextAction(
                        text = Translations.DashboardTranslations.root.account.historyLabel,
                        action = DashboardAction.TransactionHistoryAction(
                            filters = TransactionHistoryRequest.Filters(
                                accounts = listOf(details),
                                cards = details.cards.orEmpty(),
                            )
                        )
                    )
                )
            }
        }.filterNotNull()
    }

    /**
     * The rate is formatted by PercentageMapper2 and placed inside the translated rate label.
     */
    private fun buildInterestRate(interestRate: InterestRate): CardBottom.CardBottomText {
        return CardBottom.CardBottomText(
            value = Translations.DashboardTranslations.root.account.rateLabel(
                PercentageMapper2.formatDouble(value = interestRate.rate),
            ),
        )
    }

    /**
     * Order matters: BLIK_CHILD_VIEW is checked first, so an account that also has BLIK_JOIN gets
     * the disabled child button; the third branch needs both BLIK_ACTIVE and BLIK_BLOCKED;
     * otherwise no accessory button is shown.
     */
    private fun buildBlikItem(details: AccountDetails): ContentDescriptorModel? {
        return when {
            // A read-only false cell makes the button visible but not enabled, and it carries no
            // action.
            details.hasPermission(ActionType.BLIK_CHILD_VIEW) -> ContentDescriptorModel(
                accessibility = Accessibility.of(
                    Translations.DashboardTranslations.root.account.blikChildLabel
                ),
                extra = createReadOnlyCell(false),
            )

            // Opens BLIK activation with this account's number as the preselected source.
            details.hasPermission(ActionType.BLIK_JOIN) -> ContentDescriptorModel(
                accessibility = Accessibility.of(
                    Translations.DashboardTranslations.root.account.blikJoinLabel
                ),
                action = DashboardAction.ActivationAction.BlikActivationAction(
                    BlikActivationEntryModel(accountId = details.accountNumber)
                )
            )

            // This branch reuses the child label but sends a dismiss action.
            details.hasAllPermissions(ActionType.BLIK_ACTIVE, ActionType.BLIK_BLOCKED) -> ContentDescriptorModel(
                accessibility = Accessibility.of(
                    Translations.DashboardTranslations.root.account.blikChildLabel
                ),
                action = DashboardAction.ActivationAction.DismissAction,
            )

            else -> null
        }
    }

    private fun buildDebitCardItem(card: Card.RelatedDebitCard): CardBottom.CardBottomDetails {
        // The issuer is the title, the masked number goes into the card label, and the expiry is
        // shown as month/year.
        return CardBottom.CardBottomDetails(
            title = card.issuer,
            description = Translations.DashboardTranslations.root.account.cardLabel(maskCardNumber(card)),
            validity = Translations.DashboardTranslations.root.account.validUntilLabel(
                formatMonthYearSlash(card.validUntil)
            )
        )
    }

    /**
     * For card number 1234567812345678 this gives " ... 5678"; a number shorter than four
     * characters is kept whole by takeLast.
     */
    private fun maskCardNumber(card: Card): String = " ... ${
        card.cardNumber.takeLast(4)
    }"

    /**
     * PRP and ROR get a transfer, CKO, KO, KOS, KOW and IKE get a cash deposit, and RORW gets a
     * foreign transfer; any other type, ROR_VAT included, gets no primary action. Each builder
     * also returns null when its permission is missing.
     */
    private fun buildPrimaryAction(details: AccountDetails): TextAction? {
        return when (details.type) {
            Account.Type.PRP -> buildTransferAction(details = details)
            Account.Type.ROR -> buildTransferAction(details = details)
            Account.Type.CKO -> buildCashDepositAction(details = details)
            Account.Type.KO,
            Account.Type.KOS,
            Account.Type.KOW,
                -> buildCashDepositAction(details = details)

            Account.Type.IKE -> buildCashDepositAction(details = details)
            Account.Type.RORW -> buildForeignTransferAction(details = details)
            else -> null
        }
    }

    private fun buildTransferAction(details: AccountDetails): TextAction? {
        // Requires TRANSFER; the button opens the account details.
        val allowed = details.hasPermission(ActionType.TRANSFER)
        return if (allowed) {
            TextAction(
                text = Translations.DashboardTranslations.root.account.transferLabel,
                action = DashboardAction.AccountDetailsAction(
                    accountDetails = details,
                )
            )
        } else {
            null
        }
    }

    private fun buildForeignTransferAction(details: AccountDetails): TextAction? {
        // Requires FOREIGN_TRANSFER; it reuses the domestic transfer label but sends
        // ShowAccountAction.
        val allowed = details.hasPermission(ActionType.FOREIGN_TRANSFER)
        return if (allowed) {
            TextAction(
                text = Translations.DashboardTranslations.root.account.transferLabel,
                action = DashboardAction.ShowAccountAction(accountDetails = details),
            )
        } else {
            null
        }
    }

    private fun buildCashDepositAction(details: AccountDetails): TextAction? {
        // Requires CASH_DEPOSIT; the button sends OpenAccountAction with this account.
        val allowed = details.hasPermission(ActionType.CASH_DEPOSIT)
        return if (allowed) {
            TextAction(
                text = Translations.DashboardTranslations.root.account.cashDepositLabel,
                action = DashboardAction.OpenAccountAction(accountDetails = details),
            )
        } else {
            null
        }
    }

    /**
     * Compares only the type; buildStatusBadge applies it to both the card's account and its
     * related account.
     */
    private fun isRorVatAccount(account: Account): Boolean {
        return account.type == Account.Type.ROR_VAT
    }

    private fun isIkeAccount(account: Account): Boolean {
        return account.type == Account.Type.IKE
    }
}

// Adapters under the names this mapper calls them by.

/**
 * The account card in the mapper's names, in the model's field order: the account, its default flag, the name row,
 * the balance lines, the buttons, the back's title and number, the bottom, the default icon's tag and description,
 * and the two switch buttons (bottom of the front, top right of the back).
 */
private fun DashboardCardModel(
    entry: Account,
    state: StateHolder<*>,
    header: RichText,
    amount: RichText,
    availableLabel: RichText?,
    actions: List<TextAction>,
    accessoryItem: ContentDescriptorModel?,
    cardIconDescription: String,
    cardAccountNumber: AccountNumberModel,
    cardBottom: CardBottom,
    defaultIconTag: String,
    defaultIconChecked: pl.dorlelor.square.app.common.domain.AccessibilityProvider,
    bottomAction: ContentDescriptorModel,
    topRightAction: ContentDescriptorModel,
    test: String,
) = DashboardCardModel(
    account = entry,
    isDefault = state,
    frontTitle = header,
    firstLine = amount,
    secondLine = availableLabel,
    actionButtons = actions.map { it.asButtonModel() },
    primaryButton = accessoryItem,
    backTitle = cardIconDescription,
    accountNumber = cardAccountNumber,
    bottom = cardBottom,
    isDefaultTestTag = defaultIconTag,
    defaultIconContentDescriptor = defaultIconChecked,
    frontSwitchCardButtonModel = bottomAction,
    backSwitchCardButtonModel = topRightAction,
    testTag = test,
)

/**
 * A front button in the model's form: its text as the description, its enabled state and its action as the id (as
 * the card's primary button, a ContentDescriptorModel, shows its description as its text and sends its id).
 */
private fun TextAction.asButtonModel() =
    ContentDescriptorModel(contentDescriptor = Accessibility.of(text), isEnabled = isEnabled, id = id)

/** The default-account flag: derived from the default product flow. */
private fun <T, R> StateFlow<T>.createMappedState(transform: (T) -> R) =
    pl.dorlelor.square.app.common.domain.FlowFactory.createMappedState(this, transform)

/** The account's name row: its name and, for a co-owner, the co-owner badge. */
private fun RowMapper.createRow(title: String, subTitle: Boolean?) = createRow(label = title, iconStatus = subTitle)

/**
 * Only renames the parameter to the formatter's own name; the formatting itself happens in
 * AccountNumberFormatter.
 */
private fun AccountNumberFormatter.formatNumber(accountNumber: pl.dorlelor.square.app.feature.account.domain.AccountNumber) =
    formatNumber(number = accountNumber)

/** A row whose value is a formatted account number. */
private fun AccountNumberModel(title: RichText, value: String) =
    AccountNumberModel(title = title, value = pl.dorlelor.square.app.common.util.TextNodeFactory.createPlainText(value))

/**
 * An icon button described by [accessibility]: [action], when given, is what it sends (its id); [extra] is its enabled
 * state (the BLIK child view's button is a read-only false: shown, not usable).
 */
private fun ContentDescriptorModel(
    accessibility: pl.dorlelor.square.app.common.domain.AccessibilityProvider,
    action: pl.dorlelor.square.app.action.ActionItem? = null,
    extra: StateHolder<Boolean>? = null,
) = when {
    // An action takes precedence: if both action and extra were passed, extra would not be used,
    // but no call in buildBlikItem passes both.
    action != null -> ContentDescriptorModel(accessibility, action)
    // With no action, the given cell sets the enabled state; with neither argument, the button
    // uses the model's defaults.
    extra != null -> ContentDescriptorModel(contentDescriptor = accessibility, isEnabled = extra)
    else -> ContentDescriptorModel(contentDescriptor = accessibility)
}

/** BLIK activation opened on the account as the preselected source. */
private fun BlikActivationEntryModel(accountId: pl.dorlelor.square.app.feature.account.domain.AccountNumber) =
    BlikActivationEntryModel(preSelectedSource = accountId)

/** The default product marker's read-out (general default_product). */
private val pl.dorlelor.square.lib.translations.TranslationBundle.defaultIconDescription get() = defaultProduct

/** The booked balance, which the second line shows under the available funds of the first. */
private val AccountDetails.balanceAmount get() = balance

/** The text as one node of the line it joins. */
private val RichText.node get() = RichText.Node(segment)

/**
 * The accounts, one card each: the repository fills `all` with the details the accounts call answers
 * (GetAccountsDetailsResponse.accounts), typed there as plain accounts.
 */
private val AccountsWithDetails.accounts: List<AccountDetails>
    get() = all.filterIsInstance<AccountDetails>()

/**
 * The history action's filters in the names the mapper passes them by: the accounts as the products (each by its
 * product id, as the history request sends it), their cards as the cards.
 */
private fun TransactionHistoryRequest.Companion.Filters(accounts: List<AccountDetails>, cards: List<Card>) =
    TransactionHistoryRequest.Filters(
        productIds = accounts.map {
            // A missing product identifier becomes an empty id, so the account still appears in
            // the history filter.
            pl.dorlelor.square.app.common.domain.ProductItem(
                it.accountNumber, productName = it.name, displayName = it.givenName, isDefault = it.isDefault,
                id = it.productIdentifier.orEmpty(),
            )
        },
        cardIds = cards,
    )

/**
 * The second balance line's label (account balance, "Saldo"): its text, and the translation's test tag as the line's
 * tag.
 */
private val pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations.AccountTranslations.card
    get() = balance.let { BalanceLineLabel(text = it.text, title = it.testTag) }

/**
 * Carries only the second line's label text and its test tag, used only by buildAvailableLabel.
 */
private class BalanceLineLabel(val text: String, val title: String)

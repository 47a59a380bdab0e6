/*
 * Builds the presentation content of an account details screen from one AccountDetails value.
 * toPresentation computes every row, label and widget through private helpers, most of them
 * extensions on the details, and passes the results positionally to AccountDetailsContent. The
 * savings progress is computed once and shared: the available-funds row and its subtitle switch to
 * goal progress only for checking accounts that have progress. The default-account toggle is
 * derived from the injected defaultAccountState flow. The user Context decides owner ordering and
 * the wording of the progress label, and the texts come from Translations bundles or from keys
 * resolved through TranslationResolver.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.common.domain.Role
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.createMappedState
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountAction
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.AccountDetailsContent
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.SavingProgressModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.MultiDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionIdOption
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.TranslationBundle
import pl.dorlelor.square.lib.translations.account.AccountTranslations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Keeps only the default-account flow and the user context. Each toPresentation call reads them
 * and stores nothing, so one instance can map any number of AccountDetails values.
 */
class AccountDetailsSectionMapper(
    private val defaultAccountState: StateFlow<CodedValue?>,
    private val context: Context,
) {

    /**
     * Each local value is built independently, except savingsProgress, which feeds the available
     * row, its subtitle and the content itself. A null result from a helper means that element is
     * not shown.
     */
    fun toPresentation(input: AccountDetails): AccountDetailsContent {
        // The progress may be null, so it is computed before the two rows that branch on it.
        val savingsProgress = SavingsGoalDetailsMapper(context).mapSavingsGoal(input)
        val header: RichText = AccountNameMapper.map(input.title, input.coOwner, true, "account.details.header.account_name")
        val headerAccessibility = ContentDescriptorModel(AccessibilityProvider.of(Translations.common().accessibilityTitle()))
        // kosTypeLabel and ikeLabel are declared on Account, yet they are called on
        // AccountDetails, so AccountDetails must be an Account for this to compile.
        val typeLabel = input.kosTypeLabel()
        // This is null unless the account has the MAKE_AS_DEFAULT permission. When present, it
        // tracks the default-account flow.
        val defaultAccount = input.makeDefaultAction()
        val availableRow = input.savingsRowItem(savingsProgress)
        val availableLabel = input.savingsSubtitle(savingsProgress)
        val savingsGoal = input.savingsGoalWidgetItem()
        val limitRow = input.limitRowItem()
        val number = AccountNumberFormatter.formatNumber(input.accountNumber)
        val numberAccessibility = ContentDescriptorModel(AccessibilityProvider.of(Translations.common().accountNumberLabel()))
        val actionItems = input.actionItems()
        val moreActions = moreActionsAccordionItem()
        val amountRow = input.amountRowItem()
        val limitWarning = input.balanceWarningItem()
        val product = productSectionItem()
        val owners = input.ownersSectionHint()
        val owner = input.ownersListItem(context)
        val proxy = input.proxiesListItem()
        val balance = input.balanceRowItem()
        // The nullable overload is chosen here. The row exists only when both the insurance number
        // and its id are present.
        val insurance = optionItem(input.insurance, input.insuranceId)
        val insuranceWarning = input.insuranceWarningItem()
        val rorVat = input.rorVatWidget()
        val ike = input.ikeLabel()
        // The arguments are positional, so their order must match AccountDetailsContent's
        // parameters. Neighbouring values often share a type, such as RichText? or
        // AccountNumberModel?, so a swap could still compile and show the wrong element.
        return AccountDetailsContent(
            header,
            headerAccessibility,
            defaultAccount,
            "account.details.buttons.default_product_button",
            typeLabel,
            null,
            availableRow,
            availableLabel,
            savingsProgress,
            savingsGoal,
            limitRow,
            number,
            numberAccessibility,
            actionItems,
            moreActions,
            amountRow,
            limitWarning,
            product,
            owners,
            owner,
            proxy,
            balance,
            insurance,
            insuranceWarning,
            rorVat,
            ike,
        )
    }

    /**
     * Only KOS accounts get this label. Every other type yields null.
     */
    private fun Account.kosTypeLabel(): RichText? = when (type) {
        Account.Type.KOS -> Translations.Products.accountDetails().savingsGoal().kosLabel()
        else -> null
    }

    /**
     * The row appears only when authorizationAmount is non-null, and the money is formatted by
     * MoneyOptionsMapper.
     */
    private fun AccountDetails.amountRowItem(): AccountNumberModel? {
        val amount = authorizationAmount
        if (amount != null) {
            return AccountNumberModel(
                labelValue = Translations.Products.accountDetails().authorizationAmountLabel(),
                value = MoneyOptionsMapper.toLabel(amount),
            )
        }
        return null
    }

    /**
     * The warning is built only when the amount exists and is not zero. A null authorizationAmount
     * makes the left side null, and null == false is false, so no warning is produced. Its text is
     * the string form of the whole authorizationAmount.
     */
    private fun AccountDetails.balanceWarningItem(): TextAction? {
        val balanceWarning = authorizationAmount?.amount?.isZero() == false
        if (balanceWarning) {
            return TextAction(createPlainText("$authorizationAmount"))
        }
        return null
    }

    /**
     * The title is followed by the product name in plain text and the product code in bold. There
     * are always two parts, so a Group is built, and the tag comes from the product name text.
     */
    private fun productSectionItem(): ClickableMessageModel {
        val translations = Translations.Products
        val title = translations.accountDetails().productTitle()
        val tag = translations.accountDetails().productName().tag
        val parts = buildList<RichText.Part> {
            add(RichText.Part.Plain(translations.accountDetails().productName().text))
            add(RichText.Part.Bold(translations.accountDetails().productCode().text))
        }
        // A single part is used as is, several parts are grouped
        val text = RichText(if (parts.size == 1) parts[0] else RichText.Part.Group(parts), tag)
        return ClickableMessageModel(title, text)
    }

    /**
     * There are three cases. Absent gives no row. A Value holding null gives a row whose value is
     * the dash text. A Value holding money gives a row whose label is the exchange label followed
     * by a space and the currency code (for example "… EUR"), with the formatted money as its
     * value.
     */
    private fun AccountDetails.limitRowItem(): AccountNumberModel? = when (val amount = exchangeAmount) {
        is Optional.Value -> {
            val money = amount.value
            if (money == null) {
                AccountNumberModel(
                    labelValue = Translations.Products.accountDetails().exchangeAmountLabel(),
                    value = Translations.common().dash(),
                )
            } else {
                AccountNumberModel(
                    labelValue = Translations.Products.accountDetails().exchangeAmountLabel().format(money.currency.code),
                    value = MoneyOptionsMapper.toLabel(money),
                )
            }
        }

        is Optional.Absent -> null
    }

    /**
     * The hint is shown only when executions is neither null nor empty.
     */
    private fun AccountDetails.ownersSectionHint(): RichText? {
        return when {
            this.executions.isNullOrEmpty() -> null
            else -> Translations.Products.accountDetails().executionsLabel()
        }
    }

    /**
     * Only ROR_VAT accounts get the expandable info box. All other types yield null.
     */
    private fun AccountDetails.rorVatWidget(): AccordionInfoBoxModel? = when (type) {
        Account.Type.ROR_VAT -> {
            val translations = Translations.Products
            AccordionInfoBoxModel(
                title = translations.accountDetails().rorVatInfo().title(),
                hiddenButton = translations.accountDetails().rorVatInfo().hiddenAction(),
            )
        }

        else -> null
    }

    /** The insurance row from the account's optional fields (either may arrive as null). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("optionItemOfNullable")
    private fun optionItem(accountNumber: Optional<String?>, cipher: Optional<String?>): TitleDescriptionIdOption? =
        optionItem(accountNumber as Optional<String>, cipher as Optional<String>)

    /**
     * This returns null when either value is missing. The number is checked first, then the id, so
     * both are required. The number becomes the row's description, while the id becomes
     * ShowInsurance, which is the row's action. Both overloads erase to the same JVM signature, so
     * the nullable one carries its own JvmName.
     */
    private fun optionItem(accountNumber: Optional<String>, cipher: Optional<String>): TitleDescriptionIdOption? {
        val number = accountNumber.getOrNull() ?: return null
        val cipherValue = cipher.getOrNull() ?: return null
        return TitleDescriptionIdOption(
            value = AccountAction.ShowInsurance(cipherValue),
            title = Translations.Products.accountDetails().insuranceTitle(),
            description = createPlainText(number),
        )
    }

    /**
     * The warning depends only on insurance having a non-null value, not on insuranceId. It can
     * therefore be shown even when optionItem returns no row.
     */
    private fun AccountDetails.insuranceWarningItem(): TextAction? = insurance.getOrNull()?.let {
        TextAction(Translations.common().insuranceInfo())
    }

    /**
     * The right-hand limit resolves to the extension property over creditLimit, and the new val
     * shadows it. Absent gives no row, while a Value holding null shows the dash.
     */
    private fun AccountDetails.balanceRowItem(): AccountNumberModel? {
        return when (val limit = limit) {
            Optional.Absent -> null
            is Optional.Value -> {
                val money = limit.value
                AccountNumberModel(
                    labelValue = Translations.Products.accountDetails().limitLabel(),
                    value = if (money != null) MoneyOptionsMapper.toLabel(money) else Translations.common().dash(),
                )
            }
        }
    }

    /**
     * The expander gets one tag for its open state and another for its closed state.
     */
    private fun moreActionsAccordionItem(): ExpandableTitle = ExpandableTitle(
        openTitle = Translations.common().moreActions(),
        testTag = Tag.of("account.details.buttons.show_more_actions"),
        closeTag = Tag.of("account.details.buttons.hide_more_actions"),
    )

    /**
     * The buttons follow the order of permittedOperations, not the order of the branches.
     * Unmatched types map to null and are dropped, and duplicate types give duplicate buttons. For
     * example, [VIEW_HISTORY, TRANSFER, MAKE_AS_DEFAULT] on a non-checking account gives
     * ViewHistory, then Transfer.
     */
    private fun AccountDetails.actionItems(): List<TextAction> = permittedOperations.mapNotNull {
        when {
            // On a checking account, TRANSFER matches no later branch, falls to else and is
            // dropped.
            it == ActionType.TRANSFER && !isCheckingAccount -> TextAction(
                text = Translations.Products.accountDetails().actions().transfer(),
                action = AccountAction.Transfer,
            )

            it == ActionType.OWN_TRANSFER -> TextAction(
                text = Translations.Products.accountDetails().actions().ownTransfer(),
                action = AccountAction.OwnTransfer,
            )

            it == ActionType.CASH_DEPOSIT -> TextAction(
                text = Translations.Products.accountDetails().actions().cashDeposit(),
                action = AccountAction.CashDeposit,
            )

            it == ActionType.PAYOUT -> TextAction(
                text = Translations.Products.accountDetails().actions().payout(),
                action = AccountAction.Payout,
            )

            it == ActionType.FOREIGN_TRANSFER -> TextAction(
                text = Translations.Products.accountDetails().actions().foreignTransfer(),
                action = AccountAction.ForeignTransfer,
            )

            it == ActionType.TAX_TRANSFER -> TextAction(
                text = Translations.Products.accountDetails().actions().taxTransfer(),
                action = AccountAction.TaxTransfer,
            )

            it == ActionType.VAT_TRANSFER -> TextAction(
                text = Translations.Products.accountDetails().actions().vatTransfer(),
                action = AccountAction.VatTransfer,
            )

            it == ActionType.VAT_OWN_TRANSFER -> TextAction(
                text = Translations.Products.accountDetails().actions().vatOwnTransfer(),
                action = AccountAction.VatOwnTransfer,
            )

            it == ActionType.PREPAID_TRANSFER -> TextAction(
                text = Translations.Products.accountDetails().actions().prepaidTransfer(),
                action = AccountAction.PrepaidTransfer,
            )

            it == ActionType.FUTURE_TRANSFER -> TextAction(
                text = Translations.Products.accountDetails().actions().futureTransfer(),
                action = AccountAction.FutureTransfer,
            )

            it == ActionType.BLIK_P2PR -> TextAction(
                text = Translations.Products.accountDetails().actions().blikP2pr(),
                action = AccountAction.BlikP2pr,
            )

            it == ActionType.PHOTO_TRANSFER -> TextAction(
                text = Translations.Products.accountDetails().actions().photoTransfer(),
                action = AccountAction.PhotoTransfer,
            )

            // STANDING_ORDER is likewise dropped on checking accounts, while the into-savings
            // variant below has no such guard.
            it == ActionType.STANDING_ORDER && !isCheckingAccount -> TextAction(
                text = Translations.Products.accountDetails().actions().standingOrder(),
                action = AccountAction.StandingOrder,
            )

            it == ActionType.STANDING_ORDER_INTO_SAVINGS_ACCOUNTS -> TextAction(
                text = Translations.Products.accountDetails().actions().standingOrderIntoSavings(),
                action = AccountAction.StandingOrderIntoSavings,
            )

            it == ActionType.VIEW_HISTORY -> TextAction(
                text = Translations.Products.accountDetails().actions().viewHistory(),
                action = AccountAction.ViewHistory,
            )

            // BLIK_P2P is offered only while isBlikActive is true.
            it == ActionType.BLIK_P2P && this.isBlikActive -> TextAction(
                text = Translations.Products.accountDetails().actions().blikP2p(),
                action = AccountAction.BlikP2p,
            )

            else -> null
        }
    }

    /**
     * Only the first role decides the company case. If a COMPANY role comes later, the owner
     * branch is used instead. For example, roles [OWNER "X", COOWNER "Y", PROXY "Z"] with fullName
     * "y" give ["Y", "X"] and the co-owners title. With no owner or co-owner roles, the result is
     * null. The context parameter shadows the field of the same name.
     */
    private fun AccountDetails.ownersListItem(context: Context): MultiDescriptionListItem? {
        val owners: List<Role> = roles
        val role: Role? = owners.firstOrNull()
        if (role?.type == Role.Type.COMPANY) {
            val title = Translations.Products.accountDetails().companyTitle()
            // This first call cannot throw, because the role at index 0 was just shown to be a
            // COMPANY.
            val company = owners.first { it.type == Role.Type.COMPANY }
            return MultiDescriptionListItem(title, listOf(createPlainText(company.name)))
        }
        if (owners.any { it.type == Role.Type.COOWNER || it.type == Role.Type.OWNER }) {
            val namesList = mutableListOf<RichText>()
            namesList.addAll(
                owners
                    .mapNotNull { owner -> owner.takeIf { it.type == Role.Type.COOWNER || it.type == Role.Type.OWNER }?.name }
                    .distinct()
                    .map { createPlainText(it) }
            )
            // The signed-in user is listed first
            val currentUser = namesList.firstOrNull { it.text.lowercase() == context.fullName.lowercase() }
            // The names were deduplicated before the move, so the current user still appears only
            // once.
            if (currentUser != null) {
                namesList.remove(currentUser)
                namesList.add(0, currentUser)
            }
            // The count is taken after deduplication, so two roles carrying the same name get the
            // singular owner title.
            val title = if (namesList.size > 1) {
                Translations.Products.accountDetails().coOwnersTitle()
            } else {
                Translations.Products.accountDetails().ownerTitle()
            }
            return MultiDescriptionListItem(
                title,
                namesList,
            )
        }
        return null
    }

    /**
     * This uses the same condition as savingsSubtitle, so the row and its subtitle switch together
     * between goal progress and available funds.
     */
    private fun AccountDetails.savingsRowItem(progress: SavingProgressModel?): AccountNumberModel = when {
        isCheckingAccount && progress != null -> percentRow(details = this, progress = progress)
        else -> availableRow(details = this)
    }

    /**
     * Each state is turned into a fraction, which is then multiplied by 100 and truncated by
     * toInt. InProgress at 0.456, for example, becomes 45%. NotStarted and Reached use fixed
     * labels, so percentValue affects only InProgress and Exceeded. The label reads as the context
     * subtitle, the bold percent and the suffix, separated by spaces. The value is the detailed
     * balance, not the available balance.
     */
    private fun percentRow(details: AccountDetails, progress: SavingProgressModel): AccountNumberModel {
        val state = progress.state
        val progressPercentage = when (state) {
            SavingProgressModel.ProgressState.NotStarted -> 0.0
            is SavingProgressModel.ProgressState.InProgress -> state.progressValue
            SavingProgressModel.ProgressState.Reached -> 1.0
            is SavingProgressModel.ProgressState.Exceeded -> state.progressValue
        }
        val percentValue = (progressPercentage * 100).toInt()
        val percentLabel = when (state) {
            SavingProgressModel.ProgressState.NotStarted -> "0%"
            is SavingProgressModel.ProgressState.InProgress, is SavingProgressModel.ProgressState.Exceeded -> "$percentValue%"
            SavingProgressModel.ProgressState.Reached -> "100%"
        }
        // The tag of the whole label is taken from this subtitle.
        val subtitle = contextSubtitle()
        val tag = subtitle.tag
        val parts = buildList<RichText.Part> {
            add(subtitle.part)
            add(RichText.Part.Plain(" "))
            add(RichText.Part.Bold(percentLabel))
            add(RichText.Part.Plain(" "))
            add(RichText.Part.Plain(Translations.Products.accountDetails().savingsGoal().progressSuffix().text))
        }
        val label = RichText(if (parts.size == 1) parts[0] else RichText.Part.Group(parts), tag)
        val value = DetailedMoneyMapper.toDetailedLabel(details.balance)
        return AccountNumberModel(label, value)
    }

    /**
     * PROXY names are kept in role order with duplicates removed. No proxies gives null, and more
     * than one name switches the title to plural.
     */
    private fun AccountDetails.proxiesListItem(): MultiDescriptionListItem? {
        val proxyNames = mutableListOf<String>()
        proxyNames.addAll(
            roles
                .mapNotNull { role -> role.takeIf { it.type == Role.Type.PROXY }?.name }
                .distinct()
        )
        return proxyNames.takeIf { it.isNotEmpty() }?.let { names ->
            val title = if (names.size > 1) {
                Translations.Products.accountDetails().proxies().pluralTitle()
            } else {
                Translations.Products.accountDetails().proxies().singularTitle()
            }
            MultiDescriptionListItem(
                title,
                names.map { createPlainText(it) },
            )
        }
    }

    /**
     * The branch order matters: the case with both date and amount missing must be checked before
     * the single-missing cases, or the noDate branch would take it. A goal that has a date and a
     * non-zero amount, or no goal at all, yields null.
     */
    private fun AccountDetails.savingsGoalWidgetItem(): IconStyle? {
        val goal = savingsGoal ?: return null
        val noDate = goal.date == null
        val isEmpty = goal.amount.amount.isZero()
        return when {
            noDate && isEmpty -> IconStyle.BrandIcon(Translations.Products.accountDetails().savingsGoal().noDateAndEmpty())
            noDate -> IconStyle.BrandIcon(Translations.Products.accountDetails().savingsGoal().noDate())
            isEmpty -> IconStyle.BrandIcon(Translations.Products.accountDetails().savingsGoal().emptyGoal())
            else -> null
        }
    }

    /**
     * The condition matches savingsRowItem. Otherwise the subtitle shows the balance.
     */
    private fun AccountDetails.savingsSubtitle(progress: SavingProgressModel?): RichText = when {
        isCheckingAccount && progress != null -> savingsSubtitleText(progress)
        else -> balanceSubtitle()
    }

    /**
     * The subtitle is the goal label, a space and the goal amount, tagged with the goal label's
     * tag.
     */
    private fun savingsSubtitleText(progress: SavingProgressModel): RichText {
        val translations = Translations.Products
        val tag = translations.accountDetails().savingsGoal().goalLabel().tag
        val parts = buildList<RichText.Part> {
            add(RichText.Part.Plain(translations.accountDetails().savingsGoal().goalLabel().text))
            add(RichText.Part.Plain(" "))
            add(progress.goalAmount.part)
        }
        return RichText(if (parts.size == 1) parts[0] else RichText.Part.Group(parts), tag)
    }

    /**
     * This reads availableBalance, whereas percentRow and balanceSubtitle read balance.
     */
    private fun availableRow(details: AccountDetails) = AccountNumberModel(
        labelValue = Translations.Products.accountDetails().availableBalanceLabel(),
        value = DetailedMoneyMapper.toDetailedLabel(details.availableBalance),
    )

    /**
     * The subtitle is the balance label, a space and the formatted balance, which makes three
     * parts and so always a Group. The tag is the literal "no-tag".
     */
    private fun AccountDetails.balanceSubtitle(): RichText {
        val parts = buildList<RichText.Part> {
            add(Translations.Products.accountDetails().balanceLabel().part)
            add(RichText.Part.Plain(" "))
            add(MoneyOptionsMapper.toLabel(balance).part)
        }
        return RichText(if (parts.size == 1) parts[0] else RichText.Part.Group(parts), "no-tag")
    }

    /**
     * Only IKE accounts get this label.
     */
    private fun Account.ikeLabel(): RichText? = when (type) {
        Account.Type.IKE -> Translations.Products.accountDetails().ikeLabel()
        else -> null
    }

    /**
     * The mapped state is true while the flow's current code equals this account's code. It turns
     * false when another account becomes the default.
     */
    private fun AccountDetails.makeDefaultAction(): StateHolder<Boolean>? = if (hasPermission(ActionType.MAKE_AS_DEFAULT)) {
        defaultAccountState.createMappedState { it?.code == code }
    } else {
        null
    }

    /**
     * A CHILD context gets the child wording. Every other context type gets the parent wording.
     */
    private fun contextSubtitle(): RichText = if (context.type == ContextType.CHILD) {
        Translations.Products.accountDetails().savingsGoal().childProgressLabel()
    } else {
        Translations.Products.accountDetails().savingsGoal().parentProgressLabel()
    }
}

/** The account's name with the co-owner badge, spaced from the name (the row RowMapper builds). */
private object AccountNameMapper {
    /**
     * This forwards to RowMapper.createRow unchanged. coOwner may be null, and toPresentation
     * always asks for spaces.
     */
    fun map(name: String, coOwner: Boolean?, withSpaces: Boolean, testTag: String): RichText =
        RowMapper.createRow(label = name, iconStatus = coOwner, withSpaces = withSpaces, testTag = testTag)
}

/** The common texts under the names read here: the share and copy buttons' descriptions, the empty value, "more options". */
private fun TranslationBundle.accessibilityTitle() = shareButton
private fun TranslationBundle.accountNumberLabel() = copy
/**
 * The dash is the empty-value text used where a limit or exchange amount is present but holds no
 * money.
 */
private fun TranslationBundle.dash() = emptyLabelValue
private fun TranslationBundle.moreActions() = otherOptions

/** The insurance's id, the credit limit and a zero amount, as read here. */
private val AccountDetails.insuranceId get() = insuranceID
/**
 * balanceRowItem reads creditLimit through this getter.
 */
private val AccountDetails.limit get() = creditLimit
/**
 * This is true only when compareTo against Amount.ZERO returns 0. It drives both the authorization
 * warning and the empty-goal check.
 */
private fun Amount.isZero() = compareTo(Amount.ZERO) == 0

/** "Available funds in" followed by the currency's code. */
private fun RichText.format(currency: String) =
    RichText(RichText.Segment.Combined(listOf(segment, RichText.Segment.Plain(" "), RichText.Segment.Plain(currency))), testTag)

/** The "more actions" expander: its title and the tags of its open and closed states. */
private fun ExpandableTitle(openTitle: RichText, testTag: Tag, closeTag: Tag) =
    ExpandableTitle(title = openTitle, showMoreId = testTag, hideMoreId = closeTag)

/** The VAT account's info box: its title and the text shown on expanding. */
private fun AccordionInfoBoxModel(title: RichText, hiddenButton: RichText) =
    AccordionInfoBoxModel(title = title, hiddenText = hiddenButton)

/** The insurance row: its action (the row's id), title and description. */
private fun TitleDescriptionIdOption(value: IdentifiablePlaceholder, title: RichText, description: RichText) =
    TitleDescriptionIdOption(id = value, title = title, description = description)

// The account details texts this mapper reads that no bundle holds; the server's texts fill them.
private fun AccountTranslations.SavingGoalTranslations.kosLabel() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "kos_label"))
/**
 * This text resolves through its key with a fallback and becomes productSectionItem's title.
 */
private fun AccountTranslations.productTitle() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "product_title"))
/**
 * The tag of this text becomes the tag of the whole product message.
 */
private fun AccountTranslations.productName() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "product_name"))
/**
 * This text is rendered in bold after the product name.
 */
private fun AccountTranslations.productCode() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "product_code"))
/**
 * This resolves the text that insuranceWarningItem shows.
 */
private fun TranslationBundle.insuranceInfo() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "insurance_info"))

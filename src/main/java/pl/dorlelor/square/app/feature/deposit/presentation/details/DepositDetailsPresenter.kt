/*
 * Turns a DepositDetails into a DepositDetailsViewState for the deposit details screen. buildState
 * calls one builder per section, and each builder reads only the details and the injected
 * collaborators, so the presenter keeps no mutable state between calls. Optional rows, and whole
 * sections, are left out when their data is null or empty. Change buttons take their enabled state
 * from the deposit's permitted operations. The clock decides whether the extend notice appears,
 * the defaultProduct flow drives the header's default flag, and the user context reorders the
 * owners list, while private helpers at the end map widget constructors to the argument names used
 * here.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.details

import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Role
import pl.dorlelor.square.app.common.domain.createMappedState
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.createStyledText
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.banner.presentation.provider.bannerFlow
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.deposit.domain.Deposit
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.toIntervalText
import pl.dorlelor.square.app.feature.deposit.presentation.toStatusVariant
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.IconStyle.OrangeIcon
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.SelectableHeader
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.MultiDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * timeProvider supplies today's date for the extend window and marketingBannerProvider feeds the
 * banner flow. defaultProduct is observed to flag whether this deposit is the default one, and
 * context supplies the signed-in user's name for ordering owners.
 */
class DepositDetailsPresenter(
    private val timeProvider: DateTimeProvider,
    private val marketingBannerProvider: BannerPlacementProvider,
    private val defaultProduct: StateFlow<CodedValue?>,
    private val context: Context,
) {
    /**
     * Builds every section from the same input on each call. editNameModel is passed through
     * unchanged into the additional-info section. The proposals and documents sections are null
     * when their lists are empty, so the view must handle their absence.
     */
    fun buildState(
        input: DepositDetails,
        editNameModel: EditableInputOption,
    ): DepositDetailsViewState =
        DepositDetailsViewState(
            content = buildContent(input),
            additionalInfo =

                buildDetailsSection(input, editNameModel),
            banner = bannerFlow(
                marketingBannerProvider,
                BannerPlacementType.DEPOSITS,
            ),
            depositProposals = buildProposalsSection(input),
            documents = buildDocumentsSection(input),
        )

    /**
     * Rows are added in a fixed order: product name, reference number, deposit account, money-in
     * account, capitalization date, interest type and currency. Only the product-name and currency
     * rows are always present; each of the others is skipped when its source value is null.
     */
    private fun buildDetailsSection(
        details: DepositDetails,
        editNameModel: EditableInputOption,
    ): DepositDetailsViewState.AdditionalInfoSection =
        DepositDetailsViewState.AdditionalInfoSection(
            title = Translations.Deposits.details().additionalInfoTitle(),
            model = editNameModel,
            items = buildList<ListItem> {
                add(
                    MultiTitleRow(
                        title = Translations.Deposits.details().productName(),
                        title2 = createPlainText(details.productName),
                    ),
                )

                // The reference-number row appears only when refNo is non-null.
                details.refNo?.let {
                    add(
                        MultiTitleRow(
                            title = Translations.Deposits.details().referenceNumber(),
                            title2 = createPlainText(it),
                        ),
                    )
                }

                // The deposit account row is copyable, and its action carries the whole account
                // object rather than the formatted string. The displayed number is the formatted
                // fullNumber.
                details.depositAccount?.let {
                    add(
                        ListRowCopyableModel(
                            DepositDetailsAction.ShowAccountNumber(it),
                            MultiTitleRow(
                                title = Translations.Deposits.details().depositAccountNumber(),
                                title2 = createPlainText(AccountNumberFormatter.format(it.fullNumber)),
                            ),
                        ),
                    )
                }

                // Both levels must be non-null: a moneyInAccount without an accountNumber adds no
                // row. The inner it shadows the outer one and refers to the account number.
                details.moneyInAccount?.let {
                    it.accountNumber?.let {
                        add(
                            ListRowCopyableModel(
                                DepositDetailsAction.ShowAccountNumber(it),
                                MultiTitleRow(
                                    title = Translations.Deposits.details().moneyInAccount(),
                                    title2 =
                                        createPlainText(AccountNumberFormatter.format(it.fullNumber)),
                                ),
                            ),
                        )
                    }
                }

                // The row appears whenever a capitalization date exists, but while the deposit
                // waits for payment or realization it shows "-" instead of the date.
                details.capitalizationDate?.let {
                    add(
                        MultiTitleRow(
                            title = Translations.Deposits.details().capitalizationDate(),
                            title2 =
                                when (details.status) {
                                    Deposit.DepositStatus.WAITING_FOR_PAYMENT,
                                    Deposit.DepositStatus.WAITING_FOR_REALIZATION,
                                    ->
                                        createPlainText("-")
                                    else ->
                                        createPlainText(it.formatDayMonthYear())
                                },
                        ),
                    )
                }

                // The interest type's toString() is used as the lookup key in the interest-type
                // translations, so renaming an enum constant changes which text is shown.
                details.interestType?.let {
                    add(
                        MultiTitleRow(
                            title = Translations.Deposits.details().interestType(),
                            title2 =
                            Translations.Deposits.interestTypes().getText(
                                    it.toString(),
                                ),
                        ),
                    )
                }

                // The currency shown is the enum name of availableFunds' currency, not a
                // translated label.
                add(
                    MultiTitleRow(
                        title = Translations.Deposits.details().currency(),
                        title2 =
                            createPlainText(
                                details.availableFunds.currency.name,
                            ),
                    ),
                )
            },
        )

    /**
     * Returns null when there are no documents, so no empty header is rendered.
     */
    private fun buildDocumentsSection(
        details: DepositDetails,
    ): DepositDetailsViewState.ButtonsSection? {
        if (details.documents.isEmpty()) return null

        val header = ButtonHeader(Translations.Deposits.details().documentsTitle())
        // Each button's test id comes from the documents title combined with the zero-based
        // position, so the first document gets index 0. Tapping a button emits RedirectToDocument
        // with that document.
        val buttons = details.documents.mapIndexed { index, document ->
            Button(
                Button.Style.withIcon(ImageSource.Glyph.fromCode("f15b")),
                title = createStyledText(
                    document.name,
                    Translations.Deposits.details().documentsTitle().withIndex(index).testId,
                ),
                action = DepositDetailsAction.RedirectToDocument(document),
            )
        }
        return DepositDetailsViewState.ButtonsSection(header, buttons)
    }

    /**
     * Returns null when there are no proposals.
     */
    private fun buildProposalsSection(
        details: DepositDetails,
    ): DepositDetailsViewState.OperationsSection? {
        if (details.proposals.isEmpty()) return null

        val title = Translations.Deposits.details().proposalsTitle()
        // A proposal without its own description falls back to the default proposal text. Either
        // way, the row's test id is taken from the text actually shown.
        val items = details.proposals.map { proposal ->
            val description = proposal.description?.run { createPlainText(this) }
                ?: Translations.Deposits.details().defaultProposalDescription()
            StatefulListItem(
                DepositDetailsAction.RedirectToProposal(proposal),
                null,
                description,
                testId = description.testId,
            )
        }
        return DepositDetailsViewState.OperationsSection(title, items)
    }

    /**
     * The header title uses displayName and falls back to productName when it is null. The status
     * caption is looked up under the key "status_" followed by the status's string form, and is
     * drawn with a bullet in the status's variant.
     */
    private fun buildContent(details: DepositDetails): DepositDetailsViewState.DetailSection =
        DepositDetailsViewState.DetailSection(
            header = details.run {
                SelectableHeader(
                    action = DepositDetailsAction.Dismiss,
                    title = RowMapper.createRow(
                        phrase = displayName ?: productName,
                        isCoOwner = isCoOwner,
                        isFirstCoOwner = true,
                    ),
                    caption = RichText.Styled.StatusBullet.create(
                        text = Translations.Finances.deposits().statuses()
                            .translate("status_$status"),
                        variant = status.toStatusVariant(),
                    ),
                    state = if (permittedOperations.contains(ActionType.MAKE_AS_DEFAULT)) {
                        // Only when MAKE_AS_DEFAULT is permitted does the header get a state,
                        // derived from the defaultProduct flow. It is true while that product's
                        // code equals this deposit's code, and false when the flow holds null or
                        // another product.
                        defaultProduct.createMappedState { product ->
                            product?.code == code
                        }
                    } else {
                        // Without that permission the header carries no default-product state at
                        // all, rather than a false one.
                        null
                    },
                    testId = "deposit.details.buttons.default_deposit_button",
                )
            },
            balance = ListRowCaptionModel(
                Translations.Deposits.details().balance(),
                DetailedMoneyMapper.toDetailedLabel(details.balance),
            ),
            information = buildInfoRows(details),
            onActions = buildActions(details),
            renewable = buildRenewableOption(details),
            day = buildInterestPaymentOption(details),
            moneyIn = buildMoneyInOption(details),
            moneyOut = buildMoneyOutOption(details),
            owners = buildCoOwnersList(details),
            proxies = buildProxiesList(details),
            autoRenewal = buildExtendOption(details),
        )

    /**
     * The notice needs three things: EXTEND permitted, an end date, and a non-null day count from
     * calculateDaysBetween. Missing any one returns null.
     */
    private fun buildExtendOption(details: DepositDetails): BorderedTextItem? {
        if (!details.permittedOperations.contains(ActionType.EXTEND)) {
            return null
        }

        // The elvis return also fires when the deposit is outside the seven-day window, so the
        // notice only appears close to the end date.
        val daysUntilEnd = details.endDate?.let { endDate ->
            calculateDaysBetween(details, endDate)
        } ?: return null

        // The remaining day count is inserted as text into the translated notice. For example, 3
        // days left gives extendInfo("3").
        return BorderedTextItem(
            icon = OrangeIcon(
                Translations.Deposits.details().extendInfo("$daysUntilEnd"),
            ),
            action = TextAction(
                title = Translations.Deposits.details().extendButton(),
                action = DepositDetailsAction.Save,
            ),
        )
    }

    /**
     * Up to three buttons are added in a fixed order, each only when its operation is permitted:
     * PAY as Discard, BREAK as Done and DELETE as Confirm. With none permitted, the list is empty.
     */
    private fun buildActions(details: DepositDetails): List<TextAction> =
        mutableListOf<TextAction>().apply {
            if (details.permittedOperations.contains(ActionType.PAY)) {
                add(
                    TextAction(
                        title = Translations.Deposits.details().payButton(),
                        action = DepositDetailsAction.Discard,
                    ),
                )
            }
            if (details.permittedOperations.contains(ActionType.BREAK)) {
                add(
                    TextAction(
                        title = Translations.Deposits.details().breakButton(),
                        action = DepositDetailsAction.Done,
                    ),
                )
            }
            if (details.permittedOperations.contains(ActionType.DELETE)) {
                add(
                    TextAction(
                        title = Translations.Deposits.details().deleteButton(),
                        action = DepositDetailsAction.Confirm,
                    ),
                )
            }
        }.toList()

    /**
     * A renewable deposit never shows the payout account row. Otherwise the row needs a
     * moneyBackAccount that has a linked product or at least an account number.
     */
    private fun buildMoneyOutOption(details: DepositDetails): CheckableListItem? =
        if (details.renewable == true) {
            null
        } else if (details.moneyBackAccount?.accountProduct != null ||
            details.moneyBackAccount?.accountNumber != null
        ) {
            // The branch condition guarantees moneyBackAccount is non-null here, so this let always
            // produces an item. When accountProduct is null, accountNumber is non-null by that
            // same condition, which the !! below relies on.
            details.moneyBackAccount?.let { account ->
                val caption: MultiTextItem =
                    account.accountProduct?.let { product ->
                        MultiTextItem(
                            caption = Translations.Deposits.details().moneyOutAccount(),
                            title = RowMapper.createRow(
                                product.displayName ?: product.productName,
                                product.isCoowner,
                                true,
                            ),
                            value =
                                MoneyOptionsMapper.toLabel(product.availableFunds),
                            message =
                                createPlainText(
                                    AccountNumberFormatter.format(product.accountNumber.fullNumber),
                                ),
                        )
                    } ?: account.accountNumber.let { number ->
                        MultiTextItem(
                            caption = Translations.Deposits.details().moneyOutAccount(),
                            title = createPlainText(account.bankName ?: ""),
                            message = createPlainText(
                                AccountNumberFormatter.format(number!!.fullNumber),
                            ),
                        )
                    }
                // The row's change button is enabled only when CHANGE_NRB_OUT is permitted and
                // emits Close.
                CheckableListItem(
                    data = caption,
                    action =
                        TextAction(
                            title = Translations.Deposits.details().change(),
                            state = details.permittedOperations.contains(ActionType.CHANGE_NRB_OUT).asRefreshing(),
                            action = DepositDetailsAction.Close,
                        ),
                )
            }
        } else {
            // Reached when there is no money-back account, or it has neither a product nor a
            // number.
            null
        }

    /**
     * The interest account row needs both an interest payment setting and either a linked product
     * or a bare account number. With neither, no row is shown even if moneyOutAccount exists.
     */
    private fun buildMoneyInOption(details: DepositDetails): CheckableListItem? = if (details.interestPayments != null && (
            details.moneyOutAccount?.accountNumber != null ||
                details.moneyOutAccount?.accountProduct != null
            )
    ) {
        // Mirrors the payout row. A linked product shows its name, co-owner badge, funds and
        // formatted number, while a bare number shows the bank name (empty when null) and the
        // number. The outer condition guarantees that the number is non-null whenever there is no
        // product.
        details.moneyOutAccount?.let { account ->
            val caption: MultiTextItem =
                account.accountProduct?.let { product ->
                    MultiTextItem(
                        caption = Translations.Deposits.details().interestAccount(),
                        title = RowMapper.createRow(
                            product.displayName ?: product.productName,
                            product.isCoowner,
                            true,
                        ),
                        value =
                            MoneyOptionsMapper.toLabel(product.availableFunds),
                        message =
                            createPlainText(
                                AccountNumberFormatter.format(product.accountNumber.fullNumber),
                            ),
                    )
                } ?: account.accountNumber.let { number ->
                    MultiTextItem(
                        caption = Translations.Deposits.details().interestAccount(),
                        title = createPlainText(account.bankName ?: ""),
                        message = createPlainText(
                            AccountNumberFormatter.format(number!!.fullNumber),
                        ),
                    )
                }
            // The change button is enabled only when CHANGE_NRB_INT_OUT is permitted and emits
            // ChangeInterestAccount.
            CheckableListItem(
                data = caption,
                action =
                    TextAction(
                        title = Translations.Deposits.details().change(),
                        state = details.permittedOperations
                            .contains(ActionType.CHANGE_NRB_INT_OUT).asRefreshing(),
                        action = DepositDetailsAction.ChangeInterestAccount,
                    ),
            )
        }
    } else {
        // No interest payment setting, or an account with neither product nor number, gives no
        // row.
        null
    }

    // Days left for an active, non-renewable deposit whose end date falls within the next seven days.
    private fun calculateDaysBetween(
        details: DepositDetails,
        endDate: LocalDate,
    ) = if (details.status == Deposit.DepositStatus.ACTIVE && details.renewable != true) {
        // Today's date is read once, so both comparisons below use the same day.
        val currentDate = timeProvider.getDate()
        // Worked examples with today as D: an end date of D gives null, D+3 gives 3, D+7 gives 7
        // because D+7 < D+7 is false, and D+8 gives null. Inside this window the period between
        // the dates has no month part, so days is the full count.
        when {
            // Deposits that already ended, or end today, get no count.
            endDate <= currentDate -> null
            // Deposits ending more than seven days from today get no count.
            currentDate.plus(DatePeriod(days = 7)) < endDate -> null
            else ->
                endDate.minus(currentDate).days
        }
    } else {
        // Deposits that are not ACTIVE, or whose renewable flag is true, never get a count. A null
        // renewable flag counts as not renewable.
        null
    }

    /**
     * Never null. With CHANGE_RENEWABLE permitted it is a row with a change button emitting
     * Refresh; otherwise it is a read-only title and value row.
     */
    private fun buildRenewableOption(details: DepositDetails): StateProvider =
        if (details.permittedOperations.contains(ActionType.CHANGE_RENEWABLE)) {
            // The button state comes from hasPermission on the same operation, which was just
            // checked through permittedOperations.
            ButtonDescriptionListItem(
                title = Translations.Deposits.details().renewable(),
                action =
                    TextAction(
                        title = Translations.Deposits.details().change(),
                        state =
                            details.hasPermission(ActionType.CHANGE_RENEWABLE)
                                .asRefreshing(),
                        action = DepositDetailsAction.Refresh,
                    ),
                description =
                    if (details.renewable == true) {
                        // A null renewable flag falls into the else branch and shows "no", the
                        // same as false.
                        Translations.common().yes()
                    } else {
                        Translations.common().no()
                    },
            )
        } else {
            // The read-only variant shows the same yes/no value with no button.
            TitleDescriptionOption(
                title = Translations.Deposits.details().renewable(),
                description =
                    if (details.renewable == true) {
                        Translations.common().yes()
                    } else {
                        Translations.common().no()
                    },
            )
        }

    /**
     * The labelled lambda is invoked immediately, so the function returns the let's result: null
     * when there is no interest payment setting.
     */
    private fun buildInterestPaymentOption(details: DepositDetails): ButtonDescriptionListItem? =
        description@{
            // Any setting other than FIXED_DAY is shown as the last day of the month.
            details.interestPayments?.let { payment ->
                ButtonDescriptionListItem(
                    title = Translations.Deposits.details().interestPaymentDay(),
                    description =
                        if (payment == DepositDetails.InterestPayments.FIXED_DAY) {
                            // The fixed day is passed as text, and an empty string is passed when
                            // interestPaymentsDay is null. For example, day 15 gives
                            // getFixedDay("15").
                            Translations.Deposits
                                .interestPaymentTypes()
                                .getFixedDay(details.interestPaymentsDay?.toString() ?: "")
                        } else {
                            // The change button here is always enabled, unlike the other change
                            // buttons in this presenter.
                            Translations.Deposits.interestPaymentTypes().getLastDayOfMonth()
                        },
                    action =
                        TextAction(
                            title = Translations.Deposits.details().change(),
                            state = true.asRefreshing(),
                            action = DepositDetailsAction.ChangeInterestPaymentDay,
                        ),
                )
            }
        }.invoke()

    /**
     * Rows are the interest rate, the optional period, the start date, the end date and the
     * amount. Only the period row is optional.
     */
    private fun buildInfoRows(details: DepositDetails): MutableList<MultiTitleRow> =
        mutableListOf<MultiTitleRow>().apply {
            add(
                MultiTitleRow(
                    title = Translations.Deposits.details().interestRate(),
                    title2 = PercentageMapper2.formatDouble(details.interestValue),
                ),
            )

            // The period row needs both interval and intervalType. The interval is converted to
            // Int before formatting.
            if (details.interval != null && details.intervalType != null) {
                add(
                    MultiTitleRow(
                        title = Translations.Deposits.details().period(),
                        title2 =
                            details.intervalType.toIntervalText(details.interval.toInt()),
                    ),
                )
            }

            // The start date shows "-" while the deposit waits for payment or realization, and
            // also when the date is null.
            add(
                MultiTitleRow(
                    title = Translations.Deposits.details().startDate(),
                    title2 =
                        when (details.status) {
                            Deposit.DepositStatus.WAITING_FOR_PAYMENT,
                            Deposit.DepositStatus.WAITING_FOR_REALIZATION,
                            ->
                                createPlainText("-")
                            else ->
                                details.startDate?.formatDayMonthYear()?.let { createPlainText(it) }
                                    ?: createPlainText(
                                        "-",
                                    )
                        },
                ),
            )
            // The end date follows the same rule as the start date.
            add(
                MultiTitleRow(
                    title = Translations.Deposits.details().endDate(),
                    title2 =
                        when (details.status) {
                            Deposit.DepositStatus.WAITING_FOR_PAYMENT,
                            Deposit.DepositStatus.WAITING_FOR_REALIZATION,
                            ->
                                createPlainText("-")
                            else ->
                                details.endDate?.formatDayMonthYear()?.let { createPlainText(it) }
                                    ?: createPlainText(
                                        "-",
                                    )
                        },
                ),
            )
            // The amount row uses availableFunds, not the balance shown in the header.
            add(
                MultiTitleRow(
                    title = Translations.Deposits.details().amount(),
                    title2 =
                        MoneyOptionsMapper.toLabel(details.availableFunds),
                ),
            )
        }

    // The signed-in user's entry is moved to the top of the owners list.
    private fun buildCoOwnersList(details: DepositDetails): MultiDescriptionListItem? =
        mutableListOf<RichText>().also { list ->
            details.owners
                .filter { it.type == Role.Type.COOWNER || it.type == Role.Type.OWNER }
                .mapNotNull { it.name }
                .distinct()
                .map { createPlainText(it) }
                .also { actions ->
                    list.addAll(actions)
                    // If a name equals the user's name, that text object is removed and reinserted
                    // at index 0. For example, names X, Me and Y with the user named Me become Me,
                    // X and Y. When no name matches, the original order stays.
                    actions
                        .firstOrNull { it.text == context.name }
                        ?.also { cotextAction ->
                            list.remove(cotextAction)
                            // The remove takes out the first equal element, and duplicates cannot
                            // exist because names were made distinct first.
                            list.add(0, cotextAction)
                        }
                }
        }.takeIf { it.isNotEmpty() }?.let {
            // With no owner or co-owner names, the function returns null. Two or more distinct
            // names use the co-owners label, and exactly one uses the owner label.
            MultiDescriptionListItem(
                description = if (it.size > 1) {
                    Translations.Account.roles().coOwners()
                } else {
                    Translations.Account.roles().owner()
                },
                coOwners = it,
            )
        }

    /**
     * Collects distinct, non-null names of PROXY roles in their original order, with no reordering
     * for the user. Returns null when there are none.
     */
    private fun buildProxiesList(details: DepositDetails) = mutableListOf<RichText>()
        .also { list ->
            details.owners
                .filter { it.type == Role.Type.PROXY }
                .mapNotNull { it.name }
                .distinct()
                .map { createPlainText(it) }
                .also { actions ->
                    list.addAll(actions)
                }
        }.takeIf { it.isNotEmpty() }?.let {
            // Two or more proxies use the plural label and a single proxy uses the singular one.
            MultiDescriptionListItem(
                description = if (it.size > 1) {
                    Translations.Account
                        .roles()
                        .proxies()
                        .plural()
                } else {
                    Translations.Account
                        .roles()
                        .proxies()
                        .singular()
                },
                coOwners = it,
            )
        }

    companion object
}

// The rows in the argument forms this presenter builds them with.

/** An account row: its texts (data) and the change button (the row's key). */
private fun CheckableListItem(data: MultiTextItem, action: TextAction) = CheckableListItem(labels = data, key = action)

/** A setting row: its label (title), the current value (description) and the change button. */
private fun ButtonDescriptionListItem(title: RichText, action: TextAction, description: RichText) =
    ButtonDescriptionListItem(description = title, button = action, trailingText = description)

/** The owners (or proxies) row: its label and the names listed under it. */
private fun MultiDescriptionListItem(description: RichText, coOwners: List<RichText>) =
    MultiDescriptionListItem(title = description, descriptions = coOwners)



// The remaining rows in the argument forms this presenter builds them with.

/** A change button's enabled state: whether the operation is permitted (a fixed cell). */
private fun Boolean.asRefreshing() = pl.dorlelor.square.app.common.domain.createReadOnlyValue(this)

/** A text's test tag, under the name this presenter reads it by. */
private val RichText.testId: String get() = testTag

/** A proposal's row: the proposal action as its id, no caption, the description as its title, tagged [testId]. */
private fun StatefulListItem(action: pl.dorlelor.square.app.widget.IdentifiablePlaceholder, value: RichText?, title: RichText, testId: String) =
    StatefulListItem(id = action, value = value, title = title, testTag = testId)

/**
 * The deposit's header: its dismiss action, the name (with the co-owner badge), the status bullet, and the
 * default-product flag (null without MAKE_AS_DEFAULT), tagged [testId].
 */
private fun SelectableHeader(
    action: pl.dorlelor.square.app.widget.Placeholder,
    title: RichText,
    caption: RichText,
    state: pl.dorlelor.square.app.common.domain.StateHolder<*>?,
    testId: String,
) = SelectableHeader(id = action, text = title, secondaryText = caption, status = state, isSelectedTestTag = testId)

/** The name row: [isCoOwner] shows the co-owner badge, spaced from the name ([isFirstCoOwner]). */
private fun RowMapper.createRow(phrase: String, isCoOwner: Boolean?, isFirstCoOwner: Boolean) =
    createRow(label = phrase, isCoowner = isCoOwner, isCredit = isFirstCoOwner)

/** The status text with its bullet in the status's variant (RichText.withStatus). */
private val RichText.Companion.Styled get() = StyledTexts

/**
 * Resolves the RichText.Styled.StatusBullet.create chain used for the header caption. It holds no
 * state.
 */
private object StyledTexts {
    val StatusBullet get() = StatusBulletTexts
}

private object StatusBulletTexts {
    /**
     * Returns the text with the variant's status bullet applied. The text itself is passed in
     * already translated.
     */
    fun create(text: RichText, variant: RichText.Segment.StatusBullet.BulletStatus) = text.withStatus(variant)
}

/** An account's texts: the caption, its name, the amount as the second title and the account number under them. */
private fun MultiTextItem(caption: RichText?, title: RichText, value: RichText? = null, message: RichText?) =
    MultiTextItem(caption = caption, title = title, title2 = value, description = message)

/** A button under the argument names this presenter passes: its text as title, [state] its enabled state. */
private fun TextAction(
    title: RichText,
    state: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    action: pl.dorlelor.square.app.widget.Placeholder,
) = TextAction(title, action, state)

/** The interest rate row: the rate is formatted as plain text. */
private fun MultiTitleRow(title: RichText, title2: String) = MultiTitleRow(title = title, title2 = createPlainText(title2))

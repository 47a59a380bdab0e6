/*
 * Turns a credit card contract, with its card if one is issued and the other credit cards on the
 * same agreement, into the CreditScreenState the credit card screen renders. createCreditScreen
 * picks one of two assemblers by whether the contract carries a card. Both assemblers fill the
 * same state from shared private section builders; the card-less one sets the card-specific
 * sections to null and adds an order-card placeholder. Each builder returns null or drops rows
 * when its source data or permission is missing. Apart from its three injected collaborators the
 * mapper holds no state, and the private top-level helpers at the end adapt argument names for the
 * widget constructors used here.
 */
package pl.dorlelor.square.app.feature.card.presentation.credit

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.common.util.text
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.banner.presentation.provider.bannersFor
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.card.domain.dueDate
import pl.dorlelor.square.app.feature.card.domain.percent
import pl.dorlelor.square.app.feature.card.domain.type
import pl.dorlelor.square.app.feature.card.presentation.CardAction2 as CardAction
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState
import pl.dorlelor.square.app.feature.card.presentation.CardSectionsBuilder
import pl.dorlelor.square.app.feature.card.presentation.CardStatusMapper
import pl.dorlelor.square.app.feature.card.presentation.CardTextFormatter
import pl.dorlelor.square.app.feature.card.presentation.PlatformPaymentsStateBuilder
import pl.dorlelor.square.app.feature.card.presentation.debit.DebitCardSectionsFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.ProgressCreditModel
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * cardMainSection builds the top card or contract section. mobilePaymentsMapper supplies the
 * platform payments state, which is used only when a card exists. marketingBannerProvider supplies
 * the banners for a placement type.
 */
class CreditCardScreenMapper(
    private val cardMainSection: DebitCardSectionsFactory,
    private val mobilePaymentsMapper: PlatformPaymentsStateBuilder,
    private val marketingBannerProvider: BannerPlacementProvider
) {
    /**
     * otherCardsForAgreement matters only on the card path, where it feeds the other-cards
     * section; on the card-less path it is ignored.
     */
    fun createCreditScreen(
        cardContract: CreditCardContract,
        otherCardsForAgreement: List<Card.CreditCard>
    ): CreditScreenState {
        // Reading card into a local val lets the null check below smart-cast it to non-null for
        // buildCardScreen.
        val card = cardContract.card

        return if (card != null) {
            buildCardScreen(card = card, cardContract = cardContract, otherCreditCards = otherCardsForAgreement)
        } else {
            buildWithoutCardScreen(cardContract = cardContract)
        }
    }

    /**
     * Used when the contract has no card. The contract-level sections are filled, while limits,
     * balance, proposals, other cards and platform payments are null. cardPlaceholder carries the
     * order-card prompt, whose button emits CardAction.Retry and whose description embeds the
     * contract number.
     */
    private fun buildWithoutCardScreen(cardContract: CreditCardContract): CreditScreenState {
        val noCardTranslations = Translations.CardTranslations.creditCard().noCard()
        // The transaction amounts come from contract totals and, when present, are wrapped in a
        // one-element list, matching the list the card path gets from buildCardStatusRows. Banners
        // use the FINANCE_CREDIT_CARD_CONTRACT placement rather than the card placement.
        return CreditScreenState(
            card = cardContract,
            cardSection = cardMainSection.createContractSection(cardContract),
            transactionAmountsSection = buildTransactionAmounts(cardContract = cardContract)?.let { listOf(it) },
            automaticRepaymentSection = buildAutomaticRepaymentOption(contract = cardContract),
            creditLimitSection = buildCreditLimitSection(contract = cardContract),
            limitsSection = null,
            balanceSection = null,
            proposalsSection = null,
            otherCardsSection = null,
            repaymentSection = buildRepaymentSection(contract = cardContract),
            marketingBanners = marketingBannerProvider.bannersFor(BannerPlacementType.FINANCE_CREDIT_CARD_CONTRACT),
            additionalData = ExpandableTitle(
                title = Translations.common().moreDetails(),
                showMoreId = Tag.of(
                    Translations.CardTranslations.creditCard().title.name + ".show_more"
                ),
                hideMoreId = Tag.of(
                    Translations.CardTranslations.creditCard().title.name + ".hide_more"
                )
            ),
            details = buildContractDetails(contract = cardContract),
            agreementStatement = buildBillingsLink(contract = cardContract),
            platformPayments = null,
            cardPlaceholder = ImageMessagePresentation(
                icon = ImageSource.IconImage(Icon.ServiceIcon.NEW_CARD),
                title = noCardTranslations.title(),
                description = noCardTranslations.description(cardContract.contractNumber.orEmpty()),
                primaryButton = TextAction(
                    text = noCardTranslations.orderButton(),
                    action = CardAction.Retry
                )
            )
        )
    }

    /**
     * Used when the contract carries a card. Card data supplies the limits, balance, proposals and
     * status rows, platform payments are built, and cardPlaceholder stays null.
     */
    private fun buildCardScreen(
        card: Card.CreditCard,
        cardContract: CreditCardContract,
        otherCreditCards: List<Card.CreditCard>
    ): CreditScreenState {
        // additionalData, details, the agreement link and the repayment, credit limit and
        // automatic repayment sections are built exactly as on the card-less path, so a change to
        // those builders affects both screens. The show/hide tags are the credit card title's name
        // with ".show_more" or ".hide_more" appended.
        return CreditScreenState(
            card = card,
            cardSection = cardMainSection.createCardSection(card, cardContract),
            transactionAmountsSection = buildCardStatusRows(card = card, contract = cardContract),
            automaticRepaymentSection = buildAutomaticRepaymentOption(contract = cardContract),
            creditLimitSection = buildCreditLimitSection(contract = cardContract),
            limitsSection = CardSectionsBuilder.buildLimitsSection(card = card, limits = card.limits),
            balanceSection = CardSectionsBuilder.buildBalanceSection(money = card.balance),
            proposalsSection = CardSectionsBuilder.buildProposalsSection(proposals = card.proposals),
            otherCardsSection = buildOtherCardsSection(card = card, list = otherCreditCards),
            repaymentSection = buildRepaymentSection(contract = cardContract),
            marketingBanners = marketingBannerProvider.bannersFor(BannerPlacementType.FINANCE_CREDIT_CARD),
            additionalData = ExpandableTitle(
                title = Translations.common().moreDetails(),
                showMoreId = Tag.of(
                    Translations.CardTranslations.creditCard().title.name + ".show_more"
                ),
                hideMoreId = Tag.of(
                    Translations.CardTranslations.creditCard().title.name + ".hide_more"
                )
            ),
            details = buildContractDetails(contract = cardContract),
            agreementStatement = buildBillingsLink(contract = cardContract),
            platformPayments = mobilePaymentsMapper.build(),
            cardPlaceholder = null
        )
    }

    /**
     * Returns null unless the shown card has the OTHER_CARDS_SECTION permission and the list is
     * non-empty. The permission is checked only on the shown card, not on the listed ones.
     */
    private fun buildOtherCardsSection(
        card: Card.CreditCard,
        list: List<Card.CreditCard>
    ): CardScreenState.CardsSection? {
        return if (card.hasPermission(ActionType.OTHER_CARDS_SECTION) && list.isNotEmpty()) {
            val translation = Translations.CardTranslations.creditCard().otherCards()
            // The lambda's card shadows the parameter, so each row describes one list element, and
            // selecting that row emits SelectCardForAgreement with that element. Test tags follow
            // the row position: the first row uses translation.indexed(0), the second indexed(1).
            val cardListRows = list.mapIndexed { index, card ->
                StatusImageListItem(
                    id = CardAction.SelectCardForAgreement(card),
                    image = ImageSource.DocumentImage(StaticDocumentPath(card.imagePath)),
                    title = CardTextFormatter.title(card).text(),
                    description = card.maskedNumber.text(),
                    status = CardStatusMapper.toStatusModel(card.status),
                    testTag = translation.indexed(index).tag()
                )
            }
            CardScreenState.CardsSection(
                otherCardsTranslation = translation,
                cardRows = cardListRows
            )
        } else {
            null
        }
    }

    /**
     * Returns null without the AUTOMATIC_REPAYMENT permission. With the permission, an item is
     * always returned. Both variants carry the same AutomaticRepayment action; only the button
     * label and trailing text depend on whether an option is set.
     */
    private fun buildAutomaticRepaymentOption(contract: CreditCardContract): ButtonDescriptionListItem? {
        return if (contract.hasPermission(ActionType.AUTOMATIC_REPAYMENT)) {
            val translations = Translations.CardTranslations.creditCard().automaticRepayment()
            // When an option is set, the trailing text is chosen by the option type's name and
            // filled with its percent as text, so a percent of 30 fills the "percent" placeholder
            // with 30. When no option is set, the enable label and the disabled description are
            // used.
            contract.automaticRepaymentOption?.let { automaticRepaymentOption ->
                ButtonDescriptionListItem(
                    description = translations.title(),
                    button = TextAction(
                        text = translations.editLabel(),
                        action = CardAction.AutomaticRepayment(contract = contract)
                    ),
                    trailingText = translations
                        .enabledDescription(
                            automaticRepaymentOption.type.name,
                            mapOf("percent" to automaticRepaymentOption.percent.toString().text())
                        )
                )
            } ?: ButtonDescriptionListItem(
                description = translations.title(),
                button = TextAction(
                    text = translations.enableLabel(),
                    action = CardAction.AutomaticRepayment(contract = contract)
                ),
                trailingText = translations.disabledDescription()
            )
        } else {
            null
        }
    }

    /**
     * Returns null when availableBalance is null, so available funds are the one required part of
     * the model. The liabilities and credit limit parts are each null when their own contract
     * value is missing.
     */
    private fun buildTransactionAmounts(cardContract: CreditCardContract): ProgressCreditModel? {
        val additionallyAuthorized = cardContract.availableBalance ?: return null
        val translations = Translations.CardTranslations.creditCard()
        // The liabilities and credit limit parts are independent, so a contract with a limit but
        // no liabilities still gets the progress bar.
        return ProgressCreditModel(
            availableFunds = ProgressCreditModel.TitleDescriptionModel(
                title = translations.availableFunds,
                description = MoneyOptionsMapper.format(additionallyAuthorized)
            ),
            liabilitiesAmount = cardContract.liabilitiesAmount?.let {
                ProgressCreditModel.TitleDescriptionModel(
                    title = translations.liabilitiesAmount,
                    description = MoneyOptionsMapper.format(it)
                )
            },
            creditLimitModel = cardContract.creditLimit?.let {
                ProgressCreditModel.CreditLimitModel(
                    progress = ProgressModel(
                        defaultProgress = additionallyAuthorized.amount.toDoubleWithMaxScale(it.amount)
                    ),
                    creditLimit = ProgressCreditModel.TitleDescriptionModel(
                        title = translations.creditLimit,
                        description = MoneyOptionsMapper.format(it)
                    )
                )
            }
        )
    }

    /**
     * Null when the contract has no instalments sum. The section's action opens the installment list.
     */
    private fun buildCreditLimitSection(contract: CreditCardContract): ExpandableSectionItem? {
        return contract.installments
            ?.let {
                val translations = Translations.CardTranslations.creditCard().instalments
                // The section holds a single label-value row with the formatted instalment sum.
                // The private ExpandableSectionItem helper below passes the InstallmentList action
                // in as the item id.
                ExpandableSectionItem(
                    action = CardAction.InstallmentList(contract = contract),
                    title = translations.title,
                    items = listOf(
                        AccountNumberModel(
                            title = translations.sum,
                            description = MoneyOptionsMapper.format(it)
                        )
                    )
                )
            }
    }

    /**
     * Returns up to three rows, in order: the contract amounts (absent without availableBalance),
     * the masked card number (always present), and a status-dependent date row. The result is
     * List<Any> because the rows are different model types.
     */
    private fun buildCardStatusRows(card: Card.CreditCard, contract: CreditCardContract): List<Any> {
        val translations = Translations.CardTranslations
        // In the status row, every status other than those listed shows the expiry as month/year
        // under the valid-until title; a missing expirationDate makes the description null and
        // drops the row.
        return listOfNotNull(
            buildTransactionAmounts(contract),
            MultiTitleRow(
                title = translations.summary().cardNumber(),
                description = card.maskedNumber
            ),
            when (card.status) {
                // RESERVED cards show the order date in day.month.year form; a missing orderDate
                // drops the row.
                Card.Status.RESERVED -> translations.creditCard().orderDate() to card.orderDate
                    ?.let(DateFormats::formatDate)
                    ?.text()

                // Cards in preparation or inactive show the not-activated text instead of a date,
                // so for these statuses the row is always kept.
                Card.Status.IN_PREPARATION, Card.Status.INACTIVE ->
                    translations.summary().validUntil() to translations.details().notActivated()

                else -> translations.summary().validUntil() to card.expirationDate
                    ?.let(DateFormats::formatShortDate)
                    ?.text()
            }.let { (title, description) ->
                // The status row is shown only when there is something to describe
                description?.let {
                    MultiTitleRow(
                        title = title,
                        description = it
                    )
                }
            }
        )
    }

    /**
     * Uses the same status split as the card rows, but the last branch shows the activation date
     * rather than the expiry. The card may be null here: card?.status is then null and falls to
     * that branch, whose description is also null, so no status row appears.
     */
    private fun buildContractDetails(contract: CreditCardContract): CardScreenState.TitledDetails? {
        val detailsTranslation = Translations.CardTranslations.creditCard().additionalInfo
        val card = contract.card
        val statusAndDate = when (card?.status) {
            Card.Status.RESERVED -> Translations.CardTranslations.creditCard().orderDate() to
                card.orderDate?.let(DateFormats::formatDate)?.text()

            Card.Status.IN_PREPARATION, Card.Status.INACTIVE -> detailsTranslation.activationDate to
                Translations.CardTranslations.details().notActivated()

            else -> detailsTranslation.activationDate to card?.activationDate?.let(DateFormats::formatDate)?.text()
        }

        // Rows are added in order: card name, status/date, contract number, a copyable account
        // number row that is always added, and the owner. The owner row prefers the card's
        // authorizedPerson. Only when that is null are the contract's authorizedPersons shown,
        // joined with joinToString's default ", " separator, so two names A and B read "A, B".
        return listOfNotNull(
            card?.name?.let { cardName ->
                MultiTitleRow(
                    title = detailsTranslation.cardName,
                    description = cardName
                )
            },
            statusAndDate.second?.let { description ->
                MultiTitleRow(
                    title = statusAndDate.first,
                    description = description
                )
            },
            contract.contractNumber?.let { description ->
                MultiTitleRow(
                    title = detailsTranslation.contractNumber,
                    description = description
                )
            },
            ListRowCopyableModel(
                address = CardAction.CopyAccountNumber(accountNumber = contract.accountNumber),
                model = MultiTitleRow(
                    title = detailsTranslation.accountNumber,
                    description = AccountNumberFormatter.format(contract.accountNumber).text()
                )
            ),
            card?.authorizedPerson?.let { authorizedPersons ->
                MultiTitleRow(
                    title = detailsTranslation.cardOwner,
                    description = authorizedPersons
                )
            } ?: contract.authorizedPersons?.let { names ->
                MultiTitleRow(
                    title = detailsTranslation.cardOwner,
                    description = names.joinToString()
                )
            }
        ).takeIf { it.isNotEmpty() }?.let {
            CardScreenState.TitledDetails(title = detailsTranslation.title, details = it)
        }
    }

    /**
     * Builds the repayment section from the statement summary and the repayment options. It
     * returns null only when no row survives: no due date, no matching option amounts and no
     * statement.
     */
    private fun buildRepaymentSection(contract: CreditCardContract): CardScreenState.DetailsSection? {
        val translations = Translations.CardTranslations.creditCard().repayment()
        val statement = contract.repayment
        val options = contract.repaymentOptions

        val statementDueDate = statement
            ?.dueDate
            ?.let { summaryDueDate ->
                MultiTitleRow(
                    title = translations.dueDate(),
                    description = DateFormats.formatDate(summaryDueDate)
                )
            }
        // Each option type is looked up with firstOrNull, so if options hold two IMMEDIATE entries
        // only the first is shown. An entry whose amount is null yields no row.
        val immediateAmount = options
            ?.firstOrNull { it.type == RepaymentOption.IMMEDIATE }
            ?.amount
            ?.let { amount ->
                MultiTitleRow(
                    title = translations.immediateAmount(),
                    description = MoneyOptionsMapper.format(amount)
                )
            }
        val minimalAmount = options
            ?.firstOrNull { it.type == RepaymentOption.MINIMAL }
            ?.amount
            ?.let { amount ->
                MultiTitleRow(
                    title = translations.minimalAmount(),
                    description = MoneyOptionsMapper.format(amount)
                )
            }
        val previousStatementDebt = options
            ?.firstOrNull { it.type == RepaymentOption.PREVIOUS_STATEMENT_DEBT }
            ?.amount
            ?.let { amount ->
                MultiTitleRow(
                    title = translations.previousStatementDebt(),
                    description = MoneyOptionsMapper.format(amount)
                )
            }
        val totalOverdue = options
            ?.firstOrNull { it.type == RepaymentOption.TOTAL_OVERDUE }
            ?.amount
            ?.let { amount ->
                MultiTitleRow(
                    title = translations.totalOverdue(),
                    description = MoneyOptionsMapper.format(amount)
                )
            }

        // With a statement present, all four rows are added. The transaction shares get a " %"
        // suffix, so a cashTransactions of 2.5 shows "2.5 %".
        val statementRowList = statement
            ?.let { summary ->
                listOf(
                    MultiTitleRow(
                        title = translations.cashTransactions,
                        description = "${summary.cashTransactions} %"
                    ),
                    MultiTitleRow(
                        title = translations.noncashTransactions,
                        description = "${summary.noncashTransactions} %"
                    ),
                    MultiTitleRow(
                        title = translations.statementDate(),
                        description = DateFormats.formatDate(summary.cycleClosingDate)
                    ),
                    MultiTitleRow(
                        title = translations.interestFreeDays,
                        description = summary.interestFreeDays
                    )
                )
            }

        // The due date and the option rows come first, in fixed order (due date, immediate,
        // minimal, previous statement debt, total overdue), followed by the statement rows. For
        // example, no statement and only a MINIMAL option gives a one-row section, while no
        // statement and no options gives null.
        return listOfNotNull(statementDueDate, immediateAmount, minimalAmount, previousStatementDebt, totalOverdue)
            .plus(statementRowList.orEmpty())
            .takeIf { it.isNotEmpty() }
            ?.let { rows ->
                CardScreenState.DetailsSection(
                    title = translations.title(),
                    statementRows = rows
                )
            }
    }

    /**
     * Returns a fees-and-statements link when the contract holds any of the three billing
     * permissions, otherwise null. The action carries the contract itself.
     */
    private fun buildBillingsLink(contract: CreditCardContract): TextAction? = contract
        .takeIf {
            it.hasAnyPermission(
                ActionType.VIEW_BILLINGS,
                ActionType.VIEW_BILLINGS_AND_FEE_STATEMENTS,
                ActionType.VIEW_BILLINGS_AND_FEE_STATEMENTS_SETTINGS
            )
        }
        ?.let { action ->
            TextAction(
                text = Translations.CardTranslations.creditCard().feesAndStatements(),
                action = CardAction.FeesAndStatements(contract = action)
            )
        }
}

/** Full dates as day.month.year; the card's expiry as month/year, as the debit card screen shows it. */
private fun DateFormats.formatDate(date: LocalDate): String = formatDayMonthYear(date)
private fun DateFormats.formatShortDate(date: LocalDate): String = formatMonthYearSlash(date)

/** The no-card placeholder under the argument names this mapper passes (image, header, message, button). */
private fun ImageMessagePresentation(icon: ImageSource, title: RichText, description: RichText, primaryButton: TextAction) =
    ImageMessagePresentation(icon, title, message = description, button = primaryButton)

/** The credit limit section: the action is the section's id, the items its label-value lists. */
private fun ExpandableSectionItem(action: Placeholder, title: RichText, items: List<Any>) =
    ExpandableSectionItem(id = action, title = title, labelValueLists = items)

/** A row whose description is plain text. */
private fun MultiTitleRow(title: RichText, description: String) = MultiTitleRow(title = title, description = description.text())

/** The copyable account number row: the copy action is the icon's id, the model the row itself. */
private fun ListRowCopyableModel(address: Placeholder, model: MultiTitleRow) = ListRowCopyableModel(accessoryId = address, description = model)

/*
 * Turns a summary of inactive debit and credit cards into the inactive card list model for one
 * platform. createModel fills the header and description with the platform's payment type name,
 * then builds each section from the summary. A section has one row per card in the summary's
 * order, then a virtual card offer row when the summary holds one, and an empty-list flag row only
 * when it has no cards. Card rows carry an add action for their card, offer rows carry an order
 * action with their card type, and the closing info box carries the dismiss action. Private
 * top-level helpers at the end rename widget arguments and translation entries.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.presentation.CardStatusMapper
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.MobilePaymentsInactiveCardsSummary
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.createActionWidget
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableIconOption
import pl.dorlelor.square.app.widget.lists.option.MobilePaymentsListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.table.TableTitleModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.mobilePayments.GeneralTranslations
import pl.dorlelor.square.lib.translations.mobilePayments.InactiveCardsTranslations

/**
 * The platform picks the payment type name and the info box. The summary is read only inside
 * createModel, and each call builds new rows from it.
 */
class InactiveCardListMapper(
    private val platform: Platform,
    private val summary: MobilePaymentsInactiveCardsSummary,
) {
    /**
     * Recomputed on each read: ANDROID and HUAWEI give GOOGLE_PAY and IOS gives APPLE_PAY, as in
     * the welcome screen mapper. Only the enum name is used, as a translation argument. The when
     * has no else branch, so a new Platform value must be handled here before this compiles.
     */
    private val paymentType: MobilePayment.Type
        get() =
            when (platform) {
                Platform.ANDROID, Platform.HUAWEI -> MobilePayment.Type.GOOGLE_PAY
                Platform.IOS -> MobilePayment.Type.APPLE_PAY
            }

    fun createModel(): InactiveCardListModel {
        // One translations object serves all the texts below. The section titles are used both as
        // header text and as the base for each row's id.
        val translations = Translations.MobilePaymentsTranslations
        val debitCardsId = translations.cards.sectionTitles.debitCards
        val creditCardsId = translations.cards.sectionTitles.creditCards
        return InactiveCardListModel(
            header =
                ButtonHeader(
                    title = InactiveCardsTranslations.HeaderSection.translate(
                        translations.inactiveCards.header,
                        paymentType.name,
                    ),
                ),
            description =
                SecondaryTextRow(
                    text =
                        InactiveCardsTranslations.DescriptionSection.translate(
                            translations.inactiveCards.description,
                            paymentType.name,
                        ),
                ),
            debitCardsHeader =
                TableTitleModel(
                    title = debitCardsId,
                ),
            debitCardList = createDebitCardRows(debitCardsId),
            debitCardListEmpty =
                if (summary.debitCards.isEmpty()) {
                    // Shown only when the summary has no debit cards. The virtual debit offer, if
                    // present, is still added after it, because createDebitCardRows checks the
                    // offer on its own.
                    TaggedFlagRow(
                        text = translations.inactiveCards.emptyCardList.debitCards,
                    )
                } else {
                    // Null tells InactiveCardListModel to leave the flag row out of its items.
                    null
                },
            creditCardsHeader =
                TableTitleModel(
                    title = creditCardsId,
                ),
            creditCardList = createCreditCardRows(creditCardsId),
            creditCardListEmpty =
                if (summary.creditCards.isEmpty()) {
                    // The same rule holds for credit cards: the flag appears only for an empty
                    // credit card list, whatever the credit offer is.
                    TaggedFlagRow(
                        text = translations.inactiveCards.emptyCardList.creditCards,
                    )
                } else {
                    null
                },
            info =
                createActionWidget(
                    platform = platform,
                    dismissAction = InactiveCardListAction.DismissAction,
                ),
        )
    }

    /**
     * Rows keep the summary's credit card order, and row i takes its id from
     * sectionTitle.withSuffix(i). Two cards therefore get ids from suffixes 0 and 1, and the
     * offer, if any, comes last with its fixed id.
     */
    private fun createCreditCardRows(sectionTitle: RichText): List<ListEntry> {
        val creditCardsRow = summary.creditCards.mapIndexed { i, it -> createCreditCardRow(it, sectionTitle.withSuffix(i).id) }
        return buildList {
            addAll(creditCardsRow)
            // A null offer adds nothing, so with no cards and no offer this section's list is
            // empty.
            summary.virtualCreditCardOffer?.let { add(createVirtualCreditCardOffer(it)) }
        }
    }

    /**
     * The row's action is AddToMobilePayments with this card, and its title appends the contract
     * text. Details is the formatted available balance, or null when contractAvailableBalance is
     * null.
     */
    private fun createCreditCardRow(card: Card.CreditCard, id: String) =
        MobilePaymentsListItem(
            action = InactiveCardListAction.AddToMobilePayments(card),
            imageSource = ImageSource.DocumentImage(StaticDocumentPath(card.imagePath)),
            title = formatCreditTitle(card.title, card.contractText),
            cardNumber = TextNodeFactory.createPlainText(card.cardNumber),
            details =
                card.contractAvailableBalance?.let {
                    Translations.MobilePaymentsTranslations.cards.availableBalance(MoneyOptionsMapper.toLabel(it))
                },
            cardStatus = CardStatusMapper.toStatusLabel(card.status),
            checked = card.status == Card.Status.ACTIVE,
            id = id,
        )

    /**
     * A null contract number gives the plain title. Otherwise the result is the title, a line
     * break, then the contract line in parentheses; for example, title Gold with contract 123
     * gives Gold, a line break, then the contract line for 123 wrapped in parentheses.
     */
    private fun formatCreditTitle(title: String, contractNumber: String?): RichText {
        return if (contractNumber == null) {
            TextNodeFactory.createPlainText(title)
        } else {
            TextNodeFactory.createPlainText(
                buildString {
                    append(title)
                    append("\n(")
                    // contract() hands back only the text of the formatted line, so it can be
                    // joined into this single plain string.
                    append(Translations.MobilePaymentsTranslations.cards.contract(contractNumber))
                    append(")")
                },
            )
        }
    }

    /**
     * Mirrors createCreditCardRows for debit cards: rows follow the summary's order, ids come from
     * withSuffix(i) of the debit section title, and the virtual debit offer follows when present.
     */
    private fun createDebitCardRows(sectionTitle: RichText): List<ListEntry> {
        val fundsCardsRow = summary.debitCards.mapIndexed({ i, it -> createDebitCardRow(it, sectionTitle.withSuffix(i).id) })
        return buildList {
            addAll(fundsCardsRow)
            summary.virtualDebitCardOffer?.let { add(createVirtualDebitCardOffer(it)) }
        }
    }

    /**
     * Unlike the credit row, the title pairs the card name with its account label. Details is
     * never null here: it is a valid-thru line built from validUntil through
     * DateFormats.formatMonthYearSlash.
     */
    private fun createDebitCardRow(card: Card.DebitCard, id: String) =
        MobilePaymentsListItem(
            action = InactiveCardListAction.AddToMobilePayments(card),
            imageSource = ImageSource.DocumentImage(StaticDocumentPath(card.imagePath)),
            title = formatDebitTitle(card.name, card.account?.label),
            cardNumber = TextNodeFactory.createPlainText(card.cardNumber),
            details =
                Translations.MobilePaymentsTranslations.inactiveCards.getValidThru(
                    DateFormats.formatMonthYearSlash(card.effectiveDate),
                ),
            cardStatus = CardStatusMapper.toStatusLabel(card.status),
            checked = card.status == Card.Status.ACTIVE,
            id = id,
        )

    /**
     * A card with no account, or with a null label, gives the plain name. Otherwise the label
     * follows in parentheses on a second line; for example, name Debit and label ABC give Debit, a
     * line break, then (ABC).
     */
    private fun formatDebitTitle(title: String, accountNumber: String?): RichText {
        return if (accountNumber == null) {
            TextNodeFactory.createPlainText(title)
        } else {
            TextNodeFactory.createPlainText(
                buildString {
                    append(title)
                    append("\n(")
                    append(accountNumber)
                    append(")")
                },
            )
        }
    }

    /**
     * The order button carries OrderVirtualCard with this offer and CardType.CREDIT_CARD. The id
     * is the title's id plus _credit, which keeps it distinct from the debit offer that shares the
     * same title.
     */
    private fun createVirtualCreditCardOffer(virtualCreditCardProposal: OfferProposal): CheckableIconOption {
        val translations = Translations.MobilePaymentsTranslations
        return CheckableIconOption(
            name = translations.inactiveCards.virtualCard.title,
            imageSource = ImageSource.IconImage(Icon.FeatureIcon.VIRTUAL_CREDIT_CARD),
            action =
                TextAction(
                    text = translations.inactiveCards.virtualCard.orderButton,
                    action = InactiveCardListAction.OrderVirtualCard(
                        offer = virtualCreditCardProposal,
                        virtualCardPickerType = CardType.CREDIT_CARD,
                    ),
                ),
            productCode = translations.inactiveCards.virtualCard.creditCardDescription,
            id = translations.inactiveCards.virtualCard.title.id + "_credit",
        )
    }

    /**
     * Debit twin of the credit offer: it uses DEBIT_CARD as the picker type, the debit
     * description, the debit icon and an id ending in _debit.
     */
    private fun createVirtualDebitCardOffer(virtualDebitCardProposal: OfferProposal): CheckableIconOption {
        val translations = Translations.MobilePaymentsTranslations
        return CheckableIconOption(
            name = translations.inactiveCards.virtualCard.title,
            imageSource = ImageSource.IconImage(Icon.FeatureIcon.VIRTUAL_DEBIT_CARD),
            action =
                TextAction(
                    text = translations.inactiveCards.virtualCard.orderButton,
                    action = InactiveCardListAction.OrderVirtualCard(
                        offer = virtualDebitCardProposal,
                        virtualCardPickerType = CardType.DEBIT_CARD,
                    ),
                ),
            productCode = translations.inactiveCards.virtualCard.debitCardDescription,
            id = translations.inactiveCards.virtualCard.title.id + "_debit",
        )
    }
}

// The rows, the info box and the texts under the names this mapper uses; each hands them on under the declaration's
// own names.

/**
 * A card row: the add action as its id, the card art, the title, the number and details lines and the status as its
 * footer; only a card that starts checked (an active one) can be added.
 */
private fun MobilePaymentsListItem(
    action: InactiveCardListAction,
    imageSource: ImageSource,
    title: RichText,
    cardNumber: RichText,
    details: RichText?,
    cardStatus: RichText?,
    checked: Boolean,
    id: String,
) = MobilePaymentsListItem(
    id = action,
    image = imageSource,
    title = title,
    description = cardNumber,
    description2 = details,
    footer = cardStatus,
    enabled = checked,
    testTag = id,
)

/** A virtual card offer: the icon, the order button, the title with the card kind's description below it. */
private fun CheckableIconOption(name: RichText, imageSource: ImageSource, action: TextAction, productCode: RichText, id: String) =
    CheckableIconOption(icon = imageSource, action = action, title = name, title2 = productCode, testTag = id)

/**
 * The empty-section flag row, which shows the given text as its description.
 */
private fun TaggedFlagRow(text: RichText) = TaggedFlagRow(description = text)

/** The platform's info box, its link dismissing the list. */
private fun createActionWidget(platform: Platform, dismissAction: InactiveCardListAction) = platform.createActionWidget(dismissAction)

/** The card list texts (mobile_payments.general.card_list) and the parameterized funds and contract lines. */
private val Translations.MobilePaymentsTranslations.cards get() = general
private val GeneralTranslations.sectionTitles get() = cardList
private val GeneralTranslations.CardListTranslations.debitCards get() = debitCardsHeader
private val GeneralTranslations.CardListTranslations.creditCards get() = creditCardsHeader
/**
 * The credit row's details line: the amount label passed to formatAvailableFunds.
 */
private fun GeneralTranslations.availableBalance(amount: RichText) = formatAvailableFunds(amount)
/**
 * Returns only the formatted contract line's text, as a String that formatCreditTitle can
 * concatenate.
 */
private fun GeneralTranslations.contract(contractNumber: String): String = formatContractNumber(contractNumber).text

/** The virtual card offer's texts (inactive_cards.virtual_card). */
private val InactiveCardsTranslations.VirtualCardSection.orderButton get() = order
/**
 * The offer row's second title line. The two offers share their title and button text and differ
 * in this line, their icon, their action and their id.
 */
private val InactiveCardsTranslations.VirtualCardSection.creditCardDescription get() = descriptionCredit
private val InactiveCardsTranslations.VirtualCardSection.debitCardDescription get() = descriptionDebit

/** The debit card's valid-thru date ("valid_thru"). */
private val Card.DebitCard.effectiveDate get() = validUntil

/*
 * Turns a MobilePaymentSummary into the CardListScreen model for one platform: an optional payment
 * method header, the debit and credit card section, and, on Android and Huawei, a footer for the
 * default card. buildViewModel is the entry point. It calls the section builders, and these share
 * buildCardAccordion, which pairs each card's collapsed header with its expanded rows. The
 * platform and the summary are fixed at construction and read by several helpers; for example,
 * buildSelectedCardSectionRows compares each card with the summary's default card. The private
 * declarations after the class adapt translation nodes, keys and widget constructors to the names
 * the builder uses.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.list

import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.mapper.time.formatMonthYearSlash
import pl.dorlelor.square.app.common.util.asPlainText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.presentation.formatStatusText
import pl.dorlelor.square.app.feature.card.presentation.toAccordionStatus
import pl.dorlelor.square.app.feature.card.presentation.toStatusLabel
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.mobilepayments.CardAvailability
import pl.dorlelor.square.app.feature.mobilepayments.MobilePaymentSummary
import pl.dorlelor.square.app.feature.mobilepayments.TokenReferenceRequest
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCard
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCardList
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.table.TableTitleModel
import pl.dorlelor.square.lib.translations.Translations

class MobilePaymentsListBuilder(
    private val platform: Platform,
    private val mobilePayments: MobilePaymentSummary
) {

    /**
     * The header is null only when the status is NOT_AVAILABLE, and the footer is null only on
     * iOS. The card section is always built, so empty card lists yield placeholder rows rather
     * than a missing section.
     */
    fun buildViewModel(): CardListScreen {
        val paymentMethod = when (mobilePayments.status) {
            CardAvailability.NOT_AVAILABLE -> null
            else -> buildPaymentMethodRow(platform, mobilePayments.status)
        }

        val cardFooter = when (platform) {
            Platform.IOS -> null
            Platform.ANDROID, Platform.HUAWEI -> buildSelectedCardSection(mobilePayments.defaultCard)
        }

        val cardsSection = buildCardsSection(mobilePayments)

        return CardListScreen(
            header = paymentMethod,
            footer = cardFooter,
            cardList = cardsSection
        )
    }

    /**
     * The StatusItem interaction carries the current availability status. The icon follows the
     * platform, and Huawei gets the Google Pay icon as Android does.
     */
    private fun buildPaymentMethodRow(
        platform: Platform,
        status: CardAvailability
    ): ImageDescriptionOption {
        val interaction = MobilePaymentsListItem.StatusItem(status)
        val icon = when (platform) {
            Platform.ANDROID, Platform.HUAWEI -> ImageSource.IconImage(Icon.FeatureIcon.GOOGLE_PAY)
            Platform.IOS -> ImageSource.IconImage(Icon.FeatureIcon.APPLE_PAY)
        }
        val title = Translations.MobilePaymentsTranslations.root.paymentMethod.title
        val subtitle =
            Translations.MobilePaymentsTranslations.root.paymentMethod.title.value

        return ImageDescriptionOption(interaction, icon, title, subtitle)
    }

    /**
     * Each list gets a title, one accordion per card keyed by the list's header text and the
     * card's position, and a placeholder row only when the list is empty. For example, two debit
     * cards and no credit cards give debit accordions with indexes 0 and 1, a null debit
     * placeholder, an empty credit list and a credit placeholder.
     */
    private fun buildCardsSection(
        data: MobilePaymentSummary
    ): CardListScreen.DebitCreditCardSection {
        val keyToTranslateDebitHeader =
            Translations.MobilePaymentsTranslations.root.cards.debitHeader

        val keyToTranslateCreditHeader =
            Translations.MobilePaymentsTranslations.root.cards.creditHeader

        val header = when (platform) {
            Platform.ANDROID, Platform.HUAWEI -> ButtonHeader(Translations.MobilePaymentsTranslations.root.cards.android.header)
            Platform.IOS -> ButtonHeader(Translations.MobilePaymentsTranslations.root.cards.ios.header)
        }
        val subheader = when (platform) {
            Platform.ANDROID, Platform.HUAWEI -> SecondaryTextRow(Translations.MobilePaymentsTranslations.root.cards.android.subheader)
            Platform.IOS -> SecondaryTextRow(Translations.MobilePaymentsTranslations.root.cards.ios.subheader)
        }
        val debitHeader = TableTitleModel(keyToTranslateDebitHeader)
        val debitAccordions = data.debitCards.mapIndexed { index, card ->
            buildCardAccordion(card, keyToTranslateDebitHeader, index)
        }
        val emptyDebitAccordion = if (data.debitCards.isEmpty()) {
            buildEmptyPrimaryRow()
        } else {
            null
        }
        val
                creditHeader = TableTitleModel(keyToTranslateCreditHeader)
        val creditAccordions = data.creditCards.mapIndexed { index, card ->
            buildCardAccordion(card, keyToTranslateCreditHeader, index)
        }
        val emptyCreditAccordion = if (data.creditCards.isEmpty()) {
            buildEmptySecondaryRow()
        } else {
            null
        }

        // The info box closes the section, and its button carries the InfoLink interaction.
        val actionWidget = platform.createActionWidget(MobilePaymentsListItem.InfoLink)
        return CardListScreen.DebitCreditCardSection(
            header,
            subheader,
            debitHeader,
            debitAccordions,
            emptyDebitAccordion,
            creditHeader,
            creditAccordions,
            emptyCreditAccordion,
            actionWidget
        )
    }

    /**
     * A null default card gives no accordion and a TaggedFlagRow with the empty text instead. A
     * present card is built with index 0 under the section's header key, because the footer holds
     * at most one card.
     */
    private fun buildSelectedCardSection(card: TokenReferenceRequest?): CardListScreen.CardListFooter {
        val keyToTranslate = Translations.MobilePaymentsTranslations.root.defaultCard
        val subheader = SecondaryTextRow(keyToTranslate.subheader)
        val cardAccordion = card?.let { buildCardAccordion(it, keyToTranslate.header, 0) }
        val emptyCardAccordion = when (card) {
            null -> TaggedFlagRow(keyToTranslate.empty)
            else -> null
        }

        val header = IconContentHeader(
            ImageSource.IconImage(Icon.BasicIcon.STAR),
            ButtonHeader(keyToTranslate.header)
        )

        return CardListScreen.CardListFooter(
            header,
            subheader,
            cardAccordion,
            emptyCardAccordion,
        )
    }

    /**
     * The accordion key comes from getItems, which combines the section header's test tag with the
     * card's index, so cards in different lists or positions get separate keys when the tags
     * differ.
     */
    private fun buildCardAccordion(
        card: TokenReferenceRequest,
        key: RichText,
        index: Int,
    ): AccordionCardList {
        // Any Card subtype other than DebitCard or CreditCard makes error throw
        // IllegalStateException, so the whole screen build fails rather than skipping the card.
        val accordionData = when (val cardItem = card.card) {
            is Card.DebitCard -> buildDebitCardAccordion(
                cardItem,
                key.getItems(index).value
            )
            is Card.CreditCard -> buildCreditCardAccordion(
                cardItem,
                key.getItems(index).value
            )
            else -> error("Card do not exist")
        }

        // A second subtype check picks the rows and matches the header branch above, so a debit
        // header is always paired with debit rows.
        val rows = when (card.card) {
            is Card.DebitCard -> {
                buildDebitCardRows(card)
            }
            is Card.CreditCard -> {
                buildCreditCardRows(card)
            }
            else -> error("Card do not exist")
        }

        return AccordionCardList(accordionData, rows)
    }

    /**
     * Yields the action buttons in a fixed order: set as default, details, manage token. Only
     * Platform.ANDROID gets the first and last buttons; Huawei and iOS get only the details
     * button.
     */
    private fun buildSelectedCardSectionRows(
        card: TokenReferenceRequest
    ): List<Button> = buildList {
        // On Android a card that is not the default one can be made default
        if (platform == Platform.ANDROID) {
            // Compares card ids. When the summary has no default card the left side is null, so
            // every card gets the button, while the current default card never does.
            if (mobilePayments.defaultCard?.card?.id != card.card.id) {
                add(
                    Button(
                        style = Button.Style.iconButton(ImageSource.Glyph.of("f005")),
                        title = Translations.MobilePaymentsTranslations.root.cards.android.setAsDefault,
                        interaction = MobilePaymentsListItem.SetAsDefault(card)
                    )
                )
            }
        }

        // The details interaction carries the concrete card subtype, and any other subtype throws
        // as in buildCardAccordion.
        val detailsInteraction = when (val cardItem = card.card) {
            is Card.DebitCard -> MobilePaymentsListItem.DebitCardDetails(cardItem)
            is Card.CreditCard -> MobilePaymentsListItem.CreditCardDetails(cardItem)
            else -> error("Card do not exist")
        }
        add(
            Button(
                style = Button.Style.iconButton(ImageSource.Glyph.of("f061")),
                title = Translations.MobilePaymentsTranslations.root.cards.cardDetails,
                interaction = detailsInteraction
            )
        )

        if (platform == Platform.ANDROID) {
            add(
                Button(
                    style = Button.Style.iconButton(ImageSource.Glyph.of("f2ed")),
                    title = Translations.MobilePaymentsTranslations.root.cards.android.manageToken,
                    interaction = MobilePaymentsListItem.ManageToken(card)
                )
            )
        }
    }

    /**
     * Used for the credit list: buildCardsSection calls it when creditCards is empty, and the text
     * is chosen by platform.
     */
    private fun buildEmptySecondaryRow(): TaggedFlagRow {
        val keyToBuild = when (platform) {
            Platform.IOS -> Translations.MobilePaymentsTranslations.root.cards.ios.emptySecondary
            Platform.ANDROID, Platform.HUAWEI -> Translations.MobilePaymentsTranslations.root.cards.android.emptySecondary
        }
        return TaggedFlagRow(keyToBuild)
    }

    /**
     * Used for the debit list: buildCardsSection calls it when debitCards is empty.
     */
    private fun buildEmptyPrimaryRow(): TaggedFlagRow {
        val keyToBuild = when (platform) {
            Platform.IOS -> Translations.MobilePaymentsTranslations.root.cards.ios.emptyPrimary
            Platform.ANDROID, Platform.HUAWEI -> Translations.MobilePaymentsTranslations.root.cards.android.emptyPrimary
        }
        return TaggedFlagRow(keyToBuild)
    }

    /**
     * A debit card's details line is the status text built with its valid-thru date, so it is
     * always set, unlike the credit card's.
     */
    private fun buildDebitCardAccordion(
        data: Card.DebitCard,
        key: String
    ): AccordionCard {
        return AccordionCard(
            image = ImageSource.DocumentImage(StaticDocumentPath(data.imagePath)),
            title = data.title.asPlainText(),
            description = data.cardNumber.asPlainText(),
            details = formatStatusText(
                status = data.status,
                expirationDate = data.validThru,
            ).asPlainText(),
            statusLabel = toStatusLabel(data.status),
            accordionStatus = toAccordionStatus(data.status),
            key = key
        )
    }

    /**
     * The details line is the formatted available balance and is passed as null when
     * contractAvailableBalance is null.
     */
    private fun buildCreditCardAccordion(
        data: Card.CreditCard,
        key: String
    ): AccordionCard {
        return AccordionCard(
            image = ImageSource.DocumentImage(StaticDocumentPath(data.imagePath)),
            title = data.title.asPlainText(),
            description = data.cardNumber.asPlainText(),
            details = data.contractAvailableBalance?.let {
                Translations.FinancesTranslations.root.amount.format(
                    OptionalCentsMapper.format(it)
                )
            },
            statusLabel = toStatusLabel(data.status),
            accordionStatus = toAccordionStatus(data.status),
            key = key
        )
    }

    /**
     * Reached from buildCardAccordion only after the DebitCard check. The account and balance rows
     * are always added, with empty labels when the account or its funds are missing, and the
     * action buttons follow them.
     */
    private fun buildDebitCardRows(
        card: TokenReferenceRequest
    ): List<Any> {
        val debitCard = card.card as Card.DebitCard? ?: return emptyList()

        return buildList {
            add(
                MultiTitleRow(
                    titleKey = Translations.MobilePaymentsTranslations.root.cards.account,
                    endLabel = debitCard.account?.label ?: ""
                )
            )
            add(
                MultiTitleRow(
                    titleKey = Translations.MobilePaymentsTranslations.root.cards.balance,
                    endLabel = debitCard.account?.availableFunds?.let { MoneyOptionsMapper.format(it) }
                        ?: "".asPlainText()
                )
            )

            addAll(buildSelectedCardSectionRows(card))
        }
    }

    /**
     * Unlike the debit rows, the contract and valid-thru rows are added only when their values are
     * non-null, so a credit card with neither shows only the action buttons. toList returns a
     * read-only copy of the mutable list.
     */
    private fun buildCreditCardRows(
        card: TokenReferenceRequest
    ): List<Any> {
        val creditCard = card.card as Card.CreditCard? ?: return emptyList()
        val rows = mutableListOf<Any>()

        creditCard.contractText?.let {
            rows.add(
                MultiTitleRow(
                    titleKey = Translations.MobilePaymentsTranslations.root.cards.contract,
                    endLabel = it.asPlainText()
                )
            )
        }

        creditCard.validThru?.let {
            rows.add(
                MultiTitleRow(
                    titleKey = Translations.MobilePaymentsTranslations.root.cards.validThru,
                    endLabel = formatMonthYearSlash(it).asPlainText()
                )
            )
        }
        rows.addAll(buildSelectedCardSectionRows(card))


        return rows.toList()
    }
}

// The texts, keys and rows under the names this builder uses.

/** The payment method row's texts: the add-card entry's (mobile_payments.general add_card_details), its title the button's. */
private val pl.dorlelor.square.lib.translations.mobilePayments.GeneralTranslations.paymentMethod get() = PaymentMethodTexts(this)

/**
 * The node's name, together with its parent, locates the texts. title is a getter, so
 * parseOrFallback resolves the button_title entry again on each read.
 */
private class PaymentMethodTexts(override val parent: pl.dorlelor.square.lib.translations.TranslationNode) :
    pl.dorlelor.square.lib.translations.NamedTranslationNode {
    override val name: String = "add_card_details"

    val title: RichText
        get() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
            pl.dorlelor.square.lib.translations.parser.TranslationResolver,
            pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "button_title"),
        )
}

/** The default card section's line under its header: the section's description. */
private val pl.dorlelor.square.lib.translations.mobilePayments.GeneralTranslations.DefaultCardTranslations.subheader
    get() = description

/** An accordion's key: the section header's test tag with the card's index (value). */
private fun RichText.getItems(index: Int) = IndexedKey(withIndex(index).testTag)

private class IndexedKey(val value: String)

/**
 * A card's accordion header under the names this builder passes: the card art, its name, its number, the details line
 * (status text or available balance), the status bullet beside the name and the accordion's state; the key is its test tag.
 */
private fun AccordionCard(
    image: ImageSource,
    title: RichText,
    description: RichText,
    details: RichText?,
    statusLabel: RichText,
    accordionStatus: AccordionCard.AccordionCardState,
    key: String,
) = AccordionCard(
    image = image,
    title = title,
    subtitle = statusLabel,
    description = description,
    description2 = details,
    cardState = accordionStatus,
    testTag = key,
)

/** The status text with the card's expiry under the name this builder passes it. */
private fun formatStatusText(status: Card.Status, expirationDate: kotlinx.datetime.LocalDate) = formatStatusText(status, validUntil = expirationDate)

private fun toStatusLabel(status: Card.Status) = status.toStatusLabel()

private fun toAccordionStatus(status: Card.Status) = status.toAccordionStatus()

/** A debit card's expiry: its valid-thru date. */
private val Card.DebitCard.validThru get() = validUntil

/** The card's rows (info rows and buttons) as the accordion's content rows. */
private fun AccordionCardList(header: AccordionCard, items: List<Any>) =
    AccordionCardList(header, items.map { it as pl.dorlelor.square.app.widget.lists.base.StateProvider })

/**
 * A credit card's details line: its available funds ("Dostępne środki: {{availableFunds}}", mobile_payments.general
 * available_funds_parameterized) with the amount.
 */
private val Translations.FinancesTranslations.root get() = CardFundsTexts

/**
 * amount returns this same object, so root.amount.format(...) in buildCreditCardAccordion ends in
 * formatAvailableFunds on the mobile payments general texts.
 */
private object CardFundsTexts {
    val amount get() = this

    fun format(availableFunds: RichText) = Translations.MobilePaymentsTranslations.general.formatAvailableFunds(availableFunds)
}

/**
 * Labels a Money value through toLabel, under the format name that buildCreditCardAccordion calls.
 */
private fun OptionalCentsMapper.format(money: pl.dorlelor.square.app.common.domain.Money) = toLabel(money)

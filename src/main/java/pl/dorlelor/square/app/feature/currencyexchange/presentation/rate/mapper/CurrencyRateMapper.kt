package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.mapper

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.asStateHolder
import pl.dorlelor.square.app.common.domain.toStateHolder
import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.isTimeInRange
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.banner.presentation.provider.bannerFlow
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.presentation.formatCardTitle
import pl.dorlelor.square.app.feature.card.presentation.formatStatusText
import pl.dorlelor.square.app.feature.card.presentation.toOptionStatus
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionProducts
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.CurrencyExchangeBannerMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.CurrencyExchangeInfoMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateAction
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel.CurrencyRatesState
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.ContentBlock
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.OverlaySheet
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.lib.translations.Translations

internal class CurrencyRateMapper(
    private val activationStatus: StateFlow<Boolean>,
    private val rates: StateFlow<CurrencyExchangeList?>,
    private val skeleton: TransactionProducts,
    private val cards: Cards?,
    private val offers: OfferDetails,
    private val useActivationHeader: Boolean,
    private val marketingBannerProvider: BannerPlacementProvider,
) {
    /**
     * The accounts section gets an offers action only when an offer proposal is present.
     */
    private val hasOffers: Boolean = offers.offerProposal != null

    /**
     * This suspends until the first non-null rates are available and until the cards section is
     * built.
     */
    suspend fun loadState(): CurrencyRateModel {
        return CurrencyRateModel(
            rateList = RateMapper(
                activationStatus = activationStatus,
                rates = rates,
                useActivationHeader = useActivationHeader,
            ).map(),
            infoBanner = if (useActivationHeader) {
                // With the activation header, the banner follows activationStatus. Otherwise it is
                // a fixed currency info banner.
                buildActivationHeader()
            } else {
                buildInfoBanner().asStateHolder()
            },
            openingHours = observeRates(),
            cards = buildCardsState(),
            accountsHeader = Translations.Current.currencyRates.accountsSection.label,
            accountsAction = if (hasOffers) {
                TextAction(
                    label = Translations.Current.currencyRates.accountsSection.offersAction,
                    action = CurrencyRateAction.OfferSectionClickAction(OfferSection.Type.ACCOUNTS),
                )
            } else {
                null
            },
            accountsItems = mapAccountItems(skeleton.products),
            accountsFooter = Translations.Current.currencyRates.accountsSection.description,
            marketingBanner = bannerFlow(marketingBannerProvider, BannerPlacementType.CURRENCY_EXCHANGE_OVERVIEW),
            operationsHeader = Translations.Current.currencyRates.operationsSection.label,
            operationsItems = mapOfferItems(offers),
        )
    }

    // Starts with the banner for the first available rates and follows later updates.
    private suspend fun observeRates(): StateHolder<OverlaySheet?> {
        val nonNullRates = rates.filterNotNull()
        // Gives null (no sheet) only when the hours are marked available and the current time
        // falls between from and to. In every other case it gives the inactive-details sheet.
        val toOpeningHoursBanner: (CurrencyExchangeList) -> OverlaySheet? = {
            val hours = it.availabilityHours
            val now = DateTimeUtils.currentInstant()
            if (hours.isAvailable && isTimeInRange(now, hours.from, hours.to)) {
                null
            } else {
                CurrencyExchangeInfoMapper.INSTANCE.createInactiveDetails()
            }
        }
        val bannerUpdates = nonNullRates.map { toOpeningHoursBanner(it) }
        // first() suspends until rates holds a non-null list, so loadState does not return before
        // rates have loaded once. The opening-hours check runs only when rates emits a new list,
        // not when the clock crosses a boundary.
        return bannerUpdates.toStateHolder(toOpeningHoursBanner(nonNullRates.first()))
    }

    private suspend fun buildCardsState(): CurrencyRatesState? {
        // The whole cards state is null when no cards were supplied.
        return cards?.let { cards ->
            val multicurrencyCards = cards.cards.filter { it.isMulticurrency }

            // These are cards that are not yet multicurrency but permit SET_MULTI_CURRENCY. Having
            // any of them turns on the add-card texts and button.
            val noMulticurrencyCards = cards.cards.filter {
                !it.isMulticurrency && it.permittedOperations.any { operation -> operation == ActionType.SET_MULTI_CURRENCY }
            }

            // Takes the first conversion-possibility proposal across all cards, in card order. If
            // several cards carry one, only that first proposal is shown.
            val proposal = cards.cards.flatMap { it.proposals }.firstOrNull { it.type == ContextualProposal.Type.CONVERSION_POSSIBILITY }

            val hasAddCard = noMulticurrencyCards.isNotEmpty()
            // The header is shown only when at least one multicurrency card exists.
            val header = if (multicurrencyCards.isNotEmpty()) Translations.Current.currencyRates.cardsSection.header else null

            CurrencyRatesState(
                cardsHeader = header,
                cards = buildCardsSection(hasAddCard, multicurrencyCards),
                info = buildFooter(hasAddCard, noCards = multicurrencyCards.isEmpty(), proposal),
                overviewSummary = buildOverviewSummary(noMulticurrencyCards),
            )
        }
    }

    private fun buildActivationHeader(): StateHolder<ImageMessagePresentation> {
        // Builds the first banner from the current value so the holder has content at once. Later
        // activation changes are mapped in the same way.
        val initialBanner = CurrencyExchangeBannerMapper.createBanner(activationStatus.value)
        return activationStatus
            .map { status -> CurrencyExchangeBannerMapper.createBanner(status) }
            .toStateHolder(initialBanner)
    }

    private fun buildInfoBanner(): ImageMessagePresentation {
        return ImageMessagePresentation(
            imageResource = ImageSource.IconImage(Icon.ServiceIcon.CURRENCY),
            header = Translations.Current.currencyExchangeInfo.header,
            message = Translations.Current.currencyExchangeInfo.message,
        )
    }

    private suspend fun buildCardsSection(hasAddCard: Boolean, cardItems: List<Card.DebitCard>): EmptyStateSection {
        return ShowMoreList.createWithHeader(
            header = Translations.Current.currencyRates.cardsSection.header,
            msg = if (hasAddCard) {
                Translations.Current.currencyRates.cardsSection.emptyLabelWithAddCardOption
            } else {
                Translations.Current.currencyRates.cardsSection.emptyLabelWithoutAddCardOption
            },
            items = mapCardItems(cardItems),
            maxRows = 5,
        )
    }

    private fun buildFooter(hasAddCard: Boolean, noCards: Boolean, proposal: ContextualProposal?): AccordionInfoBoxModel {
        // The add-card button takes precedence over a proposal button. With neither, the info box
        // has no button.
        val button = if (hasAddCard) {
            Button(
                Button.ButtonStyle.text,
                Translations.Current.currencyRates.cardsSection.infoBoxWithAddCardOption.buttonLabel,
                action = CurrencyRateAction.OpenActivationAction,
            )
        } else if (proposal != null) {
            Button(
                Button.ButtonStyle.text,
                proposal.callToActionLabel().withPlainText(),
                action = CurrencyRateAction.ProposalClickAction(proposal),
            )
        } else {
            null
        }

        // The without-add-card texts are used only when nothing can be activated and there are no
        // multicurrency cards. Every other combination uses the with-add-card texts.
        return if (!hasAddCard && noCards) {
            AccordionInfoBoxModel(
                infoHeader = Translations.Current.currencyRates.cardsSection.infoBoxWithoutAddCardOption.title,
                infoDescription = Translations.Current.currencyRates.cardsSection.infoBoxWithoutAddCardOption.body,
                infoButton = button,
            )
        } else {
            AccordionInfoBoxModel(
                infoHeader = Translations.Current.currencyRates.cardsSection.infoBoxWithAddCardOption.title,
                infoDescription = Translations.Current.currencyRates.cardsSection.infoBoxWithAddCardOption.body,
                infoButton = button,
            )
        }
    }

    private fun buildOverviewSummary(cardItems: List<Card.DebitCard>): CurrencyRatesState.ConnectCardPopup {
        return CurrencyRatesState.ConnectCardPopup(
            title = Translations.Current.currencyRates.overviewSection.title,
            cards = mapCardItems(cardItems),
            closeButton = AwesomeIconModel(
                awesomeIcon = RichText.Icon.FontAwesome.of("f00d"),
                contentDescriptor = AccessibilityProvider.of(Translations.Current.currencyRates.overviewSection.iconLabel),
            ),
        )
    }

    /**
     * Each tag suffix is the card's position in the given list, starting at 0.
     */
    private fun mapCardItems(cardItems: List<Card.DebitCard>) = cardItems.mapIndexed { index, card ->
        StatusImageListItem(
            onItemClick = CurrencyRateAction.CardClickAction(card),
            image = ImageSource.DocumentImage(
                staticDocumentPath = StaticDocumentPath(card.imagePath),
            ),
            text = card.formatCardTitle().withPlainText(),
            detail = formatStatusText(card.status, card.statusDetails).withPlainText(),
            status = card.status.toOptionStatus(),
            tag = Translations.Current.currencyRates.cardsSection.header.withSuffix(index).key(),
        )
    }

    /**
     * Uses only the first tab of the currency-exchange-operations type. Proposals from all of its
     * sections are flattened in order, so the tag index runs across sections. With no such tab the
     * list is empty.
     */
    private fun mapOfferItems(details: OfferDetails) = details.tabs
        .firstOrNull { it.type == OfferTabType.CURRENCY_EXCHANGE_OPERATIONS }
        ?.sections
        ?.flatMap { it.proposals }
        ?.mapIndexed { index, proposal ->
            StatusCard(
                proposal,
                text = proposal.name.withPlainText(),
                icon = null,
                tag = Translations.Current.currencyRates.operationsSection.label.withSuffix(index).key(),
            )
        }
        ?: emptyList()

    /**
     * Hidden products are removed before indexing, so suffixes stay contiguous over the visible
     * items. For products [A, hidden B, C], C gets index 1.
     */
    private fun mapAccountItems(products: List<BaseProduct>) = products
        .filter { !it.displaySettings.isHidden }
        .mapIndexed { index, product ->
            ContentBlock(
                title = RowMapper.createRow(product.displayLabel, product.isCoowner, true),
                content = MoneyOptionsMapper.toLabel(product.availableFunds),
                detail = MaskedAccountMapper.mask(product.accountNumber).withPlainText(),
                button = TextAction(
                    label = Translations.Current.currencyRates.accountsSection.itemAction.withSuffix(index),
                    action = CurrencyRateAction.AccountClickAction(product),
                ),
                dataTest = Translations.Current.currencyRates.accountsSection.label.withSuffix(index).key(),
            )
        }
}

/**
 * The rate screen's model under the names this mapper passes, slot by slot: the rate list, the info banner, the working
 * hours sheet, the cards state, the accounts section (header, offers action, items, empty label), the marketing banner and
 * the operations section (header, items).
 */
private fun CurrencyRateModel(
    rateList: CurrencyRateModel.RateListView,
    infoBanner: StateHolder<*>,
    openingHours: StateHolder<*>,
    cards: CurrencyRateModel.CurrencyRatesState?,
    accountsHeader: pl.dorlelor.square.app.widget.RichText,
    accountsAction: pl.dorlelor.square.app.widget.TextAction?,
    accountsItems: List<Any>,
    accountsFooter: pl.dorlelor.square.app.widget.RichText,
    marketingBanner: StateHolder<*>,
    operationsHeader: pl.dorlelor.square.app.widget.RichText,
    operationsItems: List<Any>,
) = CurrencyRateModel(
    rates = rateList, ctaCard = infoBanner, workingHoursSheet = openingHours, ratesState = cards,
    accountsSectionHeader = accountsHeader, accountsAction = accountsAction, accounts = accountsItems,
    accountsEmptyLabel = accountsFooter, banner = marketingBanner, operationsSectionHeader = operationsHeader,
    operations = operationsItems,
)

/**
 * The rate screen's section texts (currency_exchange.rates) under the names this mapper reads them by: each section's
 * header as its label; the accounts section's empty label as its footer, its add action as the offers action and its
 * top-up as each account's action; the cards section's info boxes' message as their body and button as their button label.
 */
private val Translations.Current.currencyRates
    get() = object {
        private val texts get() = Translations.CurrencyExchangeTranslations.currencyRates
        val accountsSection = object {
            val label get() = texts.accountsSection.header()
            val description get() = texts.accountsSection.emptyLabel()
            val offersAction get() = texts.accountsSection.add()
            val itemAction get() = texts.accountsSection.topUp()
        }
        val cardsSection = object {
            val header get() = texts.cardsSection.header()
            val emptyLabelWithAddCardOption get() = texts.cardsSection.emptyLabelWithAddCardOption()
            val emptyLabelWithoutAddCardOption get() = texts.cardsSection.emptyLabelWithoutAddCardOption()
            val infoBoxWithAddCardOption = object {
                val title get() = texts.cardsSection.infoBoxWithAddCardOption.title()
                val body get() = texts.cardsSection.infoBoxWithAddCardOption.message()
                val buttonLabel get() = texts.cardsSection.infoBoxWithAddCardOption.button()
            }
            val infoBoxWithoutAddCardOption = object {
                val title get() = texts.cardsSection.infoBoxWithoutAddCardOption.title()
                val body get() = texts.cardsSection.infoBoxWithoutAddCardOption.message()
            }
        }
        val operationsSection = object {
            val label get() = texts.operationsSection.header()
        }
        // The connect-a-card popup (connect_multicurrency_to_card_popup): its header and its close icon's label.
        val overviewSection = object {
            val title get() = texts.connectPopup.header()
            val iconLabel get() = texts.connectPopup.closePopupAccessibility()
        }
    }

/**
 * The fixed banner shown instead of the activation header (the mapper's caller passes the user's verification as
 * useActivationHeader): the unverified user's prompt.
 */
private val Translations.Current.currencyExchangeInfo
    get() = object {
        val header get() = Translations.CurrencyExchangeTranslations.userUnverifiedPrompt.title()
        val message get() = Translations.CurrencyExchangeTranslations.userUnverifiedPrompt.message()
    }

/** The info box under the names this mapper passes: its header, the text it unfolds and the button under that text. */
private fun AccordionInfoBoxModel(
    infoHeader: pl.dorlelor.square.app.widget.RichText,
    infoDescription: pl.dorlelor.square.app.widget.RichText,
    infoButton: Button?,
) = AccordionInfoBoxModel(title = infoHeader, hiddenText = infoDescription, hiddenButton = infoButton)

/** Plain text, under the name this mapper turns its labels into text by. */
private fun String.withPlainText() = pl.dorlelor.square.app.common.util.TextNodeFactory.createPlainText(this)

/** The text button style (the link style), read as the property this mapper names. */
private val Button.ButtonStyle.Companion.text get() = text()

/** The banner mapper's single instance, under the object name this mapper calls it by (a Java singleton). */
private val CurrencyExchangeBannerMapper: pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.CurrencyExchangeBannerMapper
    get() = pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.CurrencyExchangeBannerMapper.INSTANCE

/** A card's title ("Karta <issuer> ... 1234"), called on the card. */
private fun Card.formatCardTitle(): String = formatCardTitle(this)

/** What a debit card's status line shows besides its status: the expiry date, as the other card rows pass it. */
private val Card.DebitCard.statusDetails get() = validUntil

/** Whether [dateTime]'s time of day falls between the opening hours [lowerTime] and [upperTime] (the date-time's own check). */
private fun isTimeInRange(dateTime: kotlinx.datetime.LocalDateTime, lowerTime: String, upperTime: String): Boolean =
    dateTime.isTimeInRange(lowerTime, upperTime)

/** The cards state under the names this mapper passes: the section header, the cards, the info box and the connect-a-card popup. */
private fun CurrencyRatesState(
    cardsHeader: RichText?,
    cards: EmptyStateSection,
    info: AccordionInfoBoxModel,
    overviewSummary: CurrencyRatesState.ConnectCardPopup,
) = CurrencyRatesState(title = cardsHeader, cards = cards, infoBox = info, connectCardPopup = overviewSummary)

/** A card row under the names this mapper passes: its click as id, the card image, title, status line, status and tag. */
private fun StatusImageListItem(
    onItemClick: pl.dorlelor.square.app.widget.IdentifiablePlaceholder,
    image: ImageSource,
    text: RichText,
    detail: RichText,
    status: StatusImageListItem.ListItemStatus?,
    tag: String,
) = StatusImageListItem(id = onItemClick, image = image, title = text, description = detail, status = status, testTag = tag)

/** An offer card under the names this mapper passes: the offer is its id (the rate details open it), its name the title. */
private fun StatusCard(id: pl.dorlelor.square.app.widget.Placeholder, text: RichText, icon: Nothing?, tag: String) =
    StatusCard(id = id, title = text, testTag = tag)

/** An account block under the names this mapper passes: the name row, the available funds, the masked number, the top-up button and the tag. */
private fun ContentBlock(title: RichText, content: RichText, detail: RichText, button: TextAction, dataTest: String) =
    ContentBlock(title = title, subtitle = content, description = detail, button = button, testTag = dataTest)

/** The masked account number, under the name this mapper calls. */
private fun MaskedAccountMapper.mask(number: pl.dorlelor.square.app.feature.account.domain.AccountNumber) = maskNumber(number)

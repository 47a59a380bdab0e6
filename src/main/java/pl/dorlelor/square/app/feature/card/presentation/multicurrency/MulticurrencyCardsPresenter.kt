/*
 * Drives a screen where the user picks a debit card and attaches accounts to it or detaches
 * accounts from it. The initial GuardedTask loads the cards and fills the picker through a
 * PickerBridge. It then loads the account list for the chosen card into accountsState and builds
 * the screen model. Once the screen is visible, each new pick reloads that list. Attach and detach
 * actions go through createRouter into attachCard, which sends a CardsChangeRequest for the
 * currently picked card and maps the outcome into an authorization result.
 */
package pl.dorlelor.square.app.feature.card.presentation.multicurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFocusTarget
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.presentation.CardStatusMapper
import pl.dorlelor.square.app.feature.card.presentation.toStatusBadge
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.card.usecase.EditCardUseCaseParams
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.dropdown.DropdownPlaceholder
import pl.dorlelor.square.app.widget.lists.dropdown.ImagePicker
import pl.dorlelor.square.app.widget.lists.option.CurrencyCheckboxOption
import pl.dorlelor.square.app.widget.lists.option.OptionItemWithImage
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.card.multicurrencyInfo
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.lib.translations.card.MulticurrencyCardStrings

/**
 * initialCard, when given with a card, fixes which card is picked first; its isEnabled flag
 * decides whether other cards are loaded at all. authorizationResultFactory builds the mapper for
 * each change from the card, the request and the account title.
 */
class MulticurrencyCardsPresenter(
    private val initialCard: MulticurrencyCardConfig?,
    private val cardsRepository: CardRepository,
    private val multicurrencyCardAttachableUseCase: NoArgUseCase<List<Card.DebitCard>>,
    private val editCardUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: (
        card: Card.DebitCard,
        request: CardsChangeRequest,
        listTitle: String
    ) -> ProcessResultMapper
) :
    BasePresentation(),
    MultiCurrencyView {

    /**
     * Holds the rows shown under the picker: attached accounts followed by products available to
     * attach. It starts empty and is rewritten on every load.
     */
    private val accountsState = FlowFactory.createReadOnlyValue(
        value = emptyList<CurrencyCheckboxOption>()
    )

    /**
     * Builds the picker, its headers, its row factories and its error routing once, when the
     * presenter is created. Every piece here shares the same selectedValue and isEnabled holders.
     */
    private val pickerBridge = run {
        // The bridge runs its work in the presenter's lifecycle scope, not in the scope passed to
        // onVisible.
        val lifecycleScope = lifecycle.scope

        val translations = Translations.Strings.card.multicurrency

        // Carries user picks from the widget into the bridge. One extra buffer slot with
        // DROP_OLDEST means tryEmit in offerHandler never fails or suspends. A slow collector sees
        // only the latest pick.
        val selectedCard = MutableSharedFlow<Card.DebitCard>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

        val selectedValue = FlowFactory.createReadOnlyValue<IdentifiablePlaceholder?>(value = null)

        // Starts enabled unless initialCard says otherwise. selectCards later rewrites the
        // picker's enabled state from the number of cards loaded.
        val isEnabled = FlowFactory.createReadOnlyValue(
            value = initialCard?.isEnabled ?: true
        )

        // The offerHandler casts each offered item to Card.DebitCard. It therefore relies on
        // setItems only ever receiving debit cards.
        val picker = PickerWidget(
            isEnabled = isEnabled,
            translations = translations.withSuffix("picker"),
            selectedOption = selectedValue,
            placeholderKey = "none",
            offerHandler = {
                selectedCard.tryEmit(it as Card.DebitCard)
            },
        )

        // Errors reported to the picker are routed to a registry that shows them on the picker
        // itself.
        val focusHandler = ErrorFocusHandler.Field(PickerFocusTarget(picker))

        // Header shown in the list when no card is picked.
        val emptyItem = DropdownPlaceholder(null, null, innerModelPrefix = translations.prefix).apply {
            bindValue(selectedValue)
            bindEnabled(isEnabled)
        }

        // Header shown on the picker itself while nothing is picked.
        val emptyValue = DropdownPlaceholder(null, null, innerModelPrefix = translations.prefix).apply {
            bindValue(selectedValue)
            bindEnabled(isEnabled)
        }

        // The first lambda renders each card as a dropdown row, and the second renders the header
        // for the picked card. The index passed in gives each row and header its own test tag.
        PickerBridge(
            picker,
            selectedCard,
            { item, index ->
                val itemTranslations = translations.withIndex(index)
                // The cast holds only because the bridge is fed Card.DebitCard items by
                // selectCards.
                val card = item as Card.DebitCard

                OptionItemWithImage(
                    option = card,
                    icon = ImageSource.DocumentImage(StaticDocumentPath(card.imagePath)),
                    title = card.title.toRichText(),
                    description = card.cardNumber.toRichText(),
                    innerModelPrefix = itemTranslations.prefix,
                    status = card.status.toStatusBadge(),
                )
            },
            { item, index ->
                val itemTranslations = translations.withIndex(index)
                val card = item as Card.DebitCard

                ImagePicker(
                    imageSource = ImageSource.DocumentImage(StaticDocumentPath(card.imagePath)),
                    title = card.title.toRichText(),
                    description = card.cardNumber.toRichText(),
                    innerModelPrefix = itemTranslations.prefix,
                ).apply {
                    bindValue(selectedValue)
                    bindEnabled(isEnabled)
                }
            },
            emptyValue,
            emptyItem,
            emptyList(),
            null,
            CallbackErrorReceiver(focusHandler),
            lifecycleScope,
        )
    }

    /**
     * Runs once to produce the screen model. Loading cards and accounts finishes before the model
     * is returned, so the first model already has the picker and list filled.
     */
    private val initialState = GuardedTask {
        // A preselected card that may not be changed is offered alone; otherwise all attachable cards are loaded.
        val cards = if (initialCard?.card != null && !initialCard.isEnabled) {
            listOf(initialCard.card)
        } else {
            // Used when there is no preselected card or the preselected card may be changed. The
            // whole attachable list is offered in that case.
            multicurrencyCardAttachableUseCase.execute()
        }

        // This call must come before the model is built so the picker's items, pick and enabled
        // state are set when pickerBridge.ui is handed out.
        selectCards(cards)

        MulticurrencyServiceModel(
            toolbar = Translations.Strings.card.multicurrency,
            translations = Translations.Strings.card.multicurrencyInfo(),
            selectedService = pickerBridge.ui,
            icon = IconStyle.NoIcon(Translations.Strings.card.iconDescription),
            list = accountsState,
        )
    }

    /**
     * Wraps an attach in a GuardedTask. The product's label becomes the title shown in the result.
     */
    private fun attachProduct(product: ProductItem) = GuardedTask {
        attachCard(
            data = product,
            operation = CardsChangeRequest.Operation.ATTACH_ACCOUNT,
            accountsTitle = product.label,
        )
    }

    /**
     * Same as attachProduct but with DETACH_ACCOUNT, using displayLabel for the title.
     */
    private fun detachProduct(product: BaseProduct) = GuardedTask {
        attachCard(
            data = product,
            operation = CardsChangeRequest.Operation.DETACH_ACCOUNT,
            accountsTitle = product.displayLabel,
        )
    }

    /**
     * Shared by attach and detach, which differ only in operation and title. The request targets
     * the card currently picked and the account id of data.
     */
    private suspend fun attachCard(
        data: IdentifiablePlaceholder,
        operation: CardsChangeRequest.Operation,
        accountsTitle: String,
    ): PresentationResult {
        // Takes the current pick once. It throws IllegalArgumentException if no card is picked.
        val card = requireNotNull(pickerBridge.currentValue.first())

        val request = CardsChangeRequest(
            operation = operation,
            idAccount = data.id
        )

        val result = editCardUseCase.process(
            EditCardUseCaseParams(
                card = card,
                request = request,
            )
        )

        // The factory gets the same card and request that were sent. This lets the result mapper
        // describe exactly that change.
        return authorizationResultFactory(
            card,
            request,
            accountsTitle,
        ).mapResult(result)
    }

    /**
     * Builds the list rows for one card. Example: 2 attached accounts and 3 returned products give
     * 5 rows, indexed 0 and 1, then 0, 1 and 2 again. Indices restart per group.
     */
    private suspend fun loadAccounts(selected: Card.DebitCard): List<CurrencyCheckboxOption> {
        // A null attachedAccounts counts as none attached.
        val otherAccounts = selected.attachedAccounts
            .orEmpty()
            .mapIndexed { index, account -> MulticurrencyAccountsMapper.mapToAccountItem(account, index) }

        // The products of the repository response for the card's accountName become the rows for
        // accounts that can be attached.
        val availableAccounts = cardsRepository.blockCard(
            cardId = selected.accountName
        ).products
            .mapIndexed { index, account -> MulticurrencyAccountsMapper.mapToProductItem(account, selected, index) }

        // Attached accounts always come before available ones.
        return otherAccounts + availableAccounts
    }

    /**
     * Fixes the first pick and fills the picker. An empty cards list with no preselected card
     * makes first() throw NoSuchElementException.
     */
    private suspend fun selectCards(cards: List<Card.DebitCard>) {
        // A preselected card wins even if the loaded list does not contain it.
        val card = initialCard?.card ?: cards.first()

        // Accounts for the first pick are loaded here directly, before the pick is made.
        accountsState.writeCurrent(loadAccounts(card))

        // false keeps this pick from being published as the user's own.
        pickerBridge.selectValue(card, false)

        pickerBridge.setItems(cards)

        // A single card leaves nothing to choose, so the picker is disabled. A preselected card
        // that may not change always lands here with one card.
        pickerBridge.ui.isEnabled.writeCurrent(value = cards.size > 1)
    }

    /**
     * Subscribes anew in each scope it is given. Every non-null pick replaces the account list
     * with freshly loaded rows for that card.
     */
    override fun onVisible(scope: CoroutineScope) {
        pickerBridge.valueChanges
            .filterNotNull()
            .onEach { selected -> accountsState.writeCurrent(loadAccounts(selected)) }
            .launchIn(scope)
    }

    /**
     * Returns the same task each time rather than building a new one.
     */
    override fun getState() = initialState

    /**
     * Attach and detach actions become a result screen driven by the matching task. Any other
     * entity dismisses the screen.
     */
    override fun createRouter(entity: Placeholder): MulticurrencyAction = when (entity) {
        is MulticurrencyCardAction.AttachAccountToMulticurrencyCard ->
            MulticurrencyAction.ShowAuthorizationResult(attachProduct(entity.product))
        is MulticurrencyCardAction.DetachAccountFromMulticurrencyCard ->
            MulticurrencyAction.ShowAuthorizationResult(detachProduct(entity.product))
        else -> MulticurrencyAction.Dismiss
    }

    /**
     * Same text the screen model uses for its toolbar.
     */
    override fun getToolbar(): RichText = Translations.Strings.card.multicurrency
}

/** The multicurrency service's texts, as the presenter reads them (Translations.Strings.card). */
private val Translations.Strings.card get() = MulticurrencyCardStrings

/** The item's test tag prefix: the tag's name. */
private val Tag.prefix: String get() = name

/** The picker's error entry: a registry that writes the first error to the picker. */
private fun ErrorFocusHandler.Companion.Field(target: (RichText?) -> Unit) = ErrorFocusHandler.ErrorRegistry(target)

/**
 * The pick reaches the picker's header through the bridge (it writes the picked card's header in place of the
 * empty one), so a header has no selected value of its own to follow.
 */
@Suppress("UNUSED_PARAMETER")
private fun ListWithErrors.bindValue(selectedValue: StateHolder<*>) = Unit

/** The header follows the picker's enabled state. */
private fun ListWithErrors.bindEnabled(isEnabled: StateHolder<Boolean>) = setFlag(isEnabled)

/** A card row: the card as the option, its image, name, number and status badge (the row's tag line). */
private fun OptionItemWithImage(
    option: IdentifiablePlaceholder,
    icon: ImageSource,
    title: RichText,
    description: RichText,
    innerModelPrefix: String,
    status: RichText,
) = OptionItemWithImage(placeholder = option, image = icon, title = title, description2 = description, tag = status, action = null, testTag = innerModelPrefix)

/** The picked card's header: its image, name and number. */
private fun ImagePicker(imageSource: ImageSource, title: RichText, description: RichText, innerModelPrefix: String) =
    ImagePicker(imageResource = imageSource, title = title, description = description, testTag = innerModelPrefix)

/** The picker widget, under the name the presenter reads it by. */
private val PickerBridge.ui get() = uiModel

/** The picked card (the bridge holds only the debit cards it was given). */
@Suppress("UNCHECKED_CAST")
private val PickerBridge.currentValue get() = selectedItem as Flow<Card.DebitCard?>

/** The cards the user picks, as the bridge publishes them. */
@Suppress("UNCHECKED_CAST")
private val PickerBridge.valueChanges get() = selectionProvider.asFlow() as Flow<Card.DebitCard?>

/** Picks [card]; [notifySource] tells whether the pick is published as the user's. */
private fun PickerBridge.selectValue(card: Card.DebitCard, notifySource: Boolean) = updatePick(card, notifySource)

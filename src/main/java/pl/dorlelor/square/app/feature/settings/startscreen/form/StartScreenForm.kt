package pl.dorlelor.square.app.feature.settings.startscreen.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.settings.domain.startscreen.SectionBeforeResponse
import pl.dorlelor.square.app.feature.settings.domain.startscreen.StartScreenAmountPresentationType
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.settings.StartScreenTranslations

class StartScreenForm(
    response: SectionBeforeResponse,
    lifecycle: Lifecycle
) {
    // each click emits a new placeholder so the toggle gets rebuilt
    val amountField = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST).let { refresh ->
        CheckboxBridge(
            Placeholder.create(),
            refresh,
            factory = {
                ToggleItem(
                    response.areMultipleExecutionsAllowed,
                    { refresh.tryEmit(Placeholder.create()) },
                    Translations.Default.startScreen().amount().sequentialExecutions()
                )
            },
            scope = lifecycle.onStack,
        )
    }

    /**
     * Replay 0 with one extra buffer slot and DROP_OLDEST means tryEmit never fails or suspends,
     * so rapid clicks collapse into the latest refresh. The fourth ToggleItem argument is false
     * when accounts is null or empty.
     */
    val percentField = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST).let { refresh ->
        CheckboxBridge(
            Placeholder.create(),
            refresh,
            factory = {
                ToggleItem(
                    response.showResidueUsingSlider,
                    { refresh.tryEmit(Placeholder.create()) },
                    Translations.Default.startScreen().percent().details(),
                    !response.accounts.isNullOrEmpty()
                )
            },
            scope = lifecycle.onStack,
        )
    }

    //TextField for minimal amount to retract
    val amountValidation: FormFieldValidator = FormFieldValidator(
        input = FormBridge(
            field = TextInputFactory.create(
                label = Translations.Default.startScreen().amount().minimalValueVisual(),
                choice = Choice.Numeric,
            ),
            formatConfig = DefaultFormatConfig.create()
        ),
        validator = AmountRangeValidator(
            minAmount = Amount.parse("1.00"),
            message = Translations.Default.startScreen().invalidAmount()
        ),
        scope = lifecycle.onStack,
    )

    /**
     * The default is the account whose accountName equals response.idAccount, then the first
     * account, and null when accounts is null or empty.
     */
    val productPicker = PickerFactory.create(
        scope = lifecycle.onStack,
        label = Translations.Default.startScreen().amount().selectAccount(),
        selection = response.accounts ?: emptyList(),
        defaultSelection = response.accounts?.firstOrNull { it.accountName == response.idAccount }
            ?: response.accounts?.firstOrNull(),
        required = true,
    )

    /**
     * Both types start in the default list, and response.presentation is then selected on top of
     * them.
     */
    val presentationTypeSelector = CheckboxFormBridge(
        scope = lifecycle.onStack,
        defaultSelection = listOf(
            StartScreenAmountPresentationType.PERCENT,
            StartScreenAmountPresentationType.AMOUNT,
        ),
        itemTextMapper = { type ->
            when (type) {
                StartScreenAmountPresentationType.AMOUNT -> Translations.Default.startScreen().amount().presentationAmount()
                StartScreenAmountPresentationType.PERCENT -> Translations.Default.startScreen().amount().presentationPercent()
                else -> {
                    // An unknown type is logged and shown as empty text instead of failing the
                    // whole list.
                    SquareLogger.debug("Unknown presentation type!")
                    TextNodeFactory.text("")
                }
            }
        },
        spacing = ListItemSpacing.standard()
    ).apply {
        selectEntity(entity = response.presentation)
    }
}

// The form's calls in the forms they are written in.

/** The settings' start_screen texts (Translations.Default.startScreen()). */
private fun Translations.Default.startScreen() = Translations.SettingsTranslations.startScreen

/**
 * The texts the form reads: the main switch (show the available funds before login) as percent().details(); the form
 * section's account picker label (its description), presentation radios, amount input label and last operations
 * switch; the too-low amount error.
 */
private fun StartScreenTranslations.percent() = mainSection
private fun StartScreenTranslations.MainSection.details() = switch
private fun StartScreenTranslations.amount() = formSection
private fun StartScreenTranslations.FormSection.selectAccount() = description
private fun StartScreenTranslations.FormSection.presentationAmount() = amountRadio
private fun StartScreenTranslations.FormSection.presentationPercent() = percentRadio
private fun StartScreenTranslations.FormSection.minimalValueVisual() = amountInputLabel
private fun StartScreenTranslations.FormSection.sequentialExecutions() = showHistorySwitch
private fun StartScreenTranslations.invalidAmount() = amountTooLowText

/**
 * The saved setting as the switches read it: the main switch shows the available funds before login (available_funds),
 * the amount section's switch the last operations (recent_operation).
 */
private val SectionBeforeResponse.showResidueUsingSlider get() = availableFunds
private val SectionBeforeResponse.areMultipleExecutionsAllowed get() = recentOperation

/** A switch under the argument names the form passes: the toggle's builder as factory, the notifier as scope. */
private fun CheckboxBridge(value: Any?, refresh: MutableSharedFlow<Placeholder>, factory: (Any?) -> SelectionItem, scope: ChangeNotifier) =
    CheckboxBridge(value, refresh, true, factory, scope)

/** The amount input: a defaulted field with its label and field style (the bridge installs the formatting). */
private fun TextInputFactory.create(label: RichText, choice: Choice) = createDefaulted(label = label, choice = choice)

/** The lower bound alone, with its error; the upper bound stays the default limit. */
private fun AmountRangeValidator(minAmount: Amount, message: RichText) = AmountRangeValidator(minimumAmount = minAmount, minimumError = message)

/**
 * The account picker under the argument names the form passes: its label is the picker's caption and test tag, the
 * accounts its items, the default its first pick. No picker keeps a required flag, so required goes nowhere.
 */
@Suppress("UNUSED_PARAMETER")
private fun PickerFactory.create(
    scope: ChangeNotifier,
    label: RichText,
    selection: List<BaseProduct>,
    defaultSelection: BaseProduct?,
    required: Boolean,
) = createProductPicker(
    scopeProvider = scope,
    caption = label,
    parentTestTag = Tag.of(label.key()),
    initialItems = selection,
    initialValue = defaultSelection,
)

/** The presentation radios under the argument names the form passes: the values as defaultSelection, their texts by itemTextMapper. */
@Suppress("UNCHECKED_CAST")
private fun <T : IdentifiablePlaceholder> CheckboxFormBridge(
    scope: ChangeNotifier,
    defaultSelection: List<T>,
    itemTextMapper: (T) -> RichText,
    spacing: ListItemSpacing,
) = CheckboxFormBridge(scopeProvider = scope, values = defaultSelection, domainMapper = { itemTextMapper(it as T) }, spacing = spacing)

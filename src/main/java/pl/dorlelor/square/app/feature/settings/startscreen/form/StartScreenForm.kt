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

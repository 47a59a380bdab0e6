/*
 * Holds the state behind the settings tab. A period group and a delivery-method group are built
 * from one Settings value, next to the product picker passed in and an email toggle bridge that
 * exists only when the settings carry an email flag. The frequency section combines the period
 * toggles with a picker state that follows the chosen delivery method and carries the email toggle
 * model only for electronic banking.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsSettingsTabModel
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.DeliveryMethodPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.StatementPeriodPresenter
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

class SettingsFormState(
    productPicker: PickerBridge,
    settings: Settings,
    scopeProvider: ChangeNotifier
) {

    private val _productPicker = productPicker

    /**
     * Both groups start from the same settings and notify through the same scopeProvider.
     */
    private val _settingsState = StatementPeriodPresenter(
        settings = settings,
        scopeProvider = scopeProvider
    )

    private val _settingsFlowHolder = DeliveryMethodPresenter(
        settings = settings,
        scopeProvider = scopeProvider
    )

    // This property is null when [Settings.emailNotification] is null,
    // in which case the notification is left out of the request.
    private val _pickerBridge = settings.emailNotification?.let { initState ->
        val eventFlow = MutableSharedFlow<Placeholder>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // The mapper ignores its argument, and checked always comes from the captured initial
        // flag. Each tap calls tryEmit on eventFlow, which never fails with one buffer slot and
        // DROP_OLDEST: two taps before the collector runs leave only the later one pending.
        val model: (Placeholder) -> ToggleItem = {
            ToggleItem(
                checked = initState,
                onSelected = { eventFlow.tryEmit(Placeholder.empty()) },
                text = Translations.BillingsTranslations.settings().emailNotificationLabel()
            )
        }
        // The bridge gets the same eventFlow that the toggle emits into, and it builds its model
        // through the mapper above.
        CheckboxBridge(Placeholder.empty(), eventFlow, modelMapper = model, scopeProvider = scopeProvider)
    }

    /**
     * Declared after _pickerBridge, so the map lambda finds the bridge already set when it reads
     * pickerBridge.
     */
    private val _uiState = BillingsSettingsTabModel.FrequencyOfDeliverySection(
        title = Translations.BillingsTranslations.settings().frequencyOfDeliveryTitle(),
        options = _settingsState.frequencyOfDeliveryOptions(),
        pickerState = FlowFactory.createStateFromFlow(
            flow = _settingsFlowHolder.formSource.current.map { accountType ->
                when (accountType) {
                    // Example: switching to ELECTRONIC_BANKING puts the toggle model into
                    // pickerState, or null when there is no bridge; any other method, or a null
                    // value, yields null.
                    DeliveryMethod.ELECTRONIC_BANKING -> pickerBridge?.uiModel
                    else -> null
                }
            },
            initValue = null
        )
    )

    /**
     * SettingsForm reads these getters to wire its chains and to build the request.
     */
    val feeSettingsState: DeliveryMethodPresenter get() = this._settingsFlowHolder

    val mainState: StatementPeriodPresenter get() = this._settingsState

    val uiState: BillingsSettingsTabModel.FrequencyOfDeliverySection get() = this._uiState

    val productPicker get() = this._productPicker

    val pickerBridge get() = this._pickerBridge
}

// The toggle, options and state under the names this form uses; each hands them on under the declaration's own names.

private fun ToggleItem(checked: Boolean, onSelected: () -> Unit, text: RichText) =
    ToggleItem(isChecked = checked, toggle = onSelected, text = text)

/** The statement periods' toggles, in the settings' order. */
private fun StatementPeriodPresenter.frequencyOfDeliveryOptions() = periodToggles

/** The chosen delivery method: the method group's validation flow. */
private val DeliveryMethodPresenter.formSource get() = validationState

/**
 * An unchecked cast that drops the element type; the map above compares the raw values against
 * DeliveryMethod.ELECTRONIC_BANKING.
 */
private val ValidationStateSource.current get() = validationState as Flow<Any?>

/** The email switch the bridge built. */
private val CheckboxBridge.uiModel get() = model as ToggleItem

/**
 * Only renames the initial-value argument for the call in the frequency section.
 */
private fun <T> FlowFactory.createStateFromFlow(flow: Flow<T>, initValue: T): StateHolder<T> = createStateFromFlow(flow, initValue)

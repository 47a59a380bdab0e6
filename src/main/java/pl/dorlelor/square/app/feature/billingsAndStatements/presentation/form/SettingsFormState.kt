package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsSettingsTabModel
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.DeliveryMethodPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.StatementPeriodPresenter
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds the frequency, delivery method and email checkbox state for one Settings value, plus the
 * section model that shows them.
 */
class SettingsFormState(
    productPicker: PickerBridge,
    settings: Settings,
    scopeProvider: ChangeNotifier
) {

    private val _productPicker = productPicker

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
        // With extraBufferCapacity 1 and DROP_OLDEST, tryEmit in onSelected always succeeds
        // without suspending. Quick repeated taps keep only the latest event.
        val model: (Placeholder) -> ToggleItem = {
            ToggleItem(
                checked = initState,
                onSelected = { eventFlow.tryEmit(Placeholder.empty()) },
                text = Translations.BillingsTranslations.settings().emailNotificationLabel()
            )
        }
        CheckboxBridge(Placeholder.empty(), eventFlow, modelMapper = model, scopeProvider = scopeProvider)
    }

    /**
     * The frequency section's picker shows the email checkbox only while the delivery method is
     * ELECTRONIC_BANKING. Otherwise, and before the first emission, it is null.
     */
    private val _uiState = BillingsSettingsTabModel.FrequencyOfDeliverySection(
        title = Translations.BillingsTranslations.settings().frequencyOfDeliveryTitle(),
        options = _settingsState.frequencyOfDeliveryOptions(),
        pickerState = FlowFactory.createStateFromFlow(
            flow = _settingsFlowHolder.formSource.current.map { accountType ->
                when (accountType) {
                    // This stays null even for electronic banking when there is no email
                    // notification setting.
                    DeliveryMethod.ELECTRONIC_BANKING -> pickerBridge?.uiModel
                    else -> null
                }
            },
            initValue = null
        )
    )

    val feeSettingsState: DeliveryMethodPresenter get() = this._settingsFlowHolder

    val mainState: StatementPeriodPresenter get() = this._settingsState

    val uiState: BillingsSettingsTabModel.FrequencyOfDeliverySection get() = this._uiState

    val productPicker get() = this._productPicker

    val pickerBridge get() = this._pickerBridge
}

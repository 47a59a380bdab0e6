/*
 * Builds one toggle per delivery frequency option from the settings and groups them for form
 * validation. Each option gets its own one-slot shared flow and bridge. The toggles are read from
 * the bridges' delegates, so the bridges must be declared first, because Kotlin initializes
 * properties in declaration order.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Period2
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations.BillingsTranslations

class StatementPeriodPresenter(
    settings: Settings,
    scopeProvider: ChangeNotifier,
) {

    /**
     * Follows the order of settings.frequencyOfDeliveryOptions; an empty list yields no bridges,
     * and a repeated option yields a second bridge for the same entity.
     */
    private val periodBridges: List<CheckboxBridge> = settings.frequencyOfDeliveryOptions
        .map { initialValue ->
            val periodFlow = MutableSharedFlow<Period2>(
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )

            CheckboxBridge(
                entity = initialValue,
                valueFlow = periodFlow,
                emptyAllowed = false,
                modelFactory = { entity ->
                    ToggleItem(
                        checked = settings.frequencyOfDelivery == entity,
                        onCheckedChange = { periodFlow.tryEmit(entity) },
                        label = entity.label()
                    )
                },
                scopeProvider = scopeProvider
            )
        }

    val periodToggles = periodBridges
        .map { bridge ->
            (bridge.delegate as ToggleItem).also {
                // Logs each label once, while this property is initialized.
                SquareLogger.debug(it.label.toString())
            }
        }

    private val checkboxGroup: CheckboxGroupBridge = CheckboxGroupBridge(
        items = periodBridges,
        parentScopeProvider = scopeProvider
    )

    private fun Period2.label(): RichText {
        // No else branch: every Period2 value must be listed, so a new one fails to compile until
        // it has a label here.
        return when (this) {
            Period2.DAY -> BillingsTranslations.pickerTexts().day()
            Period2.MONTH -> BillingsTranslations.pickerTexts().month()
        }
    }

    val validationState: ValidationStateSource
        get() = checkboxGroup.valueFlow

    fun selectPeriod(entity: Period2) {
        checkboxGroup.selectEntity(entity)
    }

    /** What the form's chains call: the same as [selectPeriod]. */
    fun select(entity: Period2) = selectPeriod(entity)

}

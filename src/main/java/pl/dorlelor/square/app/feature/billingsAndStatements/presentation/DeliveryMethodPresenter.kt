/*
 * Builds the three delivery method toggles for the billings settings form and ties them into one
 * checkbox group. Each option gets its own one-slot shared flow and a bridge whose model factory
 * builds the ToggleItem; tapping the toggle emits the option into that flow. The init block must
 * run before the three option properties below, because they read each bridge's delegate. The
 * group's value flow is exposed as the form's validation state, and selection calls go through the
 * group.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations.BillingsTranslations

class DeliveryMethodPresenter(
    settings: Settings,
    scopeProvider: ChangeNotifier,
) {

    private val electronicBankingBridge: CheckboxBridge
    private val personalPickupBridge: CheckboxBridge

    private val traditionalMailBridge: CheckboxBridge
    private val checkboxGroup: CheckboxGroupBridge

    init {
        // One buffer slot with DROP_OLDEST means tryEmit never suspends or fails: a tap that
        // arrives before the previous value was collected replaces it, and with no collector at
        // all the value is lost.
        val electronicBankingFlow = MutableSharedFlow<DeliveryMethod>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        electronicBankingBridge = CheckboxBridge(
            entity = DeliveryMethod.ELECTRONIC_BANKING,
            valueFlow = electronicBankingFlow,
            emptyAllowed = false,
            modelFactory = { deliveryMethod ->
                ToggleItem(
                    checked = settings.deliveryMethod == DeliveryMethod.ELECTRONIC_BANKING,
                    onCheckedChange = { electronicBankingFlow.tryEmit(deliveryMethod) },
                    label = deliveryMethod.label()
                )
            },
            scopeProvider = scopeProvider
        )

        val personalPickupFlow = MutableSharedFlow<DeliveryMethod>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        personalPickupBridge = CheckboxBridge(
            entity = DeliveryMethod.PERSONAL_PICKUP,
            valueFlow = personalPickupFlow,
            emptyAllowed = false,
            modelFactory = { deliveryMethod ->
                ToggleItem(
                    label = deliveryMethod.label(),
                    descriptor = ClickableMessageModel(
                        title = BillingsTranslations.pickerTexts().personalPickup(),
                        message = BillingsTranslations.pickerTexts().personalPickupDescription()
                    ),
                    checked = FlowFactory.createReadOnlyCell(false),
                    enabled = FlowFactory.createReadOnlyCell(false),
                    onCheckedChange = { personalPickupFlow.tryEmit(deliveryMethod) }
                )
            },
            scopeProvider = scopeProvider
        )

        val traditionalMailFlow = MutableSharedFlow<DeliveryMethod>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        traditionalMailBridge = CheckboxBridge(
            entity = DeliveryMethod.TRADITIONAL_MAIL,
            valueFlow = traditionalMailFlow,
            emptyAllowed = false,
            modelFactory = { deliveryMethod ->
                ToggleItem(
                    checked = settings.deliveryMethod == DeliveryMethod.TRADITIONAL_MAIL,
                    onCheckedChange = { traditionalMailFlow.tryEmit(deliveryMethod) },
                    label = deliveryMethod.label()
                )
            },
            scopeProvider = scopeProvider
        )

        // The group lists the bridges as electronic banking, traditional mail, personal pickup,
        // which differs from the order in which they are built.
        checkboxGroup = CheckboxGroupBridge(
            items = listOf(
                electronicBankingBridge,
                traditionalMailBridge,
                personalPickupBridge
            ),
            parentScopeProvider = scopeProvider
        )
    }

    private fun DeliveryMethod.label(): RichText {
        // The when has no else branch, so it must cover every DeliveryMethod value; a new value
        // fails to compile until it gets a label here.
        return when (this) {
            DeliveryMethod.ELECTRONIC_BANKING -> BillingsTranslations.pickerTexts()
                .electronicBanking()

            DeliveryMethod.TRADITIONAL_MAIL -> BillingsTranslations.pickerTexts().traditionalMail()
            DeliveryMethod.PERSONAL_PICKUP -> BillingsTranslations.pickerTexts().personalPickup()
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these options
     * must stay below the init block that assigns the bridges. The cast holds only if the bridge's
     * delegate is a ToggleItem; any other type throws ClassCastException during construction.
     */
    val electronicBankingOption = BillingsSettingsTabModel.DeliveryMethodOption(
        descriptor = FlowFactory.createReadOnlyValue(null),
        delegate = electronicBankingBridge.delegate as ToggleItem
    )

    val personalPickupOption = BillingsSettingsTabModel.DeliveryMethodOption(
        descriptor = FlowFactory.createReadOnlyValue(null),
        delegate = personalPickupBridge.delegate as ToggleItem
    )

    /**
     * Only traditional mail carries a hint as its descriptor; the other two options pass a null
     * value.
     */
    val traditionalMailOption = BillingsSettingsTabModel.DeliveryMethodOption(
        descriptor = FlowFactory.createReadOnlyValue(
            BillingsTranslations.pickerTexts().traditionalMailHint()
        ),
        delegate = traditionalMailBridge.delegate as ToggleItem
    )

    /**
     * This is a getter rather than a stored value, so each read returns the group's current
     * valueFlow property.
     */
    val validationState: ValidationStateSource
        get() = checkboxGroup.valueFlow

    fun selectDeliveryMethod(entity: DeliveryMethod) {
        // Hands the entity to the group as is; this presenter keeps no selection state of its own.
        checkboxGroup.selectEntity(entity)
    }

    /** What the form's chains call: the same as [selectDeliveryMethod]. */
    fun select(entity: DeliveryMethod) = selectDeliveryMethod(entity)
}

// The personal pickup toggle and the hint under the argument names this presenter passes; each hands them on under the declaration's own names.

/** The personal pickup toggle: its fixed checked and enabled cells, its descriptor beside the label. */
private fun ToggleItem(
    label: RichText,
    descriptor: ClickableMessageModel,
    checked: StateHolder<Boolean>,
    enabled: StateHolder<Boolean>,
    onCheckedChange: () -> Unit,
) = ToggleItem(text = label, action = descriptor, isChecked = checked, isEnabled = enabled, toggle = onCheckedChange)

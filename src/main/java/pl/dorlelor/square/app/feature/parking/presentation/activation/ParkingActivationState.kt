package pl.dorlelor.square.app.feature.parking.presentation.activation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.Entity
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

class ParkingActivationState(
    products: List<BaseProduct>,
    pickAccountType: ParkingActivationPresenter.PickAccountType,
    lifecycle: Lifecycle,
) {

    /**
     * One slot with DROP_OLDEST means tryEmit never fails or suspends: a newer entity replaces an
     * unconsumed one, so only the latest is kept.
     */
    private val rulesHolder = MutableSharedFlow<Entity>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val bridge = CheckboxBridge(
        model = Entity.empty(),
        valueHolder = rulesHolder,
        reactive = true,
        mapper = {
            ToggleItem(
                isChecked = true,
                // Re-emits the mapped entity when the toggle is tapped
                listener = { rulesHolder.tryEmit(it) },
                rules = Translations.ParkingTranslations.activation.shortcut.checkbox,
            )
        },
        lifecycle = lifecycle.onStack,
    )

    /**
     * The first product is the initial selection; with none, nothing is picked.
     */
    val picker = PickerFactory.createProductPicker(
        lifecycleOnStack = lifecycle.onStack,
        title = when (pickAccountType) {
            ParkingActivationPresenter.PickAccountType.ACTIVATION ->
                Translations.ParkingTranslations.activation.accountPicker.accountSectionTitle
            ParkingActivationPresenter.PickAccountType.CHANGE_ACCOUNT ->
                Translations.ParkingTranslations.changeAccount.accountPicker.accountSectionTitle
        },
        pickerItems = products,
        defaultItem = products.firstOrNull(),
        reactive = Translations.ParkingTranslations.activation.accountPicker.accountSectionEmptyTitle,
    )
}

/** The bridge under the names this state passes: the model value, the toggle signal, enabled, the item mapper, the notifier. */
private fun CheckboxBridge(
    model: Entity,
    valueHolder: MutableSharedFlow<Entity>,
    reactive: Boolean,
    mapper: (Any?) -> SelectionItem,
    lifecycle: ChangeNotifier,
) = CheckboxBridge(model, valueHolder, reactive, mapper, lifecycle)

/** The checkbox under the names this state passes; a tap only signals the bridge, which flips it. */
private fun ToggleItem(isChecked: Boolean, listener: (Entity) -> Unit, rules: RichText) =
    ToggleItem(isChecked = isChecked, toggle = { listener(Entity.empty()) }, text = rules)

/**
 * The product picker under the names this state passes: the title is the caption (and test tag),
 * the hint the prompt over an empty list, the default item the first pick.
 */
private fun PickerFactory.createProductPicker(
    lifecycleOnStack: ChangeNotifier,
    title: RichText,
    pickerItems: List<BaseProduct>,
    defaultItem: BaseProduct?,
    reactive: RichText,
): PickerBridge = createProductPicker(
    scopeProvider = lifecycleOnStack,
    caption = title,
    parentTestTag = title,
    initialItems = pickerItems,
    initialValue = defaultItem,
    tooltipText = reactive,
)

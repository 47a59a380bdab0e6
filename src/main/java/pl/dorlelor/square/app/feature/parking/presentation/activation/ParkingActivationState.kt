package pl.dorlelor.square.app.feature.parking.presentation.activation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.widget.Entity
import pl.dorlelor.square.app.widget.ToggleItem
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
                rules = Translations.ParkingTranslations.activation.rules.text,
            )
        },
        lifecycle = lifecycle.onStack,
    )

    /**
     * products must not be empty, because first() throws NoSuchElementException and it is the
     * initial selection.
     */
    val picker = PickerFactory.createProductPicker(
        lifecycleOnStack = lifecycle.onStack,
        title = when (pickAccountType) {
            ParkingActivationPresenter.PickAccountType.ACTIVATION ->
                Translations.ParkingTranslations.activation.picker.activationTitle
            ParkingActivationPresenter.PickAccountType.CHANGE_ACCOUNT ->
                Translations.ParkingTranslations.accountChange.picker.title
        },
        pickerItems = products,
        defaultItem = products.first(),
        reactive = Translations.ParkingTranslations.activation.picker.hint,
    )
}

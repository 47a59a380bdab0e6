package pl.dorlelor.square.app.feature.consent.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.presentation.chain.OwnerNameBinder
import pl.dorlelor.square.app.feature.consent.presentation.chain.PrognoseFeeBinder
import pl.dorlelor.square.lib.translations.Translations.ConsentTranslations

/**
 * consentView is abstract and is read only in bind(), never during construction. Subclasses must
 * call bind() after they are fully built, or consentView is still unset.
 */
abstract class ConsentPresenterBase(
    private val consentGetModel: ConsentGetModel,
    private val prognoseFeeAndTimeModel: MutableStateFlow<*>,
    private val lifecycle: Lifecycle,
    private val getPrognoseFeeAndTime: Function2<*, *, *>
) {

    /**
     * Built while the base class is being constructed. This works because PickerHolder needs only
     * lifecycle, which the constructor has already set.
     */
    val pickers = PickerHolder()

    abstract val consentView: ConsentView

    /**
     * The binders are created and not kept. The same labelPicker goes to both, so they share one
     * owner selection.
     */
    fun bind() {
        PrognoseFeeBinder(
            lifecycle.onVisible,
            pickers.headerPicker,
            pickers.value2,
            consentView.feeView,
            pickers.labelPicker,
            consentView.timeView,
            prognoseFeeAndTimeModel,
            consentGetModel,
            getPrognoseFeeAndTime
        )
        OwnerNameBinder(
            lifecycle.onVisible,
            pickers.labelPicker
        )
    }

    /**
     * This is an inner class so each picker can reach this presenter's lifecycle.onStack.
     */
    inner class PickerHolder {
        val headerPicker: PickerBridge = PickerFactory.createProductPicker(
            lifecycle.onStack,
            header = ConsentTranslations.translations().value2
        )
        val value2: PickerBridge = PickerFactory.createProductPickerAlt(
            lifecycle.onStack,
            ConsentTranslations.translations().value,
            required = false
        )
        val labelPicker: PickerBridge =
            createOwnerPicker(lifecycle.onStack, ConsentTranslations.translations().label)
    }
}

package pl.dorlelor.square.app.feature.consent.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.presentation.chain.OwnerNameBinder
import pl.dorlelor.square.app.feature.consent.presentation.chain.PrognoseFeeBinder
import pl.dorlelor.square.lib.translations.Translations.ConsentTranslations
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.widget.RichText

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
     * The binders are created and not kept. The same ownerPicker goes to both, so they share one
     * owner selection.
     */
    fun bind() {
        PrognoseFeeBinder(
            lifecycle.onVisible,
            pickers.sourceAccountPicker,
            pickers.relatedAccountPicker,
            consentView.feeView,
            pickers.ownerPicker,
            consentView.timeView,
            prognoseFeeAndTimeModel,
            consentGetModel,
            getPrognoseFeeAndTime
        )
        OwnerNameBinder(
            lifecycle.onVisible,
            pickers.ownerPicker
        )
    }

    /**
     * The base under the argument names the bundle's get presenter passes; the parameters stand in
     * another order, so the JVM signature differs from the primary constructor's.
     */
    constructor(
        lifecycle: Lifecycle,
        consentModel: ConsentGetModel,
        prognoseFeeAndTimeModel: MutableStateFlow<*>,
        getPrognoseFeeAndTime: suspend (BaseProduct) -> PrognoseFeeAndTimeModel,
    ) : this(consentModel, prognoseFeeAndTimeModel, lifecycle, getPrognoseFeeAndTime as Function2<*, *, *>)

    /**
     * The base under the argument names the single consent's presenter passes; its fee holder is the single
     * presenter's prognoseFlow (a MutableStateFlow typed read-only there), which the fee binder writes, and its
     * fee loader goes on untyped, as the primary constructor keeps it.
     */
    constructor(
        consentModel: ConsentGetModel,
        feeModel: StateFlow<*>,
        lifecycle: Lifecycle,
        getFeeAndTime: suspend (BaseProduct) -> PrognoseFeeAndTimeModel?,
    ) : this(consentModel, feeModel as MutableStateFlow<*>, lifecycle, getFeeAndTime as Function2<*, *, *>)

    /** [bind] under the name the subclasses call once their view is built. */
    protected fun startChains() = bind()

    /**
     * This is an inner class so each picker can reach this presenter's lifecycle.onStack.
     */
    inner class PickerHolder {
        val sourceAccountPicker: PickerBridge = PickerFactory.createProductPicker(
            lifecycle.onStack,
            header = ConsentTranslations.general.fromAccount
        )
        val relatedAccountPicker: PickerBridge = PickerFactory.createProductPickerAlt(
            lifecycle.onStack,
            ConsentTranslations.general.relatedVatAccount,
            required = false
        )
        val ownerPicker: PickerBridge =
            createOwnerPicker(lifecycle.onStack, ConsentTranslations.general.pickerOwnerName)
    }
}

/** The product picker with its header as caption and test tag. */
private fun PickerFactory.createProductPicker(scopeProvider: ChangeNotifier, header: RichText): PickerBridge =
    createProductPicker(scopeProvider = scopeProvider, caption = header, parentTestTag = header)

/** The same for the related account picker; no product picker keeps a required flag, so [required] goes nowhere. */
@Suppress("UNUSED_PARAMETER")
private fun PickerFactory.createProductPickerAlt(scopeProvider: ChangeNotifier, caption: RichText, required: Boolean): PickerBridge =
    createProductPickerAlt(scopeProvider = scopeProvider, caption = caption, parentTestTag = caption)

/** The binder with the fee holder and the fee loader as the base keeps them (untyped). */
@Suppress("UNCHECKED_CAST")
private fun PrognoseFeeBinder(
    scopeProvider: ChangeNotifier,
    sourceAccount: PickerBridge,
    relatedAccount: PickerBridge,
    ownerName: StateHolder<Any?>,
    ownerNameBridge: PickerBridge,
    dataModel: ConsentItemMapper.DataListModel,
    currentPrognoseFeeAndTimeModel: MutableStateFlow<*>,
    consentModel: ConsentGetModel,
    getPrognoseFeeAndTime: Function2<*, *, *>,
) = PrognoseFeeBinder(
    scopeProvider,
    sourceAccount,
    relatedAccount,
    ownerName,
    ownerNameBridge,
    dataModel,
    currentPrognoseFeeAndTimeModel as MutableStateFlow<PrognoseFeeAndTimeModel?>,
    consentModel,
    getPrognoseFeeAndTime as suspend (BaseProduct) -> PrognoseFeeAndTimeModel,
)

/**
 * The view's slots the binder fills, under the base's names: the owner section's holder (the only holder of the view,
 * PrognoseFeeBinder's ownerName) and the data list with the fee and time rows (its dataModel).
 */
@Suppress("UNCHECKED_CAST")
private val ConsentView.feeView get() = ownerName as StateHolder<Any?>

private val ConsentView.timeView get() = dataModel

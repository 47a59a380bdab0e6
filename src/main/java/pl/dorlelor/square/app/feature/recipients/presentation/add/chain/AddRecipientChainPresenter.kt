package pl.dorlelor.square.app.feature.recipients.presentation.add.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.applyValidationState
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientFormModel
import pl.dorlelor.square.app.feature.recipients.presentation.add.domestic.DomesticRecipientPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.add.foreign.ForeignRecipientFormPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.add.tax.TaxRecipientFormViewModel

class AddRecipientChainPresenter(
    scopeProvider: ChangeNotifier,
    private val typeBridge: PickerBridge,
    private val model: RecipientFormModel,
    private val taxFormSF: MutableStateFlow<TaxRecipientFormViewModel?>,
    private val domesticFormSF: MutableStateFlow<DomesticRecipientPresenter?>,
    private val foreignFormSF: MutableStateFlow<ForeignRecipientFormPresenter?>,
) {

    /**
     * attach runs once for every scope that scopeProvider reports. Each run starts its own
     * collection, which lasts as long as that scope.
     */
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    // Publishes the form matching the picked recipient type as the current form model.
    private fun attach(scope: CoroutineScope) {
        // combine emits nothing until every source has emitted once. So no form is written before
        // a type is picked and all three forms are non-null. After that, a new type or a replaced
        // form republishes, and equal repeats are dropped.
        combine(
            typeBridge.selection.userPicks.distinctUntilChanged(),
            taxFormSF.filterNotNull().distinctUntilChanged(),
            domesticFormSF.filterNotNull().distinctUntilChanged(),
            foreignFormSF.filterNotNull().distinctUntilChanged(),
        ) { type, taxViewModel, domesticPresenter, foreignPresenter ->
            when (type) {
                // This when has no else branch, so every Recipient.Type needs its own mapping
                // here.
                Recipient.Type.DOMESTIC -> domesticPresenter.bindings
                Recipient.Type.TAX_OFFICE -> taxViewModel.state
                Recipient.Type.FOREIGN -> foreignPresenter.formState
            }
        }
            .onEach { form ->
                model.currentFormModel.writeCurrent(form)
            }
            .launchIn(scope = scope)
    }
}

// The picker's picks and the three forms' models under the names this chain reads: the type
// picker's user picks are its published selection (a Recipient.Type each), the domestic and tax
// forms' models their built form bindings.

private val ValueFlowSource.userPicks: Flow<Recipient.Type>
    get() = (valueFlow as Flow<*>).filterIsInstance<Recipient.Type>()

private val DomesticRecipientPresenter.bindings get() = form

private val TaxRecipientFormViewModel.state get() = form

/** [writeCurrent] for the form model holder, which the model types by star. */
private fun StateHolder<*>.writeCurrent(value: Any?) = applyValidationState(value)

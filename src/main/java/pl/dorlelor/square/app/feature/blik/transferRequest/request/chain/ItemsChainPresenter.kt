package pl.dorlelor.square.app.feature.blik.transferRequest.request.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.applyValidationState
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneListForm
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Same wiring as the dialog presenter: each scope from the notifier gets its own collector over
 * the item list.
 */
class ItemsChainPresenter(
    scopeProvider: ChangeNotifier,
    private val dataSource: ValidationStateSource,
    private val transformItems: (List<String>) -> List<Any>,
    private val bridge: PhoneListForm
) {
    init {
        scopeProvider.addOnChangeListener(this::attach)
    }

    fun attach(scope: CoroutineScope) {
        dataSource.validationState
            .onEach {
                // Section and content are invalidated before the phones are applied, on every
                // emission, including an empty list.
                bridge.form.section.invalidate()
                bridge.form.section.content.invalidate()
                bridge.phones.applyValidationState(transformItems(it as List<String>))
            }
            .launchIn(scope)
    }
}

// The phone list form's parts under the names the chain reads them by.

/** The search field's bridge (form.section). */
private val FormFieldValidator.section: FormBridge get() = bridge

/** The search field's input model (section.content). */
private val FormBridge.content: TextInputModel get() = uiModel

/** Clears the field's error registry. */
private fun FormBridge.invalidate() = reset()

/** Clears the typed text and its error, so no search text survives a new list. */
private fun TextInputModel.invalidate() = reset()

/** The recipients' phone list. */
private val PhoneListForm.phones get() = getDomainState()

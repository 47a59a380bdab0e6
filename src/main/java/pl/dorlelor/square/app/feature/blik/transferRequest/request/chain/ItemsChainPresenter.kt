package pl.dorlelor.square.app.feature.blik.transferRequest.request.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.applyValidationState
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneListForm
import pl.dorlelor.square.app.widget.RichText

/**
 * Same wiring as the dialog presenter: each scope from the notifier gets its own collector over
 * the item list.
 */
class ItemsChainPresenter(
    scopeProvider: ChangeNotifier,
    private val dataSource: ValidationStateSource,
    private val transformItems: (List<String>) -> RichText,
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
                bridge.phones.applyValidationState(transformItems(it))
            }
            .launchIn(scope)
    }
}

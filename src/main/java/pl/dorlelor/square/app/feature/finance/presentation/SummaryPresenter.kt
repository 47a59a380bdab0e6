/*
 * Shows or hides the items of one phantom section. While the onStack scope is attached, it
 * collects the form holder's toggle flow and writes the mapper's phantom items into the section's
 * list when the flow emits true, and an empty list when it emits false.
 */
package pl.dorlelor.square.app.feature.finance.presentation

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.finance.presentation.mapper.PhantomMapper
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class SummaryPresenter(
    private val bridge: FinanceFormHolder,
    private val phantoms: StateHolder<List<StateProvider>>,
    private val mapper: PhantomMapper,
    stackScope: ChangeNotifier,
) {

    init {
        stackScope.attach {
            bridge.phantomsToggle()
                .onEach { show ->
                    if (show) {
                        writeCurrent(phantoms, mapper.toPhantomItems())
                    } else {
                        writeCurrent(phantoms, emptyList())
                    }
                }.launchIn(this)
        }
    }
}

package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.toText
import pl.dorlelor.square.lib.translations.Translations

class BalanceSummaryBinder(
    private val myBalancePicker: BalanceViewModel,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(coroutineScope: CoroutineScope) {
        myBalancePicker.stateFlow.state.onEach { list ->
            val checkedCount = list.filter { it.isChecked }
            myBalancePicker.balanceSection.summary.count
                .write(Translations.MyBalanceTranslations.current.selectedCount.format(checkedCount.size.toString()))
            myBalancePicker.balanceSection.summary.names
                .write(checkedCount.joinToString { it.account.name }.toText(null))
            // Select-all is ticked only when every item is checked; an empty list also ticks it,
            // since 0 == 0.
            myBalancePicker.balanceSection.selectAll.isChecked.write(checkedCount.size == list.size)
        }.launchIn(coroutineScope)
    }
}

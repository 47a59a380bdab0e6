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

/** The view model's state flow (a Java source): each value is the accounts' list (buildStateFlow). */
@Suppress("UNCHECKED_CAST")
private val pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource.state
    get() = getValidationState() as kotlinx.coroutines.flow.Flow<List<BalanceConfigurationAccount>>

/** The selection's summary: its label ("Wybrane konta (n)") and its value (the names), as the view model builds them. */
private val pl.dorlelor.square.app.widget.SelectAllItem<*>.summary get() = label

private val pl.dorlelor.square.app.widget.LabeledValue.count get() = label
private val pl.dorlelor.square.app.widget.LabeledValue.names get() = value

/** "Wybrane konta ({{index}})" with the count given. */
private val Translations.MyBalanceTranslations.selectedCount get() = BalanceSelectedCountText

private object BalanceSelectedCountText {
    fun format(count: String) = Translations.MyBalanceTranslations.home.balanceSettings().productsLabel(count)
}

/** An account's name as the view model lists it (its display label). */
private val pl.dorlelor.square.app.common.domain.BaseProduct.name get() = displayLabel

/** The names as an untagged plain text. */
@Suppress("UNUSED_PARAMETER")
private fun String.toText(tag: String?) = toText()

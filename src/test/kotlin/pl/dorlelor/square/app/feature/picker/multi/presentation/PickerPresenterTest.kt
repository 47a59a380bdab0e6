package pl.dorlelor.square.app.feature.picker.multi.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers.WealthSource
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.mapper.WealthSourceItemsMapper
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/** The PEP survey's wealth-source multi picker: a search narrows the rows, and confirming hands over the checked sources, pre-checked ones included. */
class PickerPresenterTest {

    // the survey form's scope; Unconfined, so a row's toggle collector is listening once it is handed out
    private val formScope = CoroutineScope(Dispatchers.Unconfined)
    private var presenter: PickerPresenter? = null

    @After fun leave() {
        presenter?.lifecycle?.setStacked(false)
        formScope.cancel()
    }

    @Test
    fun aSearchedRowTappedAndConfirmedIsPickedBesideThePreCheckedOne() {
        val items = WealthSourceItemsMapper.buildItems(
            sources = listOf(WealthSource.SAVINGS, WealthSource.REAL_ESTATE_SELLING, WealthSource.SELLING, WealthSource.CREDIT),
            selectedItems = listOf(WealthSource.CREDIT),
            scopeProvider = ChangeNotifier { it(formScope) },
        )
        var picked: List<IdentifiablePlaceholder>? = null
        val picker = PickerPresenter(createPlainText("Źródła"), createPlainText("Szukaj"), items) { picked = it }.also { presenter = it }
        val state = picker.multiPickerState
        assertEquals(5, state.items.current.size) // the header and the four sources
        picker.lifecycle.setStacked(true)

        // "SPRZEDAŻ" matches the two selling sources, whatever the case
        state.searchInput.text.stateFlow.value = TextValue(createPlainText("SPRZEDAŻ"))
        val shown = runBlocking { withTimeoutOrNull(2000) { state.items.flow.first { it.size == 2 } } }
        val selling = shown!![1].uiModel as SelectionItem
        selling.onClick()
        assertEquals(true, selling.isChecked.current)

        picker.dismissPicker()
        assertEquals(listOf(WealthSource.SELLING, WealthSource.CREDIT), picked)
    }
}

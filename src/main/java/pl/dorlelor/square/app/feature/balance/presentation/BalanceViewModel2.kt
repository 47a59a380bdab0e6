/*
 * Loads the balance screen by fetching configuration and balance info together, building a
 * presenter from them and publishing it into a state flow. Content, saving and the date picker all
 * read the presenter from that flow.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest

import pl.dorlelor.square.app.common.domain.ContentState
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.createStateFlow
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest
import pl.dorlelor.square.app.feature.balance.repository.BalanceRepository
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class BalanceViewModel2(
    private val balanceRepository: BalanceRepository,
    private val dateTimeProvider: DateTimeProvider,
) : BasePresentation(), BalancePresenter2 {

    override fun getToolbar() = toolbar
    private val toolbar: RichText = Translations.MyBalanceTranslations.current.header

    /**
     * The presenter is null until the first action completes, and each later action replaces it.
     */
    private val model = MutableStateFlow<BalancePresenter?>(null)

    // Follows the state of the most recently loaded presenter.
    override fun getContent() = content
    /**
     * transformLatest drops the previous presenter's stream when a new presenter arrives, so
     * content follows only the latest load and starts as null.
     */
    private val content: ContentState = model.filterNotNull()
        .transformLatest { emitAll(it.balanceFlow.values) }
        .createStateFlow(null)

    override fun getAction(): GuardedTask
        = GuardedTask {
            // Both requests start before either is awaited, so the load takes about as long as the
            // slower one.
            val configuration = async { balanceRepository.getBalanceConfiguration() }
            val balance = async { balanceRepository.getBalanceInfo() }
            val loadedConfiguration = configuration.await()

            BalancePresenter(
                balance.await(),
                loadedConfiguration,
                dateTimeProvider,
                balanceRepository,
                lifecycle
            ).apply {
                // The presenter is published before its view state is returned, so content and
                // saving see it as soon as the task completes.
                model.value = this
            }.viewState
        }

    override fun saveConfiguration(
        request: SaveBalanceConfigurationRequest,
    ): GuardedTask = GuardedTask {
        // This suspends until a presenter exists, so a save issued before the first load finishes
        // waits for that load.
        model.filterNotNull().first().save(request)
    }

    /**
     * Unlike saving, this throws IllegalArgumentException when no load has finished yet.
     */
    override fun getDatePicker(): DatePickerView
        = requireNotNull(model.value).datePicker
}

// The presenter's request stream under the name read above; content follows the request the
// screen saves next (its saveRequest).
private val BalanceStateFlow.values get() = state

// Each read builds the presenter's range picker.
private val BalancePresenter.datePicker: DatePickerView get() = createDatePicker()

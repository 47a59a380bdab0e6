/*
 * Exposes the messages filter form through MessageFiltersContract. createPresenter builds the form
 * on its first call; getDatePicker and getContent use the lateinit form, so calling them first
 * throws. The task from getContent builds a validated request and writes it into the shared
 * currentFilters flow.
 */
package pl.dorlelor.square.app.feature.contact.messages.filters.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesRequest
import pl.dorlelor.square.app.feature.contact.messages.filters.MessageFiltersContract
import pl.dorlelor.square.lib.DateTimeProvider

internal class MessagesFiltersPresenter(
    private val currentFilters: MutableStateFlow<MessagesRequest>,
    private val maxDateForPicker: DateTimeProvider,
) : BasePresentation(), MessageFiltersContract {

    lateinit var form: MessagesFiltersForm
    /**
     * lazy runs this block only once, so repeated createPresenter calls return the same model and
     * never rebuild the form.
     */
    private val filters = lazy {
        form = MessagesFiltersForm(
            lifecycle = lifecycle,
            request = currentFilters,
            dateTimeProvider = maxDateForPicker,
        )
        form.getModel()
    }

    override fun createPresenter() = filters.value

    override fun getDatePicker() = form.createDatePicker()

    override fun getContent() = GuardedTask {
        currentFilters.value = form.buildRequest()
    }
}

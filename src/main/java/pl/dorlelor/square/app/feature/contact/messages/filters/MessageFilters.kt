/*
 * Holds the message filter screen state: a period picker, a custom period holder, a show button
 * and a fixed title. It also takes part in error reporting as both ErrorContainer and ErrorSource.
 * The picker is its only child error, and a private holder serves as its details.
 */
package pl.dorlelor.square.app.feature.contact.messages.filters

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class MessageFilters(
    val selectedPeriod: PickerWidget,
    val selectedPeriodCustom: StateHolder<Any?>,
    val showButton: TextAction
) : ErrorContainer, ErrorSource {

    val title: RichText = Translations.MessagesTranslations.filters.screenTitle
    /**
     * Starts empty and is exposed only through details as a read-only holder.
     */
    private val options = FlowFactory.createEmptyHolder<Any?>()

    // The filters act as their own error parent
    override val parent: ErrorSource = this

    override val children: List<AppError>
        get() = listOf(selectedPeriod)
    override val details: ReadOnlyStateHolder<*>
        get() = options
}

package pl.dorlelor.square.app.feature.contact.messages.filters

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class MessageFilters(
    val selectedPeriod: PickerWidget,
    val selectedPeriodCustom: StateHolder,
    val showButton: TextAction
) : ErrorContainer, ErrorSource {

    val title: RichText = Translations.MessagesTranslations.filters.title
    /**
     * An empty holder is exposed as details, so the filters add no details of their own.
     */
    private val options = FlowFactory.createEmptyHolder()

    // The filters act as their own error parent
    override val parent: ErrorSource = this

    /**
     * Only the period picker is a child error source; the custom period holder and the button are
     * not.
     */
    override val children: List<ErrorSource>
        get() = listOf(selectedPeriod)
    override val details: ReadOnlyStateHolder
        get() = options
}

package pl.dorlelor.square.app.feature.card.presentation.multicurrency

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.PickerWidget

/**
 * accountsList is a star-projected StateHolder, so the type of its content is not checked here.
 */
internal data class MulticurrencyServiceModel(
    val title: RichText,
    val description: RichText,
    val cardPicker: PickerWidget,
    val infoBorderedText: IconStyle,
    val accountsList: StateHolder<*>,
) {
    /**
     * The model under the names the presenter passes: the toolbar text as title, the info texts as description, the
     * card picker as the selected service, the info icon and the accounts list.
     */
    companion object {
        operator fun invoke(
            toolbar: RichText,
            translations: RichText,
            selectedService: PickerWidget,
            icon: IconStyle,
            list: StateHolder<*>,
        ) = MulticurrencyServiceModel(toolbar, translations, selectedService, icon, list)
    }
}

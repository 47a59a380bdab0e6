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
)

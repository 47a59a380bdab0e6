package pl.dorlelor.square.app.feature.application.update.mandatory.presentation.model

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

/**
 * Unlike OptionalUpdateModel, this has no header and no remind-me-later action, only update.
 */
data class MandatoryUpdateModel(
    val image: StateHolder<*>,
    val title: RichText,
    val message: RichText,
    val infotip: BorderedTextItem,
    val update: TextAction,
)

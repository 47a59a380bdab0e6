package pl.dorlelor.square.app.widget.lists.progress.amountProgress

import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Data class, so equality covers both amounts and the progress.
 */
data class AmountProgressModel(
    val leftAmount: CaptionDescriptionModel,
    val rightAmount: CaptionDescriptionModel,
    val progress: ProgressModel
) : ContentStateList {
    data class CaptionDescriptionModel(
        val caption: RichText,
        val description: RichText
    ) { companion object }

    /**
     * No spacing can be passed; the default is looked up again on every call.
     */
    override val spacing: ListItemSpacing get() = ContentStateListDefaults.getState(this)

    companion object
}

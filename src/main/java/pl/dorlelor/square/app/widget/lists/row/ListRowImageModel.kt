/*
 * Describes an image row with a horizontal alignment and a height, which default to START and
 * Fixed(120). Spacing is looked up on each read.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

data class ListRowImageModel(
    val image: ImageSource,
    val alignment: ImageAlignment = ImageAlignment.START,
    val height: ImageHeight = ImageHeight.Fixed(120)
) : ContentStateList {
    enum class ImageAlignment { START, CENTER }

    /**
     * A height is either ImageHeightAuto or a Fixed integer, and a when over ImageHeight covers
     * both cases without an else branch.
     */
    sealed class ImageHeight {
        object ImageHeightAuto : ImageHeight()
        data class Fixed(val height: Int) : ImageHeight()
    }

    override val spacing: ListItemSpacing get() = ContentStateListDefaults.getState(this)
}

/*
 * Holds an image, a StateHolder flag and a duration in milliseconds for one content row. As a data
 * class, its equality and copy cover all three, and spacing comes from ContentStateListDefaults on
 * each read.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

data class ListRowImageTicketMerchantModel(
    val image: ImageSource,
    val animate: StateHolder<Boolean>,
    val animationDurationMilliseconds: Int
) : ContentStateList {
    override val spacing: ListItemSpacing get() = ContentStateListDefaults.getState(this)
}

/*
 * Holds a caption, a list of title texts and a list of services for one list row, where each
 * service pairs an icon with a clickable message model. A null spacing falls back to defaults
 * looked up from ErrorStateListDefaults for this instance.
 */
package pl.dorlelor.square.app.widget.lists.poi

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList.ErrorStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class PoiServicesModel(
    val caption: RichText,
    val title: List<RichText>,
    val services: List<ServiceTooltipModel>,
    spacing: ListItemSpacing?
) : ErrorStateList {
    /**
     * The constructor names the message tooltipModel, while the companion's invoke takes the same
     * two types and names it message.
     */
    class ServiceTooltipModel(
        val icon: ImageSource.FontAwesomeImage,
        val tooltipModel: ClickableMessageModel
    )
    {
        /**
         * A call that names its second argument message can only match invoke, since the
         * constructor has no parameter of that name.
         */
        companion object {
            /** The service under the argument names the branch list passes: its icon and the message its tap shows. */
            operator fun invoke(icon: ImageSource.FontAwesomeImage, message: ClickableMessageModel) =
                ServiceTooltipModel(icon = icon, tooltipModel = message)
        }
    }

    /**
     * Looked up once, during construction, after caption, title and services are set.
     */
    override val spacing: ListItemSpacing = spacing ?: ErrorStateListDefaults.getState(this)

}

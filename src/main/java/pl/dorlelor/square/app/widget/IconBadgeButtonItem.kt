/*
 * Describes a row with an icon, a label, button text and a badge flag that is read through a
 * StateHolder. Callers pass either a holder, a plain Boolean through the secondary constructor, or
 * the companion's argument names, and the last two routes end in the primary constructor.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.LoadingStateList

class IconBadgeButtonItem(
    val id: Placeholder,
    val icon: ImageSource,
    val iconBadge: StateHolder<Boolean?>,
    val label: RichText,
    val buttonText: RichText,
) : LoadingStateList {

    /**
     * Wraps the Boolean with FlowFactory.createReadOnlyValue, so callers with a fixed badge need
     * no holder; the badge defaults to false.
     */
    constructor(
        id: Placeholder = Placeholder.empty,
        icon: ImageSource,
        iconBadge: Boolean = false,
        label: RichText,
        buttonText: RichText,
    ) : this(id, icon, FlowFactory.createReadOnlyValue(iconBadge), label, buttonText)

    /**
     * invoke passes a plain false, so the Boolean constructor is the one chosen, not the primary.
     */
    companion object {
        /** The item under the argument names the credentials recovery screen passes, without a badge. */
        operator fun invoke(input: Placeholder, leftImage: ImageSource, title: RichText, subTitle: RichText) =
            IconBadgeButtonItem(input, leftImage, false, title, subTitle)
    }
}

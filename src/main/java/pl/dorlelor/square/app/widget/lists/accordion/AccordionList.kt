package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

interface AccordionList : StateProvider {
    override val spacing: ListItemSpacing
        get() = AccordionListDefaults.getState(this)

    // Default implementation of spacing
    object AccordionListDefaults {
        /**
         * The divided-small preset, which is also the interface's default spacing.
         */
        @JvmStatic
        fun getState(list: AccordionList): ListItemSpacing = ListItemSpacing.presetDividedSmall()
    }
}

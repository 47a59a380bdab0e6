package pl.dorlelor.square.app.widget.lists.base

interface ErrorStateList : StateProvider {
    override val spacing: ListItemSpacing
        get() = ErrorStateListDefaults.getState(this)

    // Default implementation of spacing
    object ErrorStateListDefaults {
        /**
         * Error lists use divided-small spacing, the same as `ListWithErrors` and `AccordionList`.
         */
        @JvmStatic
        fun getState(list: ErrorStateList): ListItemSpacing = ListItemSpacing.presetDividedSmall()
    }
}

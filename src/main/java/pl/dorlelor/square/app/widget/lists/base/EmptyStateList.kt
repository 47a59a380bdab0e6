package pl.dorlelor.square.app.widget.lists.base

interface EmptyStateList : StateProvider {
    override val spacing: ListItemSpacing
        get() = EmptyStateListDefaults.getState(this)

    // Default implementation of spacing
    object EmptyStateListDefaults {
        /**
         * Empty lists use the no-margin preset, unlike the divided-small default of most lists.
         */
        @JvmStatic
        fun getState(list: EmptyStateList): ListItemSpacing = ListItemSpacing.presetNoMargin()
    }
}

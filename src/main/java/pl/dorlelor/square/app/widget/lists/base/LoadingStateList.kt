package pl.dorlelor.square.app.widget.lists.base

interface LoadingStateList : StateProvider {
    override val spacing: ListItemSpacing
        get() = LoadingStateListDefaults.getState(this)

    // Default implementation of spacing
    object LoadingStateListDefaults {
        /**
         * Uses `presetMarginNone`, a different method from the `presetNoMargin` used by
         * `EmptyStateList`.
         */
        @JvmStatic
        fun getState(list: LoadingStateList): ListItemSpacing = ListItemSpacing.presetMarginNone()
    }
}

package pl.dorlelor.square.app.widget.lists.base

interface ContentStateList : StateProvider {
    override val spacing: ListItemSpacing
        get() = ContentStateListDefaults.getState(this)

    // Default implementation of spacing
    object ContentStateListDefaults {
        /**
         * The row classes (`RowBase`, `RowContent`, `RowSummary`, `RowDetail`) implement this, and
         * it gives them the no-divider large preset.
         */
        @JvmStatic
        fun getState(list: ContentStateList): ListItemSpacing = ListItemSpacing.presetNoDividerLarge()
    }
}

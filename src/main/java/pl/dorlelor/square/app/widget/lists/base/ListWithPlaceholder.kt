package pl.dorlelor.square.app.widget.lists.base

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

interface ListWithPlaceholder : StateProvider {
    /**
     * The placeholder must carry an identifier. `IdentifiablePlaceholder.empty()` gives a shared
     * fallback.
     */
    val placeholder: IdentifiablePlaceholder

    override val spacing: ListItemSpacing
        get() = ListWithPlaceholderDefaults.getState(this)

    // Default implementation of spacing
    object ListWithPlaceholderDefaults {
        @JvmStatic
        fun getState(list: ListWithPlaceholder): ListItemSpacing = ListItemSpacing.presetDividedSmall()
    }
}

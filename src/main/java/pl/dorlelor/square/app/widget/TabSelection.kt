package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeValue
import kotlin.reflect.KClass

class TabSelection(
    val tabs: List<TabItem>,
    val currentIndex: Observable = FlowFactory.newMutableState(0),
    private val title: String? = null
) : Keyed {

    interface SelectableTab : TabItem {
        val selectedIndex: StateHolder<Int>
    }

    interface TabItem {
        val title: RichText
    }

    /**
     * A tab that is not in the list gives indexOf -1, which is clamped so the first tab is
     * selected.
     */
    fun selectTab(tab: TabItem) {
        currentIndex.writeValue(tabs.indexOf(tab).coerceAtLeast(0))
    }

    /**
     * The optional title doubles as the key, so untitled selections have a null key.
     */
    override val key: String?
        get() = title

    /** What the tab carousel registers for instant onboarding: this selection, under its key. */
    val instantOnboarding: Keyed
        get() = this

    constructor(
        tabs: List<TabItem>,
        tabClass: KClass<*>?,
        title: String? = null
    ) : this(
        tabs,
        // Select the first tab of the given class, falling back to the first tab
        FlowFactory.newMutableCell(
            tabs.indexOfFirst { tab ->
                tabClass?.isInstance(tab) == true
            }.coerceAtLeast(0)
        ),
        title
    )
}

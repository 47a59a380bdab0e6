/*
 * Defines the dashboard's presentation models: an entry with an id and a placeholder, a products
 * section that pairs tab content with a state holder of dashboard events, six title variants
 * usable as tab items, and three stateless events.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection

class DashboardEntry(
    val id: String,
    val backEntity: Placeholder,
) {
    class ProductsSection(
        val content: TabSelection?,
        val order: StateHolder<List<DashboardEvent>>,
        val instantOnboardingTag: String = "dashboard_products_section",
    ) : Keyed {
        /**
         * The key is always the onboarding tag, so it is never null although its type allows null.
         */
        override val key: String? get() = instantOnboardingTag
    }

    /**
     * Each subclass only passes its name through as the tab item's title, so the variants differ
     * by type alone.
     */
    sealed class SectionTitle(
        override val title: RichText,
    ) : TabSelection.TabItem {
        class PrimaryTitle(name: RichText) : SectionTitle(name)

        class SecondaryTitle(name: RichText) : SectionTitle(name)

        class TertiaryTitle(name: RichText) : SectionTitle(name)

        class HintTitle(name: RichText) : SectionTitle(name)

        class LabelTitle(name: RichText) : SectionTitle(name)

        class CaptionTitle(name: RichText) : SectionTitle(name)
    }

    sealed class DashboardEvent {
        object RetryEvent : DashboardEvent()
        object DismissEvent : DashboardEvent()
        object OpenEvent : DashboardEvent()
    }
}

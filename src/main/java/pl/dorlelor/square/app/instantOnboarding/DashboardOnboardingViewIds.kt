/*
 * Maps each dashboard onboarding step to the view ids it highlights. Steps not handled here get an
 * empty list.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object DashboardOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        Step.MENU_UP -> listOf("header_bar")
        Step.MENU_PRODUCTS -> listOf("dashboard_tabs")
        Step.MENU_DOWN -> listOf("navigation_bar")
        Step.FAVORITE_PRODUCT -> listOf(
            "dashboard_products_section",
        )
        Step.SHORTCUTS -> listOf("dashboard_shortcuts_section")
        // This is the only dashboard step with more than one id. It returns a header id, a
        // first-item id and an empty-state id together.
        Step.LAST_OPERATIONS -> listOf(
            "dashboard_last_operations_header",
            "dashboard_last_operations_first_item",
            "dashboard_last_operations_empty_state",
        )
        else -> emptyList()
    }
}

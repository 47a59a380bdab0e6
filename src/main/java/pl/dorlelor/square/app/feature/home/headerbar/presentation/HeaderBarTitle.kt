package pl.dorlelor.square.app.feature.home.headerbar.presentation

import pl.dorlelor.square.app.action.ActionItem

/**
 * The header bar dialog buttons' entities: NumberTitle dials its number, EmptyTitle loads the
 * getin phone number first.
 */
sealed class HeaderBarTitle : ActionItem {
    data class NumberTitle(val number: String) : HeaderBarTitle()

    object EmptyTitle : HeaderBarTitle()
}

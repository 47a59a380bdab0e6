package pl.dorlelor.square.app.feature.authorization.presentation

import pl.dorlelor.square.app.widget.Placeholder

/**
 * An interface that provides support for action handled as
 * [Placeholder]
 */
interface ProcessResultActionHandler {
    /**
     * By default an entity leads nowhere. Implementers override this only where a Placeholder
     * should navigate.
     */
    fun handleEntity(entity: Placeholder): AuthorizationDestination = AuthorizationDestination.NoAction
}

package pl.dorlelor.square.app.feature.shortcuts.repository

import pl.dorlelor.square.app.feature.shortcuts.Shortcut

/**
 * Shortcut operations in suspend style. Each call takes a Continuation and may return
 * COROUTINE_SUSPENDED.
 */
interface ShortcutsUseCases {
    suspend fun addShortcut(
            request: ShortcutsAddRequest
    ): Shortcut

    suspend fun editShortcut(
            request: ShortcutsEditRequest
    )

    suspend fun deleteShortcut(
            shortcut: Shortcut
    )

    suspend fun reorderShortcuts(
            shortcuts: List<Shortcut>
    )

    /**
     * Adds a shortcut of the given type with no extra data, returning either
     * COROUTINE_SUSPENDED or Unit like a suspend function that returns Unit.
     */
    suspend fun addShortcutOfType(
            type: Shortcut.Type
    ) {
        // CONTACT_TRANSFER_WITH_NAME needs a recipient, which this path cannot supply. It
        // fails with IllegalArgumentException before any request is made.
        require(type != Shortcut.Type.CONTACT_TRANSFER_WITH_NAME) { "provide recipientId" }

        // Any completed result is discarded and replaced with Unit.
        addShortcut(ShortcutsAddRequest(type, 0, null))
    }
}

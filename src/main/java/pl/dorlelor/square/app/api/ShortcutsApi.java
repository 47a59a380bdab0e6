/*
 * Shortcut calls as Kotlin suspend functions: edit, delete, reorder, add and read shortcuts, plus
 * reading templates and settings. Each Object return is either the result or the coroutine
 * suspension marker.
 */
package pl.dorlelor.square.app.api;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsAddRequest;
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsEditRequest;
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsReorderRequest;

public interface ShortcutsApi {
    Object editShortcut(ShortcutsEditRequest shortcutsEditRequest, Continuation continuation);

    /**
     * Deletion needs only the shortcut id string, not a request object.
     */
    Object deleteShortcut(String id, Continuation continuation);

    Object reorderShortcuts(ShortcutsReorderRequest shortcutsReorderRequest, Continuation continuation);

    Object getShortcuts(Continuation continuation);

    Object addShortcut(ShortcutsAddRequest shortcutsAddRequest, Continuation continuation);

    Object getShortcutTemplates(Continuation continuation);

    Object getShortcutSettings(Continuation continuation);
}

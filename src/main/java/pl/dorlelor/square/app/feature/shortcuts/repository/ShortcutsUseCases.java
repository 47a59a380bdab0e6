/*
 * Use cases for changing shortcuts: add, edit, delete, reorder and add by type. Each is a suspend
 * function whose Object result may be the suspended marker. The nested helper gives a shared body
 * for adding a shortcut from its type alone.
 */
package pl.dorlelor.square.app.feature.shortcuts.repository;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import pl.dorlelor.square.app.feature.shortcuts.Shortcut;

public interface ShortcutsUseCases {
    Object addShortcut(
            ShortcutsAddRequest request,
            Continuation continuation
    );

    Object editShortcut(
            ShortcutsEditRequest request,
            Continuation continuation
    );

    Object deleteShortcut(
            Shortcut shortcut,
            Continuation continuation
    );

    Object reorderShortcuts(
            List shortcuts,
            Continuation continuation
    );

    Object addShortcutOfType(
            Shortcut.Type type,
            Continuation continuation
    );

    abstract class ShortcutsUseCasesDefaults {
        /**
         * Rejects CONTACT_TRANSFER_WITH_NAME with an IllegalArgumentException whose message asks
         * for a recipientId. Any other type is forwarded to addShortcut with the fixed extra
         * arguments 0 and null.
         */
        public static Object addDefaultShortcut(ShortcutsUseCases shortcutsUseCases, Shortcut.Type type, Continuation continuation) {
            final var checkType = type != Shortcut.Type.CONTACT_TRANSFER_WITH_NAME;

            if (!checkType) {
                throw new IllegalArgumentException("provide recipientId".toString());
            }

            var result = shortcutsUseCases.addShortcut(new ShortcutsAddRequest(type, 0, null), continuation);

            var finalResult = IntrinsicsKt.getCOROUTINE_SUSPENDED();

            // If addShortcut suspended, its marker is returned so that the caller suspends too;
            // otherwise the result is discarded and Unit is returned.
            return result == finalResult ? result : Unit.INSTANCE;
        }
    }
}

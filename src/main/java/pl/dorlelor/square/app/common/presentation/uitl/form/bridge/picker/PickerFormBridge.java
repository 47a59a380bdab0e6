/*
 * Connects a picker to a form by exposing the form's validation-state source and the picker's
 * name, replacing the picked value or item list, and inheriting error focus handling. The nested
 * helpers fill in omitted arguments, then call the interface methods.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker;

import java.util.List;

import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler;
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource;
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;
import pl.dorlelor.square.app.widget.RichText;

public interface PickerFormBridge extends ErrorFocusHandler {
    ValidationStateSource getFormSource();

    IdentifiablePlaceholder getName();

    void updatePick(IdentifiablePlaceholder typed, boolean notify);

    void setItems(List<? extends IdentifiablePlaceholder> items, boolean clearPick);

    // Kotlin default-argument and default-method bridges
    abstract class DefaultImpls {
        /**
         * Bit 2 of mask marks clearPick as omitted, so true is used; a non-null marker throws
         * before any call.
         */
        public static void setItems$default(PickerFormBridge bridge, List items, boolean clearPick, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setItems");
            }
            bridge.setItems(items, (mask & 2) != 0 ? true : clearPick);
        }

        /**
         * Delegates to ErrorFocusHandler's helper, with this bridge as the handler.
         */
        public static void register(PickerFormBridge bridge, RichText text) {
            ErrorFocusHandler.DefaultImpls.register(bridge, text);
        }

        public static void updatePick$default(PickerFormBridge bridge, IdentifiablePlaceholder typed, boolean notify, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updatePick");
            }
            // Bit 2 of mask means notify was omitted and becomes false; for example, mask 2 with
            // notify true still passes false.
            bridge.updatePick(typed, (mask & 2) != 0 ? false : notify);
        }
    }
}

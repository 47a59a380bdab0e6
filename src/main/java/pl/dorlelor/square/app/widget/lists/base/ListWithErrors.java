/*
 * Combines StateProvider with ErrorHandler and adds setFlag, which receives a StateHolder; the
 * static helper gives the divided-small spacing preset.
 */
package pl.dorlelor.square.app.widget.lists.base;

import pl.dorlelor.square.app.common.domain.StateHolder;

public interface ListWithErrors extends StateProvider, pl.dorlelor.square.app.common.error.ErrorHandler {
    /**
     * Implementers must provide this, because the interface has no default body for it.
     */
    void setFlag(StateHolder state);
    abstract class ListWithErrorsDefaults {
        public static ListItemSpacing getState(ListWithErrors $this) { return ListItemSpacing.Companion.presetDividedSmall(); }
    }
}

/*
 * Marks a list's empty state; implementers write getState themselves, or call the helper, which
 * returns the no-margin preset.
 */
package pl.dorlelor.square.app.widget.lists.base;

public interface EmptyStateList extends StateProvider {
    abstract class EmptyStateListDefaults {
        public static ListItemSpacing getState(EmptyStateList $this) { return ListItemSpacing.Companion.presetNoMargin(); }
    }
}

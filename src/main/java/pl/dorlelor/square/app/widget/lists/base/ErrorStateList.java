/*
 * Marks a list's error state; there is no default getState, and the static helper returns the
 * divided-small preset.
 */
package pl.dorlelor.square.app.widget.lists.base;

public interface ErrorStateList extends StateProvider {
    abstract class ErrorStateListDefaults {
        public static ListItemSpacing getState(ErrorStateList $this) { return ListItemSpacing.Companion.presetDividedSmall(); }
    }
}

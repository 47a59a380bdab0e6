/*
 * Contract for a lifecycle-bound shortcuts screen: it exposes a read-only holder of groups and a
 * title, and builds its effect either from a list of items or from a placeholder.
 */
package pl.dorlelor.square.app.feature.shortcuts.presentation;

import java.util.List;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ShortcutsScreenContract extends LifecycleOwner {
    ReadOnlyStateHolder groups();
    ShortcutsScreen title();
    ShortcutsEffect withItems(List items);
    ShortcutsEffect createState(Placeholder placeholder);
}

/*
 * Describes a selectable entry, which is also an AppError: three AccessibilityProvider texts, two
 * StateHolder flags and a click callback.
 */
package pl.dorlelor.square.app.widget.lists.selection;

import pl.dorlelor.square.app.common.domain.AccessibilityProvider;
import pl.dorlelor.square.app.common.domain.StateHolder;

public interface SelectionItem extends pl.dorlelor.square.app.common.error.AppError {
    AccessibilityProvider getTitle();
    AccessibilityProvider getDescriptor();
    StateHolder isChecked();
    StateHolder isEnabled();
    AccessibilityProvider getSubtitle();
    /**
     * A Kotlin Function0 returning Unit: it takes no arguments and runs when invoke() is called on
     * it.
     */
    kotlin.jvm.functions.Function0<kotlin.Unit> getOnClick();
}

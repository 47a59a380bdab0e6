/*
 * Contract for a host of profile contexts: it gives the context list view and creates a context
 * state for a placeholder.
 */
package pl.dorlelor.square.app.feature.user.profile.context;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ProfileContextHost extends LifecycleOwner {
   ProfileContextList getContextView();

   ContextState createContext(Placeholder placeholder);
}

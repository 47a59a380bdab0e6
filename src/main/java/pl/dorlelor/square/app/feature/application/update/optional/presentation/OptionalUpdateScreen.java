/*
 * Declares the optional-update view as a LifecycleOwner that turns a Placeholder into an
 * OptionalUpdateAction and supplies an OptionalUpdateModel.
 */
package pl.dorlelor.square.app.feature.application.update.optional.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.application.update.optional.presentation.model.OptionalUpdateModel;
import pl.dorlelor.square.app.widget.Placeholder;

public interface OptionalUpdateScreen extends LifecycleOwner {
  OptionalUpdateAction createAdapter(Placeholder placeholder);
  OptionalUpdateModel getModel();
}

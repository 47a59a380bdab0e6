/*
 * Declares the mandatory-update view as a LifecycleOwner that turns a Placeholder into a
 * MandatoryUpdateAction and supplies a MandatoryUpdateModel.
 */
package pl.dorlelor.square.app.feature.application.update.mandatory.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.model.MandatoryUpdateModel;
import pl.dorlelor.square.app.widget.Placeholder;

public interface MandatoryUpdateScreen extends LifecycleOwner {
  MandatoryUpdateAction createAdapter(Placeholder placeholder);
  MandatoryUpdateModel getModel();
}

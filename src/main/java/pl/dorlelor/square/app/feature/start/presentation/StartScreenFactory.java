/*
 * Chooses the start route from three inputs: the quick action type, the kind of pending update,
 * and the action the start info response requires.
 */
package pl.dorlelor.square.app.feature.start.presentation;

import pl.dorlelor.square.app.feature.application.update.domain.UpdateType;
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel;
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse;

public interface StartScreenFactory {
    StartRoute create(
            QuickActionModel.QuickActionType quickActionType,
            UpdateType updateType,
            StartScreenInfoResponse.RequiredAction requiredAction
    );
}

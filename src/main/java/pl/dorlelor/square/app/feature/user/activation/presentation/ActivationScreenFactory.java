/*
 * Declares one factory method that builds an ActivationScreen from a quick action type, an update
 * type, a string, an untyped list and the app functionalities.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation;

import java.util.List;

import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse;
import pl.dorlelor.square.app.feature.application.update.domain.UpdateType;
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel;

public interface ActivationScreenFactory {

    ActivationScreen createActivationView(QuickActionModel.QuickActionType quickActionType, UpdateType updateType, String value, List items, AppInfoResponse.Functionalities functionalities);
}

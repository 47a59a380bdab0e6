/*
 * Single shared mapper that pairs the translated process message with an entity destination
 * carrying the Help authorization action.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper.process;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class ResendProcessMapper implements ProcessMapper {
    public static final ResendProcessMapper INSTANCE = new ResendProcessMapper();

    private ResendProcessMapper() {}

    @Override
    public ProcessResultNavigationMessage map() {
        // Builds a fresh message on each call from the current translation. The default mapper
        // uses the same message text but points to Reload instead.
        return new ProcessResultNavigationMessage(
                Translations.INSTANCE.getProcess().getMessage(),
                new ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Help.INSTANCE)
        );
    }
}

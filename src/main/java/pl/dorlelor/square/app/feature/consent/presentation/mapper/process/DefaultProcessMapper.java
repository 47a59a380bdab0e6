/*
 * Single shared mapper that pairs the translated process message with an entity destination
 * carrying the Reload authorization action.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper.process;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class DefaultProcessMapper implements ProcessMapper {
    public static final DefaultProcessMapper INSTANCE = new DefaultProcessMapper();

    private DefaultProcessMapper() {}

    @Override
    public ProcessResultNavigationMessage map() {
        // Builds a new message on each call and reads the translation at that moment. Only the
        // destination entity differs from the resend mapper, which uses Help.
        return new ProcessResultNavigationMessage(
                Translations.INSTANCE.getProcess().getMessage(),
                new ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload.INSTANCE)
        );
    }
}

package pl.dorlelor.square.app.feature.consent.presentation.interaction;

import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel;
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAction;

/**
 * Maps a redirect response to the consent action to perform.
 */
public interface ConsentInteraction {
    ConsentAction getRedirectState(ConsentRedirectResponseModel redirectResponse);
}

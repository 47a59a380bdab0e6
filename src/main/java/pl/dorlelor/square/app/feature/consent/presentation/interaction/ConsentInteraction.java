package pl.dorlelor.square.app.feature.consent.presentation.interaction;

import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel;
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAction;

/**
 * Maps a redirect response to the consent action to perform.
 */
public interface ConsentInteraction {
    /** The dialogs' cancel entity under the name the consent message mapper reads it (ConsentInteraction.Idle). */
    ConsentInteraction2.Idle Idle = ConsentInteraction2.Idle.INSTANCE;

    ConsentAction getRedirectState(ConsentRedirectResponseModel redirectResponse);
}

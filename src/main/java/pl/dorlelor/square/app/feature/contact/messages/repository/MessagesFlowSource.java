package pl.dorlelor.square.app.feature.contact.messages.repository;

import kotlinx.coroutines.flow.m0;

public interface MessagesFlowSource {

    /**
     * Observation counterpart to the one-shot suspending fetches in MessagesRepository.
     */
    m0 observeMessages();

}

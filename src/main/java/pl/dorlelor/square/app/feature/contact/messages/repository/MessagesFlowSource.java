/*
 * Exposes a StateFlow of Integer, so observers always see a current value.
 */
package pl.dorlelor.square.app.feature.contact.messages.repository;

import kotlinx.coroutines.flow.StateFlow;

public interface MessagesFlowSource {

    StateFlow<Integer> observeMessages();

}

/*
 * Sends a MessageSendRequest as a Kotlin suspend call; Java callers must supply the Continuation
 * that receives the result.
 */
package pl.dorlelor.square.app.feature.contact.messages.repository;

import pl.dorlelor.square.app.feature.contact.messages.domain.MessageSendRequest;

import kotlin.coroutines.Continuation;

public interface MessageSendRepository {

    Object sendMessage(MessageSendRequest request, Continuation continuation);

}

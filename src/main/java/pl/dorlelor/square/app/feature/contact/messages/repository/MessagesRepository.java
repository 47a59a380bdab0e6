/*
 * Message store whose four methods are Kotlin suspend calls, each taking a Continuation last and
 * returning Object; reads go by string key, by no key or by MessagesRequest, and writes by
 * MessageAddRequest.
 */
package pl.dorlelor.square.app.feature.contact.messages.repository;

import pl.dorlelor.square.app.feature.contact.messages.domain.MessageAddRequest;
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesRequest;

import kotlin.coroutines.Continuation;

public interface MessagesRepository {

    Object getMessage(String str, Continuation continuation);

    Object getMessages(Continuation continuation);

    Object addMessage(MessageAddRequest messageAddRequest, Continuation continuation);

    Object fetchMessages(MessagesRequest messagesRequest, Continuation continuation);

}

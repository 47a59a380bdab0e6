/*
 * Builds the contact message screens: a router that takes an optional class, plus detail and list
 * contracts that take no input.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import kotlin.reflect.KClass;

import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListContract;
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListRouter;

public interface ContactMessagesPresentationFactory {
	MessageListRouter createContactMessagesPresentation(KClass cls);

	MessageListContract createContactMessagesDetailPresentation();

	MessageListContract createContactMessagesListPresentation();

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {

		public static MessageListRouter createContactMessagesPresentation(ContactMessagesPresentationFactory factory, KClass cls, int mask, Object obj) {
			// A non-null final argument aborts with UnsupportedOperationException.
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createContactMessagesPresentation");
			} else {
				// Bit 1 marks cls as omitted, so mask 1 forwards null and mask 0 forwards the
				// given class.
				if((mask & 1) != 0)
					cls = null;
				return factory.createContactMessagesPresentation(cls);
			}
		}
	}
}

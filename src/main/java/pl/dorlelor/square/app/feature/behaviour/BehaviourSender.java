/*
 * Declares a suspend sender that takes a user behaviour and an optional payload, plus a helper
 * that fills in the payload default.
 */
package pl.dorlelor.square.app.feature.behaviour;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour;

public interface BehaviourSender {

    Object send(UserBehaviour userBehaviour, String payload, Continuation continuation);

    public static abstract class BehaviourSenderDefaults {

        /**
         * Default-argument bridge: a mask with value 2 marks the payload as omitted and sets it to
         * null before delegating to send. For example, mask 2 turns send(b, "x") into send(b,
         * null).
         */
        public static Object send$default(BehaviourSender behaviourSender, UserBehaviour userBehaviour, String payload, Continuation continuation, int mask, Object handler) {
            // A non-null handler means a super call with default arguments, which this bridge
            // rejects by throwing.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: send");
            }
            if ((mask & 2) != 0) {
                payload = null;
            }
            return behaviourSender.send(userBehaviour, payload, continuation);
        }
    }
}

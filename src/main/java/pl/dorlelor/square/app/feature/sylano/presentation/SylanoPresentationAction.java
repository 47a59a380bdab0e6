/*
 * Defines three singleton sylano actions: start, retry and close. Each is an ActionItem whose id
 * comes from the same helper, applied to the instance itself. Private constructors make each
 * INSTANCE the only object of its class, so each action has exactly one object.
 */
package pl.dorlelor.square.app.feature.sylano.presentation;

import pl.dorlelor.square.app.action.ActionItem;

public interface SylanoPresentationAction extends ActionItem {

    abstract class SylanoPresentationActionSupport {
        public static String toText(SylanoPresentationAction action) {
            // Every action in this interface routes its id through this method, so a change here
            // alters the ids of start, retry and close together.
            return ActionItem.ActionItemHelper.toDisplayString(action);
        }
    }

    final class SylanoActionStart implements SylanoPresentationAction {

        /**
         * The only start instance; the private constructor blocks further ones, and retry and
         * close follow the same pattern.
         */
        public static final SylanoActionStart INSTANCE = new SylanoActionStart();

        private SylanoActionStart() {
        }

        @Override
        public String getId() {
            return SylanoPresentationActionSupport.toText(this);
        }
    }

    final class SylanoActionRetry implements SylanoPresentationAction {

        public static final SylanoActionRetry INSTANCE = new SylanoActionRetry();

        private SylanoActionRetry() {
        }

        @Override
        public String getId() {
            return SylanoPresentationActionSupport.toText(this);
        }
    }

    final class SylanoActionClose implements SylanoPresentationAction {

        public static final SylanoActionClose INSTANCE = new SylanoActionClose();

        private SylanoActionClose() {
        }

        @Override
        public String getId() {
            return SylanoPresentationActionSupport.toText(this);
        }
    }
}

/*
 * Defines the two actions the selfie welcome screen can emit, each a singleton whose id is derived
 * from the action object itself through ActionLabels.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen;

import pl.dorlelor.square.app.action.ActionItem;

public interface SelfieWelcomeAction extends ActionItem {

    abstract class ActionLabels {
        /**
         * Shared by both actions so that their ids are always built the same way, from
         * ActionItemHelper.toDisplayString.
         */
        public static String labelOf(SelfieWelcomeAction action) {
            return ActionItem.ActionItemHelper.toDisplayString(action);
        }
    }

    final class ConfirmAction implements SelfieWelcomeAction {

        /**
         * Single instance; the mapper attaches it to the proceed button, so it can be matched by
         * identity.
         */
        public static final SelfieWelcomeAction.ConfirmAction INSTANCE = new SelfieWelcomeAction.ConfirmAction();

        private ConfirmAction() {
        }

        @Override
        public String getId() {
            return SelfieWelcomeAction.ActionLabels.labelOf(this);
        }

    }

    final class SkipAction implements SelfieWelcomeAction {

        /**
         * Single instance; the mapper attaches it to the cancel button.
         */
        public static final SelfieWelcomeAction.SkipAction INSTANCE = new SelfieWelcomeAction.SkipAction();

        private SkipAction() {
        }

        @Override
        public String getId() {
            return SelfieWelcomeAction.ActionLabels.labelOf(this);
        }

    }
}

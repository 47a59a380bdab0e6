/*
 * Defines the confirm, cancel and dismiss interactions of the channel status screen as ActionItem
 * singletons. All of their ids come from one shared helper.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.interaction;

import pl.dorlelor.square.app.action.ActionItem;

public interface ChannelStatusInteraction extends ActionItem {

    /**
     * The private constructor and INSTANCE make this the only instance, so it can be compared by
     * identity.
     */
    public static final class ConfirmInteraction implements ChannelStatusInteraction {
        public static final ConfirmInteraction INSTANCE = new ConfirmInteraction();

        @Override
        public String getId() {
            // The id is derived from this instance by ActionItem's helper rather than being a
            // fixed literal.
            return InteractionText.describe(this);
        }

        private ConfirmInteraction() {
        }
    }

    public static final class CancelInteraction implements ChannelStatusInteraction {
        public static final CancelInteraction INSTANCE = new CancelInteraction();

        @Override
        public String getId() {
            return InteractionText.describe(this);
        }

        private CancelInteraction() {
        }
    }

    // Shared default for getDisplayString(), delegating to ActionItem's default.
    abstract class InteractionText {
        /**
         * Routes each interaction through ActionItem.ActionItemHelper.toDisplayString, so changing
         * that helper changes every id here at once. The enclosing class is abstract and holds
         * only this static method.
         */
        public static String describe(ChannelStatusInteraction interaction) {
            return ActionItem.ActionItemHelper.toDisplayString(interaction);
        }
    }

    /**
     * Follows the same singleton pattern as the confirm and cancel interactions.
     */
    public static final class DismissInteraction implements ChannelStatusInteraction {
        public static final DismissInteraction INSTANCE = new DismissInteraction();

        @Override
        public String getId() {
            return InteractionText.describe(this);
        }

        private DismissInteraction() {
        }
    }
}

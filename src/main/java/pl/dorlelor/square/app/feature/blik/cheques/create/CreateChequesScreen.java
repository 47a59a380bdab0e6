package pl.dorlelor.square.app.feature.blik.cheques.create;

import pl.dorlelor.square.app.action.ActionItem;

public interface CreateChequesScreen extends ActionItem {

    /** The screen's one interaction, under the name the cheque form presenter sends and handles it by. */
    CreateChequesScreen CreateChequesInstance = Default.INSTANCE;

    abstract class CreateChequesDefaults {
        /**
         * Display text comes entirely from ActionItem.ActionItemHelper.
         */
        public static String describe(CreateChequesScreen instance) {
            return ActionItem.ActionItemHelper.toDisplayString(instance);
        }
    }

    /**
     * Single default screen item. The private constructor leaves INSTANCE as the only instance.
     */
    final class Default implements CreateChequesScreen {
        public static final CreateChequesScreen.Default INSTANCE = new CreateChequesScreen.Default();

        @Override
        public String getId() {
            return CreateChequesScreen.CreateChequesDefaults.describe(this);
        }

        private Default() {}
    }
}

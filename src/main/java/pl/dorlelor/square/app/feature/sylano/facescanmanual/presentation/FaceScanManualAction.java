/*
 * Defines one singleton face scan manual action, retry, as an ActionItem. Its id comes from a
 * shared helper applied to the instance itself.
 */
package pl.dorlelor.square.app.feature.sylano.facescanmanual.presentation;

import pl.dorlelor.square.app.action.ActionItem;

public interface FaceScanManualAction extends ActionItem {

    abstract class FaceScanManualActionSupport {
        public static String toText(FaceScanManualAction faceScanManualAction) {
            return ActionItemHelper.toDisplayString(faceScanManualAction);
        }
    }

    final class FaceScanManualActionRetry implements FaceScanManualAction {

        /**
         * The only instance, because the constructor is private; callers compare against or pass
         * this object.
         */
        public static final FaceScanManualActionRetry INSTANCE = new FaceScanManualActionRetry();

        private FaceScanManualActionRetry() {
        }

        @Override
        public String getId() {
            return FaceScanManualActionSupport.toText(this);
        }
    }
}

/*
 * Defines two singleton document preview actions, retry and close. Each is an ActionItem whose id
 * comes from a shared helper applied to the instance itself. Private constructors leave INSTANCE
 * as the only object of each class.
 */
package pl.dorlelor.square.app.feature.sylano.documentpreview.presentation;

import pl.dorlelor.square.app.action.ActionItem;

public interface DocumentPreviewAction extends ActionItem {

    abstract class DocumentPreviewActionSupport {
        public static String toText(DocumentPreviewAction documentPreviewAction) {
            // ActionItemHelper is used unqualified here because, as a nested member of the
            // ActionItem supertype, it is inherited by this interface.
            return ActionItemHelper.toDisplayString(documentPreviewAction);
        }
    }

    final class DocumentPreviewActionRetry implements DocumentPreviewAction {

        /**
         * The sole instance; the private constructor below stops any other from being created.
         */
        public static final DocumentPreviewActionRetry INSTANCE = new DocumentPreviewActionRetry();

        private DocumentPreviewActionRetry() {
        }

        @Override
        public String getId() {
            return DocumentPreviewActionSupport.toText(this);
        }
    }

    final class DocumentPreviewActionClose implements DocumentPreviewAction {

        public static final DocumentPreviewActionClose INSTANCE = new DocumentPreviewActionClose();

        private DocumentPreviewActionClose() {
        }

        @Override
        public String getId() {
            return DocumentPreviewActionSupport.toText(this);
        }
    }
}

package pl.dorlelor.square.app.common.error;

import java.util.List;

import pl.dorlelor.square.app.common.domain.StateAccessors;

/** Contract for grouping app errors under a parent. */
public interface ErrorContainer {

    List<AppError> getChildren();

    ErrorSource getParent();

    void reset();

    /**
     * Writes the code of the first child with a domain error to the parent and to that child.
     */
    abstract class ErrorPropagation {

        /**
         * Does nothing when no child holds a current domain error, and earlier written codes are
         * not cleared.
         */
        public static void propagate(ErrorContainer container) {
            boolean hasErrors = false;
            AppError firstError = null;
            for (AppError appError : container.getChildren()) {
                // Children are scanned in list order, and the first non-null error wins.
                if (StateAccessors.readCurrent(appError.getDomainError()) != null) {
                    hasErrors = true;
                    firstError = appError;
                    break;
                }
            }
            if (hasErrors && firstError != null) {
                AppError error = firstError;
                // Parent is written before the child, so getParent must be non-null once an error
                // is found.
                StateAccessors.writeCurrent(container.getParent().getDetails(), error.getCode());
                StateAccessors.writeCurrent(error.getDetails(), error.getCode());
            }
        }
    }
}

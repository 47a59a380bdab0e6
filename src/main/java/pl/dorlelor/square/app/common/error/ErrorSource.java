package pl.dorlelor.square.app.common.error;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;

// Provides access to error details holder.
public interface ErrorSource {

    /**
     * Read-only to callers, but ErrorPropagation writes codes into it through StateAccessors.
     */
    ReadOnlyStateHolder getDetails();
}

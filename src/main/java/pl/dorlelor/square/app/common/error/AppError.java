package pl.dorlelor.square.app.common.error;

import pl.dorlelor.square.app.common.domain.StateHolder;

// Error with a domain state, a title and a code.
public interface AppError extends ErrorSource {

    /**
     * A non-null current value here marks this error as present.
     */
    StateHolder getDomainError();

    String getTitle();

    /**
     * ErrorPropagation writes this code into this error's and its parent's details.
     */
    String getCode();
}

/*
 * Turns any Throwable into a ProcessResultPresenter through a single mapping method.
 */
package pl.dorlelor.square.app.di.processauthorization;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter;

public interface ErrorMapper {
    ProcessResultPresenter mapError(Throwable throwable);
}

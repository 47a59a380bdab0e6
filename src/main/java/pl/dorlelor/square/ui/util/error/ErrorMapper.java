/*
 * Contract for mapping failures into three results: a Throwable into a GuardedTask, and an
 * Exception into either a GeneralErrorModel or a SnackbarModel.
 */
package pl.dorlelor.square.ui.util.error;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.widget.GeneralErrorModel;
import pl.dorlelor.square.app.widget.SnackbarModel;

public interface ErrorMapper {

    GuardedTask toDomainError(Throwable error);

    GeneralErrorModel toErrorWidget(Exception error);

    SnackbarModel toErrorDialog(Exception error);
}

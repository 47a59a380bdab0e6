/*
 * Lifecycle-owning view that exposes its PDF state as a guarded task.
 */
package pl.dorlelor.square.app.feature.pdf.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface PdfView extends LifecycleOwner {
    GuardedTask getPdfState();
}

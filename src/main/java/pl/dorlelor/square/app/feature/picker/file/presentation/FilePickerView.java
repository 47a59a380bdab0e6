/*
 * Lifecycle-owning file picker view: showFiles takes a raw List and returns a guarded task, and
 * the current model can be read.
 */
package pl.dorlelor.square.app.feature.picker.file.presentation;

import java.util.List;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface FilePickerView extends LifecycleOwner {
    GuardedTask showFiles(List files);

    FilePickerModel getFilePickerState();
}

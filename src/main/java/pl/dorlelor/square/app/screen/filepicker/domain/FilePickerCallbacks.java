/*
 * Defines how a file picker reports back: it registers a result callback, delivers the selected
 * files as a list, or cancels.
 */
package pl.dorlelor.square.app.screen.filepicker.domain;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel;

/**
 * The callback and the list carry the selected files.
 */
public interface FilePickerCallbacks {
    /**
     * The callback is a Kotlin Function1 returning Unit, so a Java lambda must return
     * Unit.INSTANCE.
     */
    void onResult(Function1<? super List<FilePickerModel.FileSelection>, Unit> callback);
    void onFilesSelected(List<FilePickerModel.FileSelection> files);
    void onCancel();
}

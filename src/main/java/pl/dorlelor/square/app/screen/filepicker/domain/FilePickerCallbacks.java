package pl.dorlelor.square.app.screen.filepicker.domain;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Uses raw types, so the callback and list element types are unchecked.
 */
public interface FilePickerCallbacks {
    void onResult(Function1 callback);
    void onFilesSelected(List files);
    void onCancel();
}

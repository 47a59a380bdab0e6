/*
 * Builds a fixed list of two link-style buttons, each with the same icon code and a file name
 * label.
 */
package pl.dorlelor.square.app.screen.preview.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.common.domain.FlowFactory;
import pl.dorlelor.square.app.common.util.TextNodeFactory;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.lists.button.Button;

public abstract class PreviewModels {

    /**
     * Each call creates new Button instances. listOf takes the array as its vararg, so the list
     * holds two buttons rather than one array. The two buttons differ only in their labels,
     * aaa.pdf and bbb.pdf. Both pass a read-only flow made from true and an empty placeholder. The
     * raw List return type leaves element typing to callers.
     */
    public static final List createPreviewItems() {
        return CollectionsKt.listOf(
            new Button[]{
                new Button(
                    Button.ButtonStyle.Companion.linkWithIcon(ImageSource.FontAwesomeImage.Companion.fromCode("f15b")),
                    TextNodeFactory.INSTANCE.createPlainText("aaa.pdf", null, null, null),
                    null,
                    FlowFactory.INSTANCE.createReadOnlyValue(true),
                    Placeholder.Companion.getEmpty(),
                    null
                ),
                new Button(
                    Button.ButtonStyle.Companion.linkWithIcon(ImageSource.FontAwesomeImage.Companion.fromCode("f15b")),
                    TextNodeFactory.INSTANCE.createPlainText("bbb.pdf", null, null, null),
                    null,
                    FlowFactory.INSTANCE.createReadOnlyValue(true),
                    Placeholder.Companion.getEmpty(),
                    null
                )
            }
        );
    }
}

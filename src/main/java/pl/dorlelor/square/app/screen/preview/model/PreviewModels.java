package pl.dorlelor.square.app.screen.preview.model;

import java.util.List;

import kotlin.collections.s;

import pl.dorlelor.square.app.common.util.TextNodeFactory;
import pl.dorlelor.square.app.feature.common.presentation.ImageSource;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.lists.button.Button;

public abstract class PreviewModels {

    /**
     * Returns a fixed two-item list of sample link buttons. Both use the same icon code and an
     * empty placeholder, and they differ only in the aaa.pdf and bbb.pdf labels.
     */
    public static final List createPreviewItems() {
        return s.m(
            new Button[]{
                new Button(
                    Button.ButtonStyle.Companion.linkWithIcon(ImageSource.FontAwesomeImage.Companion.fromCode("f15b")),
                    TextNodeFactory.createPlainText$default("aaa.pdf", null, 1, null),
                    null,
                    null,
                    Placeholder.Companion.getEmpty(),
                    null,
                    44,
                    null
                ),
                new Button(
                    Button.ButtonStyle.Companion.linkWithIcon(ImageSource.FontAwesomeImage.Companion.fromCode("f15b")),
                    TextNodeFactory.createPlainText$default("bbb.pdf", null, 1, null),
                    null,
                    null,
                    Placeholder.Companion.getEmpty(),
                    null,
                    44,
                    null
                )
            }
        );
    }
}

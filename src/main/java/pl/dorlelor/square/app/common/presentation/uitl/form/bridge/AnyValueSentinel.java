/*
 * Provides one shared placeholder whose id is always the fixed string any_value. The private
 * constructor keeps INSTANCE the only instance.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public final class AnyValueSentinel implements IdentifiablePlaceholder {
    public static final AnyValueSentinel INSTANCE = new AnyValueSentinel();
    private static final String ANY_VALUE = "any_value";

    @Override
    public String getId() {
        return ANY_VALUE;
    }

    private AnyValueSentinel() {}
}

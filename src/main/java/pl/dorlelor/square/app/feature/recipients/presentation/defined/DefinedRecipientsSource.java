/*
 * Stateless CommonItem singleton; the private constructor keeps INSTANCE the only value, so it can
 * be matched by identity.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.defined;

import pl.dorlelor.square.app.common.domain.CommonItem;

public final class DefinedRecipientsSource implements CommonItem {

    public static final DefinedRecipientsSource INSTANCE = new DefinedRecipientsSource();

    private DefinedRecipientsSource() {
    }

}

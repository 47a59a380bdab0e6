/*
 * Labelled placeholders that kotlinx.serialization writes and reads through TypeKeySerializer.
 */
package pl.dorlelor.square.app.common.domain;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

@kotlinx.serialization.Serializable(with = TypeKeySerializer.class)
public interface SerializableLabel extends IdentifiablePlaceholder {

    String getAccountName();

    abstract class DefaultImpls {
        /**
         * The identifier is just the account name, so two labels with the same name get the same
         * identifier.
         */
        public static String getIdentifier(SerializableLabel label) {
            return label.getAccountName();
        }
    }
}

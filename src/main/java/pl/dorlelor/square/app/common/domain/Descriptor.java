package pl.dorlelor.square.app.common.domain;

/**
 * Shared descriptor contract for models that expose a display name and human-readable description.
 */
public interface Descriptor {
    /**
     * @return The short title or name of the item.
     */
    String getName();

    /**
     * @return A longer explanation of what the item represents.
     */
    String getDescription();
}

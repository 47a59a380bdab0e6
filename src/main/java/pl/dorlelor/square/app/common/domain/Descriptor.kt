package pl.dorlelor.square.app.common.domain

/**
 * Shared descriptor contract for models that expose a display name and human-readable description.
 */
interface Descriptor {
    /**
     * The short title or name of the item.
     */
    val name: String

    /**
     * A longer explanation of what the item represents.
     */
    val description: String?
}

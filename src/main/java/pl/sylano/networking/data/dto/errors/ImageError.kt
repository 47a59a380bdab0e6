/*
 * One image error entry, as listed in Errors.imageErrors.
 */
package pl.sylano.networking.data.dto.errors

data class ImageError(
    val code: String?,
    val message: String?,
) {
    /**
     * A null field prints as the text null.
     */
    override fun toString(): String {
        return "ImageError(code=$code, message=$message)"
    }
}

/*
 * Appends the string and then the character, and returns the builder's whole text.
 */
package pl.sylano.networking.data.dto.attachments;

public final class AttachmentPathBuilder {
    public static String appendString(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }
}

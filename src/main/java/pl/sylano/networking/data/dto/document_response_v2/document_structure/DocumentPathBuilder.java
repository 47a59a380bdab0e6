/*
 * Appends the string and the character to sb, then returns the current text of the separate result
 * builder.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure;

public final class DocumentPathBuilder {
    public static String appendAndBuild(StringBuilder sb, String str, char c, StringBuilder result) {
        sb.append(str);
        sb.append(c);
        return result.toString();
    }
}

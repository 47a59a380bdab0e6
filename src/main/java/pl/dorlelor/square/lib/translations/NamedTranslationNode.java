/*
 * A TranslationNode that also has a name, returned by getName.
 */
package pl.dorlelor.square.lib.translations;

public interface NamedTranslationNode extends TranslationNode {
    String getName();
}

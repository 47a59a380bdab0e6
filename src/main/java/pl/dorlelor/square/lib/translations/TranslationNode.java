/*
 * A translation node that links to its parent through getParent.
 */
package pl.dorlelor.square.lib.translations;

public interface TranslationNode {
    public TranslationNode getParent();
}

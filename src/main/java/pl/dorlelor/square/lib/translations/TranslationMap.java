/*
 * A named translation node that exposes its translations as a raw Map.
 */
package pl.dorlelor.square.lib.translations;

import java.util.Map;

public interface TranslationMap extends NamedTranslationNode {
    Map getTranslations();
}

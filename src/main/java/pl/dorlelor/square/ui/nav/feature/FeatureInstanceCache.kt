package pl.dorlelor.square.ui.nav.feature

import java.util.WeakHashMap
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Keeps one feature instance per RenderContext in a WeakHashMap,
 * so an entry is dropped once its RenderContext is no longer referenced.
 */
class FeatureInstanceCache(private val factory: (RenderContext?) -> Any) {

  private val cache = WeakHashMap<RenderContext?, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreate(navScope: RenderContext?): T {
    // A missing entry reads as null, so the factory runs once per RenderContext and again only after
    // that scope's entry has been dropped.
    var instance = cache[navScope]
    if (instance == null) {
      instance = factory.invoke(navScope)
      cache[navScope] = instance
    }
    // The cast is unchecked; the caller's T must match what the factory returned, or a
    // ClassCastException surfaces where the result is used.
    return instance as T
  }
}

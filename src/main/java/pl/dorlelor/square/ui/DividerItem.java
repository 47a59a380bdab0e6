/*
 * BrandedResources subclass that always passes IconVariants.Companion.fromIndex(0) to its
 * superclass; the index is kept only for getIndex.
 */
package pl.dorlelor.square.ui;

public final class DividerItem extends BrandedResources {
    private final int index;

    public DividerItem(int index) {
        super(IconVariants.Companion.fromIndex(0), null, null, 6, null);
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }
}

/*
 * Lifeline identified by its name alone; copy gives a new object that is equal to the original.
 */
package jp.co.beldano.endosnipe.arrowvision.entity;

/**
 * ライフライン（シーケンス図の列）。名前が同じなら等しいとみなします。
 */
public class i extends f {

    private static final long serialVersionUID = 1L;

    private final String name;

    public i(final String name) {
        this.name = name;
    }

    private i(final i source) {
        // Position, base info, detail map and file name are taken from the source by reference.
        super(source);
        this.name = source.name;
    }

    /**
     * @return 名前
     */
    public String getName() {
        return name;
    }

    /**
     * @return 自身のコピー
     */
    public i copy() {
        return new i(this);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof i)) {
            return false;
        }
        // The file name is ignored, so lifelines from different files with one name are equal;
        // name must not be null.
        return name.equals(((i) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}

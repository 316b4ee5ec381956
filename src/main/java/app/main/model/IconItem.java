/*
 * An immutable pair of a drawable resource id and the row label shown beside it.
 */
package app.main.model;

public class IconItem {
    public final int iconRes;
    public final String name;

    public IconItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}

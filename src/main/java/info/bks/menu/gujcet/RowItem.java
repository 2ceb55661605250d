/*
 * Immutable title and description pair that fills one row of the fragment's list.
 */
package info.bks.menu.gujcet;

public class RowItem {

    private String title;
    private String desc;

    public RowItem(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}

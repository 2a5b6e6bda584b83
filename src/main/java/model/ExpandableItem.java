package model;

/**
 * One row of the expandable list (app.ui.list.ItemAdapter): a title, the text it opens to, and whether
 * it is open; a tap on the row turns expanded over.
 */
public class ExpandableItem {
    public final String title;
    public final String subtitle;
    /**
     * expanded starts false, so every item shows closed until tapped.
     */
    public boolean expanded;

    public ExpandableItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}

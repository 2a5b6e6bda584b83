package model;

/**
 * A question of the FAQ screen with its answer, shown closed.
 */
public final class FaqItem extends ExpandableItem {
    public FaqItem(String title, String body) {
        // The answer is passed as the subtitle, the text the row opens to.
        super(title, body);
    }
}

package app.menu;

/**
 * The owner the side menu's touch listener acts for: the main screen.
 */
public class SideMenuOwner {
    public final Object owner;

    /**
     * Stored as given, with no type or null check.
     */
    public SideMenuOwner(Object owner) {
        this.owner = owner;
    }
}

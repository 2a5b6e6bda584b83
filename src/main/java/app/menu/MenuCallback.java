package app.menu;

/**
 * What the side menu's touch listener acts for: its owner is the main screen.
 */
public class MenuCallback {
    public final Object owner;

    public MenuCallback(Object owner) {
        this.owner = owner;
    }
}

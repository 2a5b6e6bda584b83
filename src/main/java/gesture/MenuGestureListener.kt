package gesture

/** The main screen's name for the side menu's callback ([app.menu.MenuCallback]). */
typealias MenuGestureListener = app.menu.MenuCallback

package models

/** One side menu row: its icon and its title. */
class MenuItemModel(val iconResId: Int, val title: String)

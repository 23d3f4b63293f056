/*
 * Holds a drawer entry's icon, text and click callback.
 */
package app.feed

data class DrawerItem(
    val drawerIcon: Int, val text: Int, val onBlack: (Any?) -> Unit
)

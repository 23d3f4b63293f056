/*
 * Builds the composable lambdas for the grid and list items that let the user add an entry. Each
 * lambda remembers an AddItemClick keyed on the view model, so recomposition reuses the same click
 * handler until a different view model arrives. The grid item passes 0 as its second argument and
 * the list item passes 2. The list tile stacks top padding, a rounded clip, a fixed 108 dp size
 * and a dashed border drawn behind the content, then wraps that modifier in
 * ClickModifiers.clickable.
 */
package app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import app.ui.textmenu.FeatureState
import app.route.ColorPalette
import app.ui2.ClickModifiers
import app.ui2.DashedBorderLambda

/** Contents of the lazy items that let the user add a new entry. */
object AddButtonContent {

    /** Grid item holding the add-image button. */
    fun gridItem(viewModel: FeatureState): @Composable LazyGridItemScope.() -> Unit = {
        val onClick = remember(viewModel) { AddItemClick(viewModel, 0) }
        addImageButton(onClick)
    }

    /** List item: a rounded tile with a dashed border and an add icon in its center. */
    fun listItem(viewModel: FeatureState): @Composable LazyItemScope.() -> Unit = {
        val cornerRadius = 8.dp
        val dashColor = ColorPalette.dashColor
        val bordered = Modifier
            .padding(top = 6.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .size(108.dp)
            .drawBehind(DashedBorderLambda(1.5.dp, 4, cornerRadius, dashColor))
        val onClick = remember(viewModel) { AddItemClick(viewModel, 2) }
        Box(
            modifier = ClickModifiers.clickable(15, bordered, onClick, false),
            contentAlignment = Alignment.Center
        ) {
            // The icon takes the dash color too, so it matches the border, and "add" is its
            // content description.
            Icon(Icons.Rounded.Add, "add", Modifier.size(30.dp), dashColor)
        }
    }
}

/*
 * Draws the body of a contact-binding screen inside the given padding: a rounded surface holding
 * BindContactContent, a spacer, then a gradient-backed button. invoke hands the constructor values
 * straight to BindContactContent and builds the button's click from ContactChangeAction with the
 * same three text states, so the form fields and the button read and write shared stateA, stateB
 * and stateC. kind selects both the form variant and whether primaryButtonContent or
 * secondaryButtonContent labels the button.
 */
package app.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.route.ColorPalette

class PaddedGradientContent(
    private val title: String?,
    private val pageCount: Int,
    private val onClick: (String, Int) -> Unit,
    private val limit: Int,
    private val stateA: MutableState<String>,
    private val stateB: MutableState<String>,
    private val stateC: MutableState<String>,
    private val content: (String, String, String) -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Surface(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = ColorPalette.surfaceColor
            ) { BindContactContent(title,pageCount,onClick,limit,stateA,stateB,stateC,kind) }
            // 按钮间距
            androidx.compose.foundation.layout.Spacer(Modifier.height(30.dp))
            // remember keeps this long value across recompositions; it starts at 0 and is handed
            // only to ContactChangeAction here.
            val scrollState = remember { mutableLongStateOf(0L) }

            // 渐变背景按钮
            val onClick: () -> Unit = ContactChangeAction(scrollState, content, stateA, stateB, stateC, kind)
            val gradientColors = listOf(Color(0xFFF48600), Color(0xFFF26300))
            // The gradient runs diagonally from pixel offset (0,0) to (100,100) between the two
            // colours and is painted behind the button, clipped to a 23dp rounded shape.
            val brush = Brush.linearGradient(
                colors = gradientColors,
                start = androidx.compose.ui.geometry.Offset(0f, 0f),
                end = androidx.compose.ui.geometry.Offset(100f, 100f)
            )
            Button(
                onClick = onClick,
                modifier = Modifier.background(brush = brush, shape = RoundedCornerShape(23.dp)),
                colors = ButtonDefaults.buttonColors(ColorPalette.buttonContainerColor, ColorPalette.surfaceColor),
                content = if (kind==0){primaryButtonContent}else{ secondaryButtonContent}
            )
        }
    }
}

/*
 * Wraps an image call as a (Composer, Int) function so that a recomposition can run it again with
 * the same captured arguments. Each invoke forwards every stored value to RemoteImage.show.
 */
package app

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

// Restarts the image composable on recomposition with the captured arguments.
class ImageContentLambda(val model: Any?, val modifier: Modifier,
                         val transform: (ImagePainter.State) -> ImagePainter.State,
                         val onState: (ImagePainter.State) -> Unit,
                         val alignment: Alignment, val contentScale: ContentScale,
                         val alpha: Float, val colorFilter: ColorFilter?,
                         val filterQuality: Int, val changed: Int): (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The incoming p2 is ignored. The captured changed mask is passed on with its lowest bit
        // set.
        RemoteImage.show(model, modifier, transform, onState, alignment, contentScale, alpha, colorFilter,
                filterQuality, p1, changed or 1)
    }
}

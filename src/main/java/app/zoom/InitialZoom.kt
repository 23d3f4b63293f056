/*
 * Bundles the min, medium and max scale limits with a base and a user transform; DEFAULT sets
 * every scale to 1 and both transforms to TransformState.Initial.
 */
package app.zoom

import app.logging2.TransformState

data class InitialZoom(
    val minScale: Float,
    val mediumScale: Float,
    val maxScale: Float,
    val baseTransform: TransformState,
    val userTransform: TransformState,
) {
    companion object {
        val DEFAULT = InitialZoom(
            minScale = 1f,
            mediumScale = 1f,
            maxScale = 1f,
            baseTransform = TransformState.Initial,
            userTransform = TransformState.Initial,
        )
    }
}

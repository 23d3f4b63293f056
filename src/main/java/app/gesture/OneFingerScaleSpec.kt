/*
 * Holds the pan-to-scale transformer used for one-finger scaling, with a shared default instance.
 */
package app.gesture

data class OneFingerScaleSpec(
    val panToScaleTransformer: PanToScaleTransformer = PanToScaleTransformer.Default
) {
    companion object {
        val Default = OneFingerScaleSpec()
    }
}

/*
 * Switches the image of a SubsamplingState's tile layer. It releases and resets the old tiles
 * first, then starts an async load when a container size is known.
 */
package app.subsampling

import app.image.CoilSubsamplingGenerator
import app.generator.DefaultSubsamplingGenerator
import app.image.ImageDecoder
import app.logging2.Logger
import app.region.RegionDecoderFactory
import app.source.QueryScope
import app.state.SubsamplingState
import app.util.requireMainThread

class SubsamplingController(logger: Logger, val regionDecoder:RegionDecoderFactory, val subsampling: SubsamplingState){


    /**
     * The decoder candidates are the Coil generator followed by the default generator.
     */
    val decoders = emptyList<ImageDecoder>() + listOf(CoilSubsamplingGenerator(), DefaultSubsamplingGenerator())

    fun setImage(image:QueryScope?) = with(subsampling){
      // Must run on the main thread. Setting the same image again does nothing, so tiles that are
      // already loaded are kept.
      requireMainThread()
      if(this.tileLayer.image != image){
          this.tileLayer.logger.d(){"SubsamplingState. setImage. '${tileLayer.image}' -> '$image'"}
          this.tileLayer.release("setImage")
          this.tileLayer.reset("setImage")
          this.tileLayer.image = (image)
          // 只有尺寸已知且有新图片时才重新加载
          if (this.tileLayer.containerSize != null && image != null) {
              this.tileLayer.loadIfReadyAsync("setImage")
          }
      }
  }
}

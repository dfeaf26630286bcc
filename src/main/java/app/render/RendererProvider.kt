/*
 * Base for loaders that report their results through callback and can be cancelled.
 */
package app.render

abstract class RendererProvider {

    var callback: ElementsCallback? = null

    abstract fun cancel()
}

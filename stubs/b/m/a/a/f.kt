// Stand-in for the crop library fork's path-state listener, which the app imports under its
// shrunk name b.m.a.a.f: PathOverlayView (com.yalantis.ucrop.view) tells it a(hasPath) when a
// drawn crop path appears or is cleared, and b(cropMode) when path drawing is switched on or off.
@file:Suppress("ClassName")

package b.m.a.a

interface f {
    fun a(hasPath: Boolean)

    fun b(cropMode: Boolean)
}

/*
 * A SAX handler picks out each path element while an XML document is parsed and hands its d
 * attribute to a reader. The reader walks that string once, command by command, and appends moves,
 * lines, cubic and quadratic curves to one shared Path. Between commands it keeps the current
 * point, the start of the current subpath and the last control point, so commands must run in
 * string order. Arcs are turned into centre form and drawn as a chain of cubic curves. Malformed
 * data throws IllegalArgumentException, and whatever was already appended stays on the Path.
 */
package app.svg

import android.graphics.Path
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Reads the outlines of an SVG file into an android.graphics.Path: the "d" data of every <path>
 * element, in the SVG's own coordinates (callers scale the result to where they draw it).
 */
object SvgPathParser {

    /** SAX handler that appends each <path d="..."> of the document to path. */
    class PathHandler(private val path: Path) : DefaultHandler() {
        override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes) {
            // A SAX parser without namespace processing may report an empty local name, so the
            // qualified name is used instead.
            val name = localName?.takeIf { it.isNotEmpty() } ?: qName
            if (name == "path") {
                // A path with no d is skipped. Each d gets a fresh reader starting at (0, 0), so
                // relative data never continues from the end of an earlier element.
                attributes.getValue("d")?.let { PathDataReader(it, path).read() }
            }
        }
    }

    /** Appends path data d (commands M L H V C S Q T A Z, absolute and relative) to path. */
    private class PathDataReader(private val d: String, private val path: Path) {
        /**
         * Position of the next unread character, shared by number, flag and skipSeparators.
         */
        private var index = 0
        private var x = 0f
        private var y = 0f
        /**
         * Start of the current subpath, where Z returns the current point.
         */
        private var startX = 0f
        private var startY = 0f

        // The last control point, for the smooth curve commands S and T to reflect.
        private var controlX = 0f
        private var controlY = 0f

        fun read() {
            // The current command is kept across loops, so extra coordinate groups with no letter
            // repeat it: "L 1 2 3 4" runs L twice.
            var command = ' '
            var previous = ' '
            while (true) {
                skipSeparators()
                if (index >= d.length) break
                val c = d[index]
                if (c.isLetter() && c != 'e' && c != 'E') {
                    command = c
                    index++
                } else if (command == ' ' || command == 'Z' || command == 'z') {
                    throw IllegalArgumentException("Command expected at $index in $d")
                }
                // The previous command is passed so that S and T can tell whether there is a
                // control point to reflect.
                execute(command, previous)
                previous = command
                // Coordinates after a moveto are implicit linetos.
                if (command == 'M') command = 'L' else if (command == 'm') command = 'l'
            }
        }

        private fun execute(command: Char, previous: Char) {
            val relative = command.isLowerCase()
            // Every coordinate of a relative group is offset from the current point as it was
            // before the command. For example, at (10, 5), "l 3 4" ends at (13, 9), and all points
            // of a "c" share that same base.
            val baseX = if (relative) x else 0f
            val baseY = if (relative) y else 0f
            when (command.uppercaseChar()) {
                'M' -> {
                    x = baseX + number()
                    y = baseY + number()
                    path.moveTo(x, y)
                    startX = x
                    startY = y
                    setControl(x, y)
                }
                'L' -> {
                    x = baseX + number()
                    y = baseY + number()
                    path.lineTo(x, y)
                    setControl(x, y)
                }
                'H' -> {
                    x = baseX + number()
                    path.lineTo(x, y)
                    setControl(x, y)
                }
                'V' -> {
                    y = baseY + number()
                    path.lineTo(x, y)
                    setControl(x, y)
                }
                'C' -> {
                    val x1 = baseX + number()
                    val y1 = baseY + number()
                    val x2 = baseX + number()
                    val y2 = baseY + number()
                    x = baseX + number()
                    y = baseY + number()
                    path.cubicTo(x1, y1, x2, y2, x, y)
                    // The second control point is stored for a following S to reflect.
                    setControl(x2, y2)
                }
                'S' -> {
                    val smooth = previous.uppercaseChar() == 'C' || previous.uppercaseChar() == 'S'
                    // The last control point is mirrored through the current point: control (8, 2)
                    // and current (10, 5) give (12, 8). After any other command the first control
                    // point is the current point itself.
                    val x1 = if (smooth) 2 * x - controlX else x
                    val y1 = if (smooth) 2 * y - controlY else y
                    val x2 = baseX + number()
                    val y2 = baseY + number()
                    x = baseX + number()
                    y = baseY + number()
                    path.cubicTo(x1, y1, x2, y2, x, y)
                    setControl(x2, y2)
                }
                'Q' -> {
                    val x1 = baseX + number()
                    val y1 = baseY + number()
                    x = baseX + number()
                    y = baseY + number()
                    path.quadTo(x1, y1, x, y)
                    // The single control point is stored so that a following T can mirror it.
                    setControl(x1, y1)
                }
                'T' -> {
                    val smooth = previous.uppercaseChar() == 'Q' || previous.uppercaseChar() == 'T'
                    val x1 = if (smooth) 2 * x - controlX else x
                    val y1 = if (smooth) 2 * y - controlY else y
                    x = baseX + number()
                    y = baseY + number()
                    path.quadTo(x1, y1, x, y)
                    // T stores its own reflected point, so a chain of T commands keeps mirroring.
                    setControl(x1, y1)
                }
                'A' -> {
                    // The radii and the rotation never get the relative base added; only the end
                    // point does.
                    val rx = number()
                    val ry = number()
                    val rotation = number()
                    val largeArc = flag()
                    val sweep = flag()
                    val endX = baseX + number()
                    val endY = baseY + number()
                    arcTo(x, y, endX, endY, rx, ry, rotation, largeArc, sweep)
                    x = endX
                    y = endY
                    setControl(x, y)
                }
                'Z' -> {
                    // Z closes the subpath and moves the current point back to its start, so the
                    // next relative command is measured from there.
                    path.close()
                    x = startX
                    y = startY
                    setControl(x, y)
                }
                else -> throw IllegalArgumentException("Unknown path command '$command' in $d")
            }
        }

        private fun setControl(cx: Float, cy: Float) {
            controlX = cx
            controlY = cy
        }

        private fun skipSeparators() {
            while (index < d.length && (d[index].isWhitespace() || d[index] == ',')) index++
        }

        private fun number(): Float {
            skipSeparators()
            val start = index
            if (index < d.length && (d[index] == '-' || d[index] == '+')) index++
            var dotSeen = false
            // A second dot ends the number, so "0.5.5" reads as 0.5 and then .5.
            while (index < d.length && (d[index].isDigit() || (d[index] == '.' && !dotSeen))) {
                if (d[index] == '.') dotSeen = true
                index++
            }
            if (index < d.length && (d[index] == 'e' || d[index] == 'E')) {
                index++
                if (index < d.length && (d[index] == '-' || d[index] == '+')) index++
                while (index < d.length && d[index].isDigit()) index++
            }
            require(index > start) { "Number expected at $start in $d" }
            return d.substring(start, index).toFloat()
        }

        /** An arc flag: a single 0 or 1, which may stand right against the next number. */
        private fun flag(): Boolean {
            skipSeparators()
            require(index < d.length && (d[index] == '0' || d[index] == '1')) { "Arc flag expected at $index in $d" }
            // Exactly one character is consumed, so "01" yields the flags 0 and then 1.
            return d[index++] == '1'
        }

        /**
         * Elliptical arc from (x0, y0) to (x1, y1) as cubic curves, after the SVG specification's
         * conversion from endpoint to centre form (implementation notes F.6.5 and F.6.6).
         */
        private fun arcTo(
            x0: Float, y0: Float, x1: Float, y1: Float, radiusX: Float, radiusY: Float,
            rotationDegrees: Float, largeArc: Boolean, sweep: Boolean
        ) {
            // An arc whose end points coincide draws nothing.
            if (x0 == x1 && y0 == y1) return
            var rx = abs(radiusX.toDouble())
            var ry = abs(radiusY.toDouble())
            // A zero radius turns the arc into a straight line to the end point.
            if (rx == 0.0 || ry == 0.0) {
                path.lineTo(x1, y1)
                return
            }
            val phi = Math.toRadians(rotationDegrees.toDouble())
            val cosPhi = cos(phi)
            val sinPhi = sin(phi)
            val dx2 = (x0 - x1) / 2.0
            val dy2 = (y0 - y1) / 2.0
            // Half the chord between the end points, rotated by minus the rotation angle into the
            // ellipse's own axes.
            val x1p = cosPhi * dx2 + sinPhi * dy2
            val y1p = -sinPhi * dx2 + cosPhi * dy2
            // Radii too small to reach the end point are scaled up just enough.
            val lambda = (x1p * x1p) / (rx * rx) + (y1p * y1p) / (ry * ry)
            // Example: rx = ry = 1 from (0, 0) to (4, 0) gives x1p = -2 and lambda = 4. Both radii
            // double to 2, the numerator becomes 0, and the centre falls on the midpoint.
            if (lambda > 1) {
                rx *= sqrt(lambda)
                ry *= sqrt(lambda)
            }
            val numerator = rx * rx * ry * ry - rx * rx * y1p * y1p - ry * ry * x1p * x1p
            val denominator = rx * rx * y1p * y1p + ry * ry * x1p * x1p
            // Rounding after the radii are scaled can leave the ratio slightly below zero. Without
            // the clamp, sqrt would return NaN.
            var coefficient = sqrt(maxOf(0.0, numerator / denominator))
            // The sign chooses which of the two possible centres gives the requested large-arc and
            // sweep combination.
            if (largeArc == sweep) coefficient = -coefficient
            val cxp = coefficient * rx * y1p / ry
            val cyp = -coefficient * ry * x1p / rx
            val cx = cosPhi * cxp - sinPhi * cyp + (x0 + x1) / 2.0
            val cy = sinPhi * cxp + cosPhi * cyp + (y0 + y1) / 2.0
            // Angles are measured on the unit circle, once the radii have been divided out.
            val startAngle = angle(1.0, 0.0, (x1p - cxp) / rx, (y1p - cyp) / ry)
            var sweepAngle = angle((x1p - cxp) / rx, (y1p - cyp) / ry, (-x1p - cxp) / rx, (-y1p - cyp) / ry)
            // The sweep flag fixes the direction, so the angle is shifted by a full turn when its
            // sign disagrees.
            if (!sweep && sweepAngle > 0) sweepAngle -= 2 * Math.PI
            if (sweep && sweepAngle < 0) sweepAngle += 2 * Math.PI
            // One cubic curve per quarter turn or less.
            val segments = ceil(abs(sweepAngle) / (Math.PI / 2)).toInt().coerceAtLeast(1)
            val step = sweepAngle / segments
            // Handle length for a cubic that matches a circular arc of this step; a quarter turn
            // gives about 0.5523.
            val handle = 4.0 / 3.0 * tan(step / 4)
            var theta = startAngle
            for (i in 0 until segments) {
                val cos1 = cos(theta)
                val sin1 = sin(theta)
                val cos2 = cos(theta + step)
                val sin2 = sin(theta + step)
                // The two control points lie on the tangents at both ends of the unit-circle
                // segment and are then mapped onto the ellipse.
                val p1x = cos1 - handle * sin1
                val p1y = sin1 + handle * cos1
                val p2x = cos2 + handle * sin2
                val p2y = sin2 - handle * cos2
                path.cubicTo(
                    ellipseX(p1x, p1y, rx, ry, cosPhi, sinPhi, cx), ellipseY(p1x, p1y, rx, ry, cosPhi, sinPhi, cy),
                    ellipseX(p2x, p2y, rx, ry, cosPhi, sinPhi, cx), ellipseY(p2x, p2y, rx, ry, cosPhi, sinPhi, cy),
                    ellipseX(cos2, sin2, rx, ry, cosPhi, sinPhi, cx), ellipseY(cos2, sin2, rx, ry, cosPhi, sinPhi, cy)
                )
                theta += step
            }
            // The last curve ends exactly on the arc's end point.
            path.lineTo(x1, y1)
        }

        /**
         * A unit-circle point is scaled by the radii, rotated by the rotation angle and moved to
         * the centre.
         */
        private fun ellipseX(ux: Double, uy: Double, rx: Double, ry: Double, cosPhi: Double, sinPhi: Double, cx: Double) =
            (cosPhi * rx * ux - sinPhi * ry * uy + cx).toFloat()

        private fun ellipseY(ux: Double, uy: Double, rx: Double, ry: Double, cosPhi: Double, sinPhi: Double, cy: Double) =
            (sinPhi * rx * ux + cosPhi * ry * uy + cy).toFloat()

        /** The signed angle from vector (ux, uy) to vector (vx, vy). */
        private fun angle(ux: Double, uy: Double, vx: Double, vy: Double): Double {
            val dot = ux * vx + uy * vy
            val length = sqrt(ux * ux + uy * uy) * sqrt(vx * vx + vy * vy)
            // Rounding can push the cosine slightly outside [-1, 1], where acos would return NaN.
            val result = acos((dot / length).coerceIn(-1.0, 1.0))
            // The sign of the cross product tells whether the turn is clockwise or
            // counter-clockwise.
            return if (ux * vy - uy * vx < 0) -result else result
        }
    }
}

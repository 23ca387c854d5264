/*
 * Computes the control point for a curve segment at p2, using its neighbours p1 and p3. A point
 * reflection helper and a midpoint helper feed controlPointForPoints, which then clamps the
 * control point's y value against the neighbours' y values.
 */
package com.meltelin.core_infra.util

import android.graphics.PointF

object CurvedPathHelper {
    /** Point reflection of [point] through [center]. */
    fun antipodalFor(point: PointF?, center: PointF?): PointF? {
        // Both arguments are required; a null makes the reflection null.
        if (point == null || center == null) {
            return null
        }
        // The y expression reduces to 2 * center.y - point.y. Example: (1,5) through (3,2) gives
        // (5,-1).
        return PointF(
            2 * center.x - point.x,
            center.y + Math.abs(point.y - center.y) * if (point.y < center.y) 1 else -1
        )
    }

    fun midPointForPoints(p1: PointF, p2: PointF): PointF {
        return PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2)
    }

    fun controlPointForPoints(p1: PointF,
                              p2: PointF,
                              p3: PointF?): PointF? {
      if (p3 == null) {
         return null
      }
      // Example: p1 (0,0), p2 (10,10), p3 (20,0) gives mid1 (5,5), mid2 (15,5), anti1 (5,15) and
      // control (5,10).
      val mid1 = midPointForPoints(p1, p2)
      val mid2 = midPointForPoints(p2, p3)
      val anti1 = antipodalFor(mid2, p2) ?: return null
      val control = midPointForPoints(mid1, anti1);

      // When p1.y or p2.y lies between the curve's y values, y is clamped to it. In the example,
      // p2.y = 10 lies between 0 and 10, so y stays 10.
      if (p1.y.between(p2.y, control.y)) {
         control.y = p1.y
      } else {
         if (p2.y.between(p1.y, control.y)) {
            control.y = p2.y
         }
      }
      // anti2 mirrors the clamped control point to the far side of p2, so the same check can be
      // made towards p3.
      val anti2 = antipodalFor(control, p2) ?: return null
      if (p2.y.between(p3.y, anti2.y)) {
         control.y = p2.y
      }
      if (p3.y.between(p2.y, anti2.y)) {
         // Equals 2 * p2.y - p3.y, which is p3's y value reflected through p2.
         control.y = p2.y + Math.abs(p2.y - p3.y) * if (p3.y < p2.y) 1 else -1
      }
      // Shifts x by a tenth of the p1 to p2 run. In the example, the final result is (6,10).
      control.x += (p2.x - p1.x) * 0.1f
      return control
    }
}

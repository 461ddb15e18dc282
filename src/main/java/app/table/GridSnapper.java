/*
 * Measures, per axis, how far a point lies from the nearest multiple of a threshold, relative to
 * an origin. The raw offset is added to the origin unless that axis is clamped, in which case the
 * origin coordinate is used unchanged. computeDelta feeds both coordinates to snapValue, and the
 * max and min helpers reduce its result to a single distance.
 */
package app.table;

import app.geom.Delta;
import app.geom.Position;

class GridSnapper {

    private Position origin;
    private boolean clampX;
    private boolean clampY;
    private double stepX;
    private double stepY;

    public GridSnapper(Position p,
                       boolean cx, boolean cy, double gx, double gy) {
        origin = p;
        clampX = cx;
        clampY = cy;
        stepX = gx;
        stepY = gy;
    }

    public GridSnapper(Position p, double gx, double gy) {
        this(p, false, false, gx, gy);
    }

    public boolean isClampY() {
        return clampY;
    }

    public boolean isClampX() {
        return clampX;
    }

    public double getStepX() {
        return stepX;
    }

    public double getStepY() {
        return stepY;
    }

    public Position snapPoint(double rawX, double rawY) {
        return new Position(toWorldX(rawX), toWorldY(rawY));
    }

    public Delta computeDelta(final double threshold, double rawX, double rawY) {
        double worldX = toWorldX(rawX);
        double snapX = snapValue(worldX, threshold);
        // On a clamped axis any nonzero snap distance becomes Double.MAX_VALUE, so that axis
        // contributes a usable distance only when the origin already sits on the grid.
        if (isClampX() && Math.abs(snapX) > 0) {
            snapX = Double.MAX_VALUE;
        }
        double worldY = toWorldY(rawY);
        double snapY = snapValue(worldY, threshold);
        if (isClampY() && Math.abs(snapY) > 0) {
            snapY = Double.MAX_VALUE;
        }
        return new Delta(snapX, snapY);
    }

    public double maxSnapDistance(double threshold, double rawX, double rawY) {
        Delta result = computeDelta(threshold, rawX, rawY);
        return Math.max(Math.abs(result.getX()), Math.abs(result.getY()));
    }

    public double minSnapDistance(double threshold, double rawX, double rawY) {
        Delta result = computeDelta(threshold, rawX, rawY);
        return Math.min(Math.abs(result.getX()), Math.abs(result.getY()));
    }

    public final double toWorldX(double rawX) {
        return (isClampX()) ? origin.x : (origin.x + rawX);
    }

    public final double toWorldY(double rawY) {
        return (isClampY()) ? origin.y : (origin.y + rawY);
    }

    /**
     * Signed distance from coord to the nearest multiple of threshold. For threshold 10, coord 13
     * gives 10 - 13 = -3 and coord 17 gives 20 - 17 = 3. A zero threshold yields NaN.
     */
    private static double snapValue(double coord, double threshold) {
        return Math.floor(coord / threshold + 0.5) * threshold - coord;
    }
}

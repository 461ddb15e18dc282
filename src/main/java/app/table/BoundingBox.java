/*
 * Holds a rectangle as two corner points, min and max, either of which can be replaced on its own.
 */
package app.table;

import app.geom.Point;

public class BoundingBox implements Bounded {
    private Point min;
    private Point max;
    
    /**
     * The no-argument box starts at the origin and reaches Double.MAX_VALUE on both axes, so it
     * covers every non-negative coordinate.
     */
    public BoundingBox() {
        this(0.0,0.0,Double.MAX_VALUE,Double.MAX_VALUE);
    }
    
    public BoundingBox(double minx, double miny,
                       double maxx, double maxy)  {
        this( new Point(minx, miny), new Point(maxx, maxy) );
    }
    
    public BoundingBox(Point min, Point max) {
        this.min=min;
        this.max=max;
    }
    public void setMin(Point min) {
        this.min=min;
    }
    public Point getMin() {
        return min;
    }
    public void setMax(Point max) {
        this.max=max;
    }
    public Point getMax() {
        return max;
    }
    
}

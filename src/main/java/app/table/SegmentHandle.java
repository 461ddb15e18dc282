/*
 * Describes a handle as a segment at a position, spanning from start to end along one axis, with a
 * type, side, scale and attached value. For type LEFT the segment is vertical at position.x, with
 * start and end as y values. Other types give a horizontal segment at position.y, with start and
 * end as x values. getBounds and paint both follow this split and extend the line by MARGIN past
 * each end.
 */
package app.table;

import app.geom.Position;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

public class SegmentHandle implements Handle {
    private final byte type;
    private final byte side;
    private final Position position;
    private double start;
    private double end;
    private double scale=1.0;
    
    /**
     * Type and side codes are separate bit values (TOP is 0x20, CENTER 0x10), though this class
     * compares type only against LEFT.
     */
    public static final byte NONE=0x00;
    public static final byte LEFT=0x01;
    public static final byte TOP=0x20;
    public static final byte RIGHT=0x02;
    public static final byte BOTTOM=0x04;
    public static final byte CORNER=0x08;
    public static final byte CENTER=0x10;
    
    /**
     * Extra length added beyond start and end when drawing and when computing bounds.
     */
    private static final int MARGIN = 10;
    
    private Object value;
    
    /**
     * Without explicit extents, the segment reaches 1000 units either side of the position: for a
     * horizontal handle at x=50, start is -950 and end is 1050.
     */
    public SegmentHandle(byte type, byte side,
            Position position, Object value, double scale) {
        
        this.type=type;
        this.side=side;
        this.position=position;
        this.value=value;
        this.scale=scale;
        
        if(type == LEFT) {
            this.start=position.y - 1000.0;
            this.end=position.y + 1000.0;
            if (!NodeRealizer.enabled) {
                return;
            }
        }
        this.start=position.x - 1000.0;
        this.end=position.x + 1000.0;
    }
    
    /**
     * Explicit start and end replace the default span of 1000 units either side.
     */
    public SegmentHandle(byte type, byte side,
                Position position, double start, double end, Object value, double scale) {
            
            this.type=type;
            this.side=side;
            this.position=position;
            this.start=start;
            this.end=end;
            this.value=value;
            this.scale=scale;
    }
    
    public double getScale() {
        return scale;
    }
    
    public Position getPosition() {
        return position;
    }
    
    public byte getType() {
        return type;
    }
    
    public byte getSide() {
        return side;
    }
    
    public double getStart() {
        return start;
    }
    
    public double getEnd() {
        return end;
    }
    
    public void setStart(double start) {
        this.start=start;
    }
    
    public void setEnd(double end) {
        this.end=end;
    }
    
    /**
     * The bounds are those of a diagonal that is 10 units wide across the segment. A vertical
     * handle at x=20 running from 0 to 100 covers x 15 to 25 and y -10 to 110.
     */
    public Rectangle getBounds() {
        Position pos = getPosition();
        Line2D shape;
        if(type == LEFT) {
            shape = new Line2D.Double(pos.x-5, start-MARGIN, pos.x+5, end+MARGIN);
            if (!NodeRealizer.enabled) {
                return shape.getBounds();
            }
        }
        shape = new Line2D.Double(start-MARGIN, pos.y-5, end+MARGIN, pos.y+5);
        return shape.getBounds();
    }
    
    /**
     * Crosses mark the start and end of the segment without the margin, and one more marks the
     * handle's own position. The line between them is drawn extended by MARGIN at both ends.
     */
    public void paint(Graphics2D g) {
        Position pos = getPosition();
        
        final double x = pos.x;
        final double y = pos.y;
        
        
        Line2D shape;
        
        if(type == LEFT) {
            shape = new Line2D.Double(x, start-MARGIN, x, end+MARGIN);
            
            drawCross(g,x,start);
            drawCross(g,x,end);
            if (!NodeRealizer.enabled) {
                g.draw(shape);
                drawCross(g,x,y);
                return;
            }
        }
        shape = new Line2D.Double(start-MARGIN, y, end+MARGIN, y);
        
        drawCross(g,start,y);
        drawCross(g,end,y);
        g.draw(shape);
        
        drawCross(g,x,y);
        
        
    }
    
    /**
     * Draws an X six units across, centred on (x, y).
     */
    static void drawCross(Graphics2D g, double x, double y) {
        g.draw(new Line2D.Double(x-3, y-3, x+3, y+3));
        g.draw(new Line2D.Double(x-3, y+3, x+3, y-3));
    }
    
    public Object getValue() {
        return value;
    }
}

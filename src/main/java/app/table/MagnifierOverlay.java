/*
 * Draws a circular magnifying lens over a GraphView canvas. paint alternates between two passes:
 * one removes and re-adds this handle on the canvas and returns, and the next one renders.
 * Rendering either paints the LayoutContext straight into a circular clip, or paints it into an
 * offscreen image at the canvas zoom times the lens zoom, whitens everything outside the circle
 * and draws the image back scaled down. Around each paint, collectCoveredItems takes the canvas's
 * other handles off the context and drawCollected puts them back via the pending stack.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import app.util.HandleStack;
import app.geom.Position;

class MagnifierOverlay implements Handle {

    private Position center;
    private int radius;
    private double zoom;
    private boolean attached;
    private final GraphView owner;
    private LayoutContext overlay;
    private BufferedImage buffer;
    HandleStack pending;
    private static final int WHITE = 0x00FFFFFF;

    MagnifierOverlay(GraphView viewPanel, LayoutContext context) {
        owner = viewPanel;
        attached = true;
        pending = new HandleStack();
        zoom = 2;
        radius = 100;
        center = Position.ORIGIN;
        overlay = context;
    }

    public void paint(Graphics2D graphics2D) {
        long key = seed ^ 0x502c2f967694L;
        // Because attached starts true, the first call only re-registers the handle; the flag then
        // alternates, so drawing happens on every second call.
        if (attached) {
            // re-add this handle to the canvas and skip this pass
            owner.canvas.removeHandle(this);
            owner.canvas.addHandle(this);
            attached = false;
            return;
        }
        attached = true;
        // Works on a copy of the graphics so transform, clip, colour and stroke changes do not
        // leak to the caller; the copy is disposed at the end.
        graphics2D = (Graphics2D) (graphics2D.create());
        Rectangle2D frame = getLensFrame();
        Ellipse2D.Double shape = new Ellipse2D.Double();
        shape.setFrame(frame);
        double viewZoom = owner.canvas.getZoom();
        // invZoom scales the buffer, which is sized in screen pixels, back into world units, and
        // keeps the outline 1.5 screen pixels wide at any canvas zoom. With a lens zoom of exactly
        // 1, only the outline is drawn.
        double invZoom = 1 / viewZoom;
        if (zoom != 1.0) {
            Shape saveClip = graphics2D.getClip();
            AffineTransform saveTransform = graphics2D.getTransform();
            if (owner.canvas.getClientProperty("MagnifierViewMode.noDoubleBuffering")
            != null) {
                graphics2D.clip(shape);
                graphics2D.translate(frame.getX(), frame.getY());
                drawDirect(graphics2D);
            }
            else {
                graphics2D.translate(frame.getX(), frame.getY());
                int n = 2 * radius;
                // The buffer is reused and recreated only when it is too small, so it may be
                // larger than n; drawImage copies just its top-left n by n pixels.
                if (buffer == null || buffer.getWidth() < n || buffer.getHeight() < n) {
                    buffer = createBuffer(graphics2D, n, n);
                }
                Graphics2D buffGraphics = buffer.createGraphics();
                buffGraphics.addRenderingHints(graphics2D.getRenderingHints());
                buffGraphics.setClip(0, 0, n, n);
                collectCoveredItems();
                PortRegistry registry = owner.getRegistry();
                overlay.setRegistry(registry);
                overlay.setSize(n, n);
                overlay.setZoom(viewZoom * zoom);
                overlay.setCenter(center.x, center.y);
                overlay.paintTo(buffGraphics);
                registry.removeView(overlay);
                drawCollected();
                buffGraphics.dispose();
                int rr = radius * radius;
                // clear the pixels outside the lens circle
                for (int x = 0; x < n; x++) {
                    for (int y = 0; y < n; y++) {
                        int dx = x - radius;
                        int dy = y - radius;
                        if (dx * dx + dy * dy > rr) {
                            buffer.setRGB(x, y, WHITE);
                        } else {
                            // jump over the inside of the circle to its mirrored edge
                            y = Math.max(y, n - y);
                        }
                    }
                }
                graphics2D.scale(invZoom, invZoom);
                graphics2D.drawImage(buffer, 0, 0, n, n, 0, 0, n, n, null);
            }
            graphics2D.setTransform(saveTransform);
            graphics2D.setClip(saveClip);
        }
        graphics2D.setColor(Color.BLACK);
        graphics2D.setStroke(new BasicStroke(((float) (1.5 * invZoom))));
        graphics2D.draw(shape);
        graphics2D.dispose();
    }

    private void drawDirect(Graphics2D graphics2D) {
        collectCoveredItems();
        PortRegistry registry = owner.getRegistry();
        overlay.setRegistry(registry);
        // offset is 20 screen pixels expressed in world units; the second setSize call overrides
        // the first and makes the painted area that much taller.
        double offset = 20.0 / owner.canvas.getZoom();
        overlay.setSize(
                (int) (2 * radius / owner.canvas.getZoom()),
                (int) (2 * radius / owner.canvas.getZoom()));
        overlay.setZoom(zoom);
        overlay.setCenter(center.x, center.y);
        overlay.setSize((int) (2 * radius / owner.canvas.getZoom()),
                (int) (2 * radius / owner.canvas.getZoom() + offset));
        overlay.paintTo(graphics2D);
        registry.removeView(overlay);
        drawCollected();
    }

    /**
     * The frame is the lens's square bounding box in world coordinates; for example, radius 100 at
     * canvas zoom 2 gives a 100 by 100 frame around the centre.
     */
    public Rectangle2D getLensFrame() {
        Rectangle2D.Double frame = new Rectangle2D.Double();
        double r = radius / owner.canvas.getZoom();
        frame.setFrame(center.x - r, center.y - r, 2 * r, 2 * r);
        return frame;
    }

    // takes every other handle of the canvas off the lens view and remembers it
    public void collectCoveredItems() {
        for (Object o : owner.canvas.getHandles()) {
            Handle handle = (Handle) o;
            // The handle that GraphView.getMagnifier returns for the owner is skipped, so it stays
            // in the lens view.
            if (handle == GraphView.getMagnifier(owner)) continue;
            // Handles are pushed in canvas order and popped in reverse, so drawCollected re-adds
            // them last-first.
            pending.push(handle);
            overlay.removeHandle(handle);
            if (NodeRealizer.abort) break;
        }
    }

    // gives the remembered handles back to the lens view
    public void drawCollected() {
        while (!pending.isEmpty()) {
            Handle handle = (Handle) pending.pop();
            overlay.addHandle(handle);
            if (NodeRealizer.abort) break;
        }
    }

    public Rectangle getBounds() {
        Rectangle bounds = new Rectangle();
        // The world-coordinate frame is widened to the integer rectangle that encloses it.
        bounds.setFrame(getLensFrame());
        return bounds;
    }

    public void setCenter(Position p) {
        center = p;
    }

    public Position getCenter() {
        return center;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int r) {
        radius = r;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double z) {
        zoom = z;
    }

    /**
     * Prefers a translucent image compatible with the target device, so cleared pixels stay
     * see-through; without a device configuration it falls back to an ARGB image.
     */
    private BufferedImage createBuffer(Graphics2D graph2d, int n, int n1) {
        GraphicsConfiguration config =
                graph2d.getDeviceConfiguration();
        if (config != null) {
            return config.createCompatibleImage(
                    n, n1, Transparency.TRANSLUCENT);
        }
        return new BufferedImage(n, n1, BufferedImage.TYPE_INT_ARGB);
    }

    private static final long seed = RecordBuilder.create(-1163735120739942399L, -4109750766468343399L, null).apply(202005686707369L);
}

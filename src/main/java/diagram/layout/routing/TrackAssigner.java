package diagram.layout.routing;

import diagram.geom.Position;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts the horizontal segments of a channel between two rows on tracks: segments whose x spans overlap
 * get different tracks, and the segments of one group share one track. An end above the channel's top
 * connects upward and an end below its bottom downward; overlapping segments are stacked so that few of
 * these connections cross another segment.
 */
public class TrackAssigner {
    private double top;
    private double bottom;
    private final Map<Object, Span> items = new LinkedHashMap<>();
    private final Map<Object, Span> groups = new HashMap<>();
    private final List<Span> spans = new ArrayList<>();
    private int trackCount;

    public TrackAssigner(double top, double bottom) {
        reset(top, bottom, (byte) 1);
    }

    /** Empties the channel and sets its rows. Tracks run horizontally (orientation 1), the only kind. */
    public void reset(double top, double bottom, byte orientation) {
        this.top = top;
        this.bottom = bottom;
        items.clear();
        groups.clear();
        spans.clear();
        trackCount = 0;
    }

    public void addInterval(Object item, Position from, Position to) {
        addInterval(item, null, from, to);
    }

    /** Adds the segment of the item between the two ends; a non-null group puts it on its group's track. */
    public void addInterval(Object item, Object group, Position from, Position to) {
        Span span = group == null ? null : groups.get(group);
        if (span == null) {
            span = new Span();
            spans.add(span);
            if (group != null) {
                groups.put(group, span);
            }
        }
        span.add(from);
        span.add(to);
        items.put(item, span);
    }

    public void assign() {
        for (int i = 0; i < spans.size(); i++) {
            for (int j = i + 1; j < spans.size(); j++) {
                Span a = spans.get(i);
                Span b = spans.get(j);
                if (a.overlaps(b)) {
                    int difference = a.crossingsAbove(b) - b.crossingsAbove(a);
                    a.score += difference;
                    b.score -= difference;
                }
            }
        }
        // The span that gains most by lying above the others goes first; each span takes the track below
        // the lowest one it overlaps among those placed before it.
        List<Span> order = new ArrayList<>(spans);
        order.sort(Comparator.comparingInt(span -> span.score));
        for (int i = 0; i < order.size(); i++) {
            Span span = order.get(i);
            for (int j = 0; j < i; j++) {
                if (order.get(j).overlaps(span)) {
                    span.track = Math.max(span.track, order.get(j).track + 1);
                }
            }
            trackCount = Math.max(trackCount, span.track + 1);
        }
    }

    public int getTrackCount() {
        return trackCount;
    }

    /** The items added, in order. */
    public Iterator intervals() {
        return items.keySet().iterator();
    }

    /** The track of the item's segment, 0 the topmost. */
    public int getTrack(Object item) {
        Span span = items.get(item);
        return span == null ? 0 : span.track;
    }

    public boolean hasGroup(Object group) {
        return groups.containsKey(group);
    }

    public int getGroupTrack(Object group) {
        return groups.get(group).track;
    }

    private class Span {
        private double min = Double.MAX_VALUE;
        private double max = -Double.MAX_VALUE;
        private final List<Double> up = new ArrayList<>();
        private final List<Double> down = new ArrayList<>();
        private int score;
        private int track;

        void add(Position end) {
            min = Math.min(min, end.x);
            max = Math.max(max, end.x);
            if (end.y < top) {
                up.add(end.x);
            } else if (end.y > bottom) {
                down.add(end.x);
            }
        }

        boolean overlaps(Span other) {
            return min <= other.max && other.min <= max;
        }

        /** The connections that cross a segment when this span lies above the other. */
        int crossingsAbove(Span below) {
            int count = 0;
            for (double x : below.up) {
                count += min <= x && x <= max ? 1 : 0;
            }
            for (double x : down) {
                count += below.min <= x && x <= below.max ? 1 : 0;
            }
            return count;
        }
    }
}

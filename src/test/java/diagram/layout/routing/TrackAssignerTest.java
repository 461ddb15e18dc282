/*
 * Checks that TrackAssigner gives overlapping intervals separate tracks, lets disjoint intervals
 * and members of one group share a track, and that reset empties it. The add helper passes up and
 * down as the x values of the two positions.
 */
package diagram.layout.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import diagram.geom.Position;

import org.junit.Test;

public class TrackAssignerTest {
    private final TrackAssigner tracks = new TrackAssigner(-1000, 1000);

    private void add(Object item, Object group, double up, double down) {
        tracks.addInterval(item, group, new Position(up, -2000), new Position(down, 2000));
    }

    @Test
    public void overlappingSpansGetDifferentTracksDisjointOnesShare() {
        add("a", null, 0, 100);
        add("b", null, 50, 150);
        add("c", null, 200, 300);
        tracks.assign();
        assertEquals(2, tracks.getTrackCount());
        assertNotEquals(tracks.getTrack("a"), tracks.getTrack("b"));
        // c starts at 200, after both a and b have ended, so it can reuse track 0.
        assertEquals(0, tracks.getTrack("c"));
        // going right, the edge that turns down farther right lies above: no vertical crosses the other
        assertTrue(tracks.getTrack("b") < tracks.getTrack("a"));
    }

    @Test
    public void groupSharesOneTrackAndResetEmpties() {
        add("a", "g", 0, 60);
        // b runs from 100 back to 60; as a member of g it shares a's track even though its span is
        // reversed.
        add("b", "g", 100, 60);
        add("c", null, 50, 70);
        tracks.assign();
        assertEquals(tracks.getTrack("a"), tracks.getTrack("b"));
        assertEquals(tracks.getGroupTrack("g"), tracks.getTrack("a"));
        // c spans 50 to 70 and overlaps the group, so it needs a second track.
        assertNotEquals(tracks.getTrack("a"), tracks.getTrack("c"));
        assertEquals(2, tracks.getTrackCount());
        // After reset no group, interval or track remains.
        tracks.reset(-1000, 1000, (byte) 1);
        assertFalse(tracks.hasGroup("g"));
        assertFalse(tracks.intervals().hasNext());
        assertEquals(0, tracks.getTrackCount());
    }
}

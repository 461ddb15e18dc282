package routing.reroute;

/**
 * The reroute weight of an edge: how many crossings it is part of.
 */
class RerouteWeight {
    int count;

    static void increment(RerouteWeight w) {
        w.count++;
    }
}

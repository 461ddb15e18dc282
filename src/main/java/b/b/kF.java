package b.b;

/**
 * Handler part of a configured node realizer; nothing calls a member of it.
 */
public interface kF {
}

package graph.base;

/**
 * Walks over results: {@link #getResult()} is the current one while {@link #hasResult()}, and
 * {@link #next()} moves on.
 */
public interface Cursor {
  boolean hasResult();

  Object getResult();

  void next();

  void prev();

  void toFirst();

  void toLast();

  int size();
}

package graph.base;

/**
 * Walks over results: {@link #getResult()} is the current one while {@link #hasResult()}, and
 * {@link #next()} moves on.
 */
public interface Cursor {
  boolean hasResult();

  Object getResult();

  void next();

  void prev2();

  void toFirst2();

  void toLast2();

  int size2();
}

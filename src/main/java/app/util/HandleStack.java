package app.util;

import java.util.ArrayDeque;

/**
 * A stack of handles: pop gives the last one pushed.
 */
public class HandleStack extends ArrayDeque<Object> {
}

/*
 * Sends each message to the "app" java.util.logging logger at INFO level, made text with
 * String.valueOf.
 */
package app.util;

import java.util.logging.Level;

/**
 * Logs messages of the application.
 */
public class Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("app");

    public static void log(Object message) {
        LOG.log(Level.INFO, String.valueOf(message));
    }
}

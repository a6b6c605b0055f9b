/*
 * Static facade over the java.util.logging logger named "com.ur"; error records the message and
 * the throwable at SEVERE level.
 */
package com.ur.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Logging entry point, written through java.util.logging. */
public final class Log {

    private static final Logger LOGGER = Logger.getLogger("com.ur");

    private Log() {
    }

    public static void error(String message, Throwable error) {
        LOGGER.log(Level.SEVERE, message, error);
    }
}

/*
 * Logs a message picked by the numeric source code, with params filling its variable parts.
 */
package com.dralelix.log;

public interface LogConsole {
    public void log(int source, String... params);
}

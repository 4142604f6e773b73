package com.dralelix.log;

public interface Logger2 {
    /**
     * source selects a message format; params supplies its values by position.
     */
    public void log(int source, String... params);
}

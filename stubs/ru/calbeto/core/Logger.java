package ru.calbeto.core;

/**
 * Stand-in for the maker's core library: the log that a screen's presenters report their errors
 * to. The activity or fragment that builds a presenter passes itself (or its own log) as one.
 */
public interface Logger {
    void error(String message);
}

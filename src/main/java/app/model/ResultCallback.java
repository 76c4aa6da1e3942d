/*
 * Generic single-value callback used by the frame reader, the pickers and the gallery save.
 */
package app.model;

/**
 * Receives one result of type T; the sources extend it and create it anonymously.
 */
public abstract class ResultCallback<T> {

    public abstract void onResult(T result);
}

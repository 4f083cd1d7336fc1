package com.apps.btcminer.custom;

/**
 * Holds one object, so that Gson can save it and read it back through a TypeToken.
 */
public class ObjectWrapper<T> {
    private T object;

    public ObjectWrapper(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }
}

package com.meldazo.infomed.utils.interfaces;

/**
 * T is the result; on error it is passed too, usually as null.
 */
public interface CompletionListenerWithDataAndError<T, E> {

    void onDone(T data);

    void onDoneWithError(T data, E error);

}

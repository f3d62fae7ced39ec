package com.meldazo.infomed.system;

/**
 * Error passed to CompletionListenerWithDataAndError.onDoneWithError. message is empty unless the
 * caller fills it.
 */
public class MyError {

    public int code;
    public String message = "";

    public MyError(int code) {
        this.code = code;
    }

}

/*
 * Callback by which a task reports success, or failure with a message.
 */
package com.meldazo.infomed.utils.interfaces;

public interface CompletionListener {

    void onDone();

    void onDoneWithError(String message);

}

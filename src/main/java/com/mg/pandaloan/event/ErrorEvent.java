package com.mg.pandaloan.event;

/**
 * Event that carries an error message from a web page, shown to the user as a toast.
 */
public class ErrorEvent {
    private String message;

    /**
     * The message is kept as given; there is no null or empty check.
     */
    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

// Stand-in for the Facebook SDK's FacebookException (com.facebook.FacebookException): the error
// type handed to FacebookCallback.onError and thrown on misuse.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }

    public FacebookException(Throwable cause) {
        super(cause);
    }
}

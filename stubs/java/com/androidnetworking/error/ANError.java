// Stand-in for Fast Android Networking's ANError (the library is not served by any registry): a
// request that failed, with the server's answer body when there was one.
package com.androidnetworking.error;

public class ANError extends Exception {

    private final String errorBody;

    /** The server answered with an error status; errorBody is its body. */
    public ANError(String message, String errorBody) {
        super(message);
        this.errorBody = errorBody;
    }

    /** No usable answer: the connection failed or the answer could not be parsed. */
    public ANError(Throwable cause) {
        super(cause);
        this.errorBody = null;
    }

    public String getErrorBody() {
        return errorBody;
    }
}

// Stand-in for Fast Android Networking's ParsedRequestListener (the library is not served by any
// registry): told the parsed answer or the error, on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {

    void onResponse(T response);

    void onError(ANError anError);
}

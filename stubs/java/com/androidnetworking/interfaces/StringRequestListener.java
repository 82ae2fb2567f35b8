// Stand-in for Fast Android Networking's StringRequestListener (the library is not served by any
// registry): told the answer's body or the error, on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}

// Stand-in for NoHttp 1.1.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    /**
     * Only GET and POST exist here; the real enum also has PUT, DELETE, HEAD, PATCH, OPTIONS and
     * TRACE.
     */
    GET, POST
}

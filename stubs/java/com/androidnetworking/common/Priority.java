// Stand-in for Fast Android Networking's Priority (the library is not served by any registry):
// requests waiting for a free worker start in priority order, MEDIUM before LOW.
package com.androidnetworking.common;

/**
 * Only LOW and MEDIUM exist here; the library also has HIGH and IMMEDIATE.
 */
public enum Priority {
    LOW,
    MEDIUM
}

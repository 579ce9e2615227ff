// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), not served for androidx: only what this app calls.
package com.yanzhenjie.permission;

/**
 * Handed to a RationaleListener: resume asks the system again, cancel ends the request as failed.
 */
public interface Rationale {
    void cancel();

    void resume();
}

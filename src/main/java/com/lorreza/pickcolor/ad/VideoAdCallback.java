/*
 * Lets a caller resume its own flow once a rewarded video ad ends or fails.
 */
package com.lorreza.pickcolor.ad;

public interface VideoAdCallback {
    void doAfterClose();
}

/*
 * Two callbacks: one passes the pair of ids from a tapped item, and the other asks the screen to
 * move on to the next screen.
 */
package com.almevio.paymate.Services;

/**
 * Callbacks from the service and voucher adapters to the screen that shows them.
 */
public interface Clicklisteners {
    /**
     * The chosen company (client) id and the second id of the tapped item (service or voucher
     * type).
     */
    void setClientid(int clientId, int otherId);

    void goToNextfragment();
}

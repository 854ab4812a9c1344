/*
 * Runs EYouService.connectToServer on its own thread, which returns only when the service stops.
 */
package com.brivoto.services;

final class ServiceConnectRunnable implements Runnable {
    final EYouService service;

    ServiceConnectRunnable(final EYouService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.connectToServer();
    }
}

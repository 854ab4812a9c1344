/*
 * Runs the second exchange of a SocketClient on its own thread: it sends the client's stored
 * request over the socket connect opened, reads one reply, and closes; an exception closes the
 * socket and posts -99 to ResponseParser.uiHandler.
 */
package com.brivoto.net;

import android.util.Log;

import java.io.IOException;

final class SessionTask implements Runnable {
    final SocketClient client;

    SessionTask(SocketClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        try {
            this.client.send(this.client.request);
            this.client.receive();
            this.client.socket.close();
            Log.i("Demo", "Close");
        } catch (Exception e) {
            try {
                this.client.socket.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            ResponseParser.uiHandler.sendEmptyMessage(-99);
            Log.i("Demo", "连接服务器失败:" + e.getMessage());
        }
    }
}

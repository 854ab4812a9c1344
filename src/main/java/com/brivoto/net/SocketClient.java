/*
 * Runs one exchange over a new TCP connection: run calls connect, which opens the socket with a
 * 5000 ms timeout, sends an opening 5000/10 request and reads its reply, then starts a SessionTask
 * that sends the caller's request. send frames each outgoing message with its length, and receive
 * reads one framed reply and passes it to ResponseParser.parseResponse; both need the streams that
 * connect sets.
 */
package com.brivoto.net;

import android.util.Log;

import com.brivoto.config.AppConfig;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class SocketClient extends Thread {
    Socket socket;
    private DataInputStream input;
    private DataOutputStream output;
    /**
     * SessionTask sends this after the opening exchange; send fills its $_BWCD placeholder with
     * the length.
     */
    String request;
    private String token = "";

    public SocketClient(String request) {
        this.request = request;
    }

    public SocketClient(String request, String token) {
        this.request = request;
        this.token = token;
    }

    private boolean connect() {
        try {
            this.socket = new Socket();
            this.socket.connect(new InetSocketAddress(AppConfig.getServerHost(), Integer.parseInt(AppConfig.getServerPort())), 5000);
            Log.i("Demo", "Socket Connect Succ(" + AppConfig.getServerHost() + ":" + AppConfig.getServerPort() + ")");
            this.input = new DataInputStream(this.socket.getInputStream());
            this.output = new DataOutputStream(this.socket.getOutputStream());
            ResponseParser rp = new ResponseParser();
            // The opening body is the stored user code plus "#|20", sent with an empty $LSH slot.
            String body = new UserInfoStore(CApplication.appContext).loadUserInfo().getCode() + "#|20";
            send(rp.buildRequest("5000", "10", AppConfig.getVendorId(), "", body));
            receive();
            return true;
        } catch (Exception e) {
            try {
                this.socket.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Connection, opening-exchange and parsing failures all end here: the socket is
            // closed, -99 is posted, and run starts no session.
            ResponseParser.uiHandler.sendEmptyMessage(-99);
            Log.i("Demo", "连接服务器失败:" + e.getMessage());
            return false;
        }
    }

    // Reads the 11-byte "HEAD=" + length header, then the body it announces, each in as many
    // reads as its bytes take; a failure goes on to the caller, which tells the UI (-99).
    public final void receive() throws IOException {
        try {
            byte[] head = new byte[11];
            Log.i("Demo", "等待接收数据");
            int length = this.input.read(head);
            Log.i("Demo", "接收到数据");
            if (length < 0) {
                throw new IOException("Connection closed before header");
            }
            this.input.readFully(head, length, head.length - length);
            String header = new String(head);
            length = Integer.parseInt(header.replace("HEAD=", ""));
            // A length below 6 could not cover its own digits and would give a negative body size.
            if (length < 6) {
                throw new IOException("Invalid message length: " + length);
            }
            // The length counts every byte after "HEAD=", the six digits included: HEAD=000035
            // means 35 bytes, 29 of them still to read.
            byte[] body = new byte[length - 6];
            int bodyLen = this.input.read(body);
            if (bodyLen < 0) {
                bodyLen = 0;
            }
            this.input.readFully(body, bodyLen, body.length - bodyLen);
            // The byte count goes along so parseResponse can check that the decoded text
            // re-encodes to the same size.
            ResponseParser.parseResponse(new String(body), length - 6);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    // Fills in the zero-padded six-digit length and writes the message.
    public final void send(String message) {
        String bl = "";
        try {
            // The length counts the bytes after "HEAD=", and the six-character $_BWCD is swapped
            // for six digits, so the total stays the same: a 40-byte frame gives 35, padded to
            // 000035.
            int internal = message.getBytes("utf8").length - 5;
            bl = String.valueOf(internal);
            String padding = "";
            for (int i = 0; i < 6 - bl.length(); i++) {
                padding = "0" + padding;
            }
            bl = padding + bl;
            String framed = message.replace("$_BWCD", bl);
            Log.i("Demo", "SendMsg:" + framed);
            byte[] sendbuffer = framed.getBytes("utf8");
            try {
                this.output.write(sendbuffer, 0, sendbuffer.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void run() {
        super.run();
        if (connect()) {
            new Thread(new SessionTask(this)).start();
        }
    }
}

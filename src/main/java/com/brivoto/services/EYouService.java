/*
 * Keeps one TCP connection to the server set in AppConfig alive on a background thread and writes
 * outgoing frames to it. onCreate starts two threads. One runs connectToServer, which connects,
 * reads length-prefixed frames, hands each body to ResponseParser and reconnects on loss. The
 * other is a heartbeat that calls sendMessage. The socket and both stream fields are shared by
 * these threads and by onDestroy, which nulls the streams, closes the socket and interrupts both
 * threads to end their loops.
 */
package com.brivoto.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.brivoto.config.AppConfig;
import com.brivoto.net.ResponseParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class EYouService extends Service {
    private Socket socket;
    private DataOutputStream outputStream = null;//输出流
    private DataInputStream inputStream = null;//输入流
    private Thread connectThread;
    private Thread heartbeatThread;

    /**
     * Loops until onDestroy stops it, then returns true; there is no other return path.
     */
    final Boolean connectToServer() {
        // Stays true while reconnecting should go on, and turns false only when a closed socket or
        // an interrupt shows the service is gone.
        boolean connected = true;
        while (connected) {
            try {
                // 重新连接前关闭上一个连接
                if (socket != null) {
                    socket.close();
                }
                socket = new Socket();
                socket.setKeepAlive(true);
                SocketAddress socAddress = new InetSocketAddress(
                        AppConfig.getServerHost(), Integer.parseInt(AppConfig.getServerPort()));
                // Waits at most 5000 ms for the connection; a timeout lands in the outer catch,
                // which retries after 30 s.
                socket.connect(socAddress, 5000);
                Log.i("Demo", "Service Socket Connect Succ(" + AppConfig.getServerHost() + ":" + AppConfig.getServerPort() + ")");
                outputStream = new DataOutputStream(socket.getOutputStream());
                inputStream = new DataInputStream(socket.getInputStream());
                while (true) {
                    try {
                        // Each frame starts with an 11-byte header: the text HEAD= followed by six
                        // digits.
                        byte[] bytes = new byte[11];
                        Log.i("Demo", "等待接收数据");
                        int size = inputStream.read(bytes);
                        if (size == -1) {
                            // 连接已断开，重新连接
                            Log.i("Demo", "Receive 0");
                            // Breaking here with connected still true reconnects at once, without
                            // the 30 s wait.
                            break;
                        }
                        Log.i("Demo", "接收到数据");
                        // 报文头和报文体可能分几次到达: 读满为止
                        inputStream.readFully(bytes, size, bytes.length - size);
                        String header = new String(bytes).replace("HEAD=", "");
                        // Example: the header HEAD=000020 gives 20, so 14 body bytes follow,
                        // because the length counts the six digits plus the body. A non-numeric
                        // header throws NumberFormatException, which the inner catch does not
                        // take, so it reaches the outer catch and a reconnect after 30 s.
                        int contentLen = Integer.parseInt(header);
                        byte[] contentBytes = new byte[contentLen - 6];
                        inputStream.readFully(contentBytes);
                        // 接收数据
                        String content = new String(contentBytes);
                        ResponseParser.parseResponse(content, contentLen - 6);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // 连接出错后重新连接; onDestroy关闭了socket时结束
                        connected = !socket.isClosed();
                        break;
                    }
                }

            } catch (Exception e) {
                Log.i("Demo", "连接服务器失败Service:" + e.getMessage());
                // Any failure while connecting or reading a frame waits 30 s before the next
                // attempt.
                connected = true;
                try {
                    Thread.sleep(30000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    // onDestroy打断了等待: 不再重连
                    connected = false;
                }
            }
        }
        return true;
    }

    /**
     * Fills the $_BWCD placeholder with the frame length, then writes the frame to the current
     * connection, if there is one.
     */
    final void sendMessage(String str) {
        //重新拼接报文体的长度
        int strLen = 0;
        try {
            strLen = str.getBytes("utf8").length;
            // The length leaves out the first five bytes, matching the receive side, where the
            // length covers everything after the five-byte HEAD= prefix. The placeholder and the
            // padded number are both six characters, so the byte count stays the same. Example: a
            // 40-byte frame gets length 35, written as 000035.
            strLen = strLen - 5;
            String strLenStr = strLen + "";
            String prefix = "";
            // Left-pads with zeros up to six digits; a length of seven or more digits gets no
            // padding and makes the frame longer.
            for (int i = 0; i < 6 - strLenStr.length(); i++) {
                prefix = "0" + prefix;
            }
            str = str.replace("$_BWCD", prefix + strLenStr);
            Log.i("Demo", "SendMsg:" + str);

            byte[] bs = str.getBytes("utf8");
            try {
                // 连接建立后才有输出流
                if (outputStream != null) {
                    // If this urgent byte fails, the IOException skips the write, so the frame is
                    // dropped and only logged.
                    socket.sendUrgentData(0xFF);
                    Log.i("Demo", "Connected");
                    outputStream.write(bs, 0, bs.length);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("Demo", "发送指令失败:" + e.getMessage());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Log.i("Demo", "Bind Service");
        return null;
    }

    @Override
    public void onCreate() {
        Log.i("Demo", "Create Service");
        super.onCreate();
        // The reader and the heartbeat run on separate threads, so the blocking read and the 30 s
        // sleeps never stall each other or the main thread.
        connectThread = new Thread(new ServiceConnectRunnable(this));
        connectThread.start();

        heartbeatThread = new Thread(new HeartbeatRunnable(this));
        heartbeatThread.start();
    }

    @Override
    public void onDestroy() {
        Log.i("Demo", "Destory Service");
        try {
            // 释放资源
            inputStream = null;
            outputStream = null;
            // Closing the socket makes the blocked read throw, and the reader then sees isClosed
            // and ends its loop; the interrupts wake any 30 s sleep.
            socket.close();
            connectThread.interrupt();
            heartbeatThread.interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("Demo", "Start Service");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Demo", "StartCommand Service");
        return super.onStartCommand(intent, flags, startId);
    }

    public static Object lock = new Object();
}

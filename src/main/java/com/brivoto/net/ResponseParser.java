/*
 * Builds outgoing request text and turns each received reply into Android Handler messages.
 * buildRequest fills every template slot but $_BWCD, which SocketClient.send fills with the
 * length. parseResponse runs on the socket thread, checks the reply's byte length, splits it on
 * "#|" and routes it by transaction code and subcode to uiHandler, listHandler,
 * MainActivity.handler, the local database or UserInfoStore. An exception thrown while parsing is
 * not caught here; it reaches SocketClient or SessionTask, which close the socket and post -99.
 */
package com.brivoto.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brivoto.db.DbManager;
import com.brivoto.model.UserInfo;
import com.brivoto.ui.MainActivity;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;

public final class ResponseParser {
    /**
     * Slots are separated by "#|" and the body follows "BODYDATA="; parseResponse expects replies
     * of this same shape.
     */
    private String template = "HEAD=$_BWCD#|$JYDM#|$JYZM#|$QDID#|$LSH#|BODYDATA=$BODY#|";
    /**
     * Static, so every connection shares them; each must be assigned before a reply that uses it
     * arrives, or sendMessage throws NullPointerException.
     */
    public static Handler uiHandler;
    public static Handler listHandler;

    /**
     * Placeholders are replaced in template order: codes 5000 and 10, channel V, empty serial and
     * body x give HEAD=$_BWCD#|5000#|10#|V#|#|BODYDATA=x#|.
     */
    public final String buildRequest(String transactionCode, String transactionSubCode, String channelId, String serialNumber, String body) {
        return this.template.replace("$JYDM", transactionCode).replace("$JYZM", transactionSubCode).replace("$QDID", channelId).replace("$LSH", serialNumber).replace("$BODY", body);
    }

    /**
     * Posts what 1 with the text under "Message" to MainActivity.handler; any exception, a null
     * handler included, is only logged.
     */
    private static void showToast(String msg) {
        try {
            Message m = new Message();
            Bundle b = new Bundle();
            b.putString("Message", msg);
            m.what = 1;
            m.setData(b);
            MainActivity.handler.sendMessage(m);
        } catch (Exception ex) {
            Log.i("Demo", "ShowToast Error:" + ex.getMessage());
        }
    }

    // Dispatches a server reply to the handlers according to its transaction codes.
    public static void parseResponse(String message, int len1) {
        Message m;
        Bundle bd;
        // Dropping the marker lets body fields follow header ones: #|5000#|10#|V#|#|BODYDATA=x#|
        // gives an empty arr[0], arr[1] 5000, arr[2] 10, arr[4] the $LSH slot and arr[5] x, and
        // split drops trailing empty fields.
        String arr[] = message.replace("BODYDATA=", "").split("#\\|");
        Log.i("Demo", "Arr[0]:" + arr[0]);
        Log.i("Demo", "Len01:" + len1);
        Log.i("Demo", "Len02:" + message.getBytes().length);
        // len1 is the byte count SocketClient read; if the decoded text re-encodes to a different
        // size, only a toast is shown and nothing is dispatched.
        if (len1 != message.getBytes().length) {
            showToast("接收消息长度有错,可能数据丢失或服务器问题");
        } else if (!arr[1].equals("0000")) {
            if (!arr[1].equals("5000") || !arr[2].equals("11")) {
                if (arr[1].equals("5000")) {
                    if (arr[2].equals("15")) {
                        // Subcode 15: what starts at 0; a body of exactly -1#| sends -1, an arr[5]
                        // of 1 or -3 sends that value with Result and LSH, and any other arr[5]
                        // sends what 0 with no data.
                        m = new Message();
                        if ("-1#|".equals(message.split("BODYDATA=")[1])) {
                            m.what = -1;
                        } else {
                            String oid = arr[4];
                            String resultValue = arr[5];
                            if (resultValue.equals("1")) {
                                m.what = 1;
                                bd = new Bundle();
                                bd.putString("Result", resultValue);
                                bd.putString("LSH", oid);
                                m.setData(bd);
                            }
                            if (resultValue.equals("-3")) {
                                m.what = -3;
                                bd = new Bundle();
                                bd.putString("Result", resultValue);
                                bd.putString("LSH", oid);
                                m.setData(bd);
                            }
                        }
                        try {
                            // The one-second sleep holds the socket thread before the message is
                            // posted.
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        uiHandler.sendMessage(m);
                        return;
                    } else if (arr[2].equals("12")) {
                        // Here and in most branches below, the text after "BODYDATA=" loses its
                        // last two characters, the closing "#|", before parsing.
                        String darr = message.split("BODYDATA=")[1];
                        String darr2[] = darr.substring(0, darr.length() - 2).split("#\\|");
                        m = new Message();
                        // The first body field must be an integer: 3#|done#| sends what 3 with
                        // RMessage done. Subcode 18 below parses the same way.
                        m.what = Integer.parseInt(darr2[0]);
                        bd = new Bundle();
                        bd.putString("RMessage", darr2[1]);
                        m.setData(bd);
                        uiHandler.sendMessage(m);
                        return;
                    } else if (arr[2].equals("26")) {
                        String srdata = message.split("BODYDATA=")[1];
                        m = new Message();
                        // The whole stripped body becomes what, so a body of 4#| sends 4.
                        m.what = Integer.parseInt(srdata.substring(0, srdata.length() - 2));
                        uiHandler.sendMessage(m);
                        return;
                    } else if (arr[2].equals("16")) {
                        String sData = message.split("BODYDATA=")[1];
                        // A body of only "#|" holds no records and returns without notifying
                        // listHandler.
                        if (sData.length() != 2) {
                            // Records are split on ";" and fields on ","; split drops trailing
                            // empty fields, and a record left with fewer than eleven throws after
                            // earlier records were already inserted.
                            String[] _Data = sData.substring(0, sData.length() - 2).split(";");
                            for (String datum : _Data) {
                                String[] fields = datum.split(",");
                                // escape quotes so each value stays a single SQL literal
                                for (int k = 0; k < fields.length; k++) {
                                    fields[k] = fields[k].replace("'", "''");
                                }
                                DbManager dbManager = new DbManager(CApplication.appContext);
                                StringBuilder insertBuilder = new StringBuilder();
                                // The insert names no columns, so values go in table column order:
                                // NULL, fields 0, 1, 7, 9, 2, 3, 4, 6, a literal '0', field 10 and
                                // field 7 again.
                                insertBuilder.append(" insert into T_GoodsList values  (  NULL ");
                                insertBuilder.append(" ," + "'" + fields[0] + "' ");
                                insertBuilder.append(" ," + "'" + fields[1] + "' ");
                                insertBuilder.append(" ," + "'" + fields[7] + "' ");
                                insertBuilder.append(" ," + "'" + fields[9] + "' ");
                                insertBuilder.append(" ," + "'" + fields[2] + "' ");
                                insertBuilder.append(" ," + "'" + fields[3] + "' ");
                                insertBuilder.append(" ," + "'" + fields[4] + "' ");
                                insertBuilder.append(" ," + "'" + fields[6] + "' ");
                                insertBuilder.append(" ," + "'0' ");
                                insertBuilder.append(" ," + "'" + fields[10] + "' ");
                                insertBuilder.append(" ," + "'" + fields[7] + "' ");
                                insertBuilder.append(" ) ");
                                dbManager.executeSql(insertBuilder.toString());
                                dbManager.close();
                            }
                            // listHandler gets what 0 once, after all records are stored.
                            listHandler.sendEmptyMessage(0);
                            return;
                        }
                        return;
                    } else if (arr[2].equals("18")) {
                        String mData = message.split("BODYDATA=")[1];
                        String nData[] = mData.substring(0, mData.length() - 2).split("#\\|");
                        m = new Message();
                        m.what = Integer.parseInt(nData[0]);
                        bd = new Bundle();
                        bd.putString("RMessage", nData[1]);
                        m.setData(bd);
                        uiHandler.sendMessage(m);
                        return;
                    } else if (arr[2].equals("25")) {
                        // Subcode 25: an arr[5] of 1 sends what 2 with arr[6] as RMessage; any
                        // other flag sends -2 with no data.
                        String returnFlag = arr[5];
                        m = new Message();
                        bd = new Bundle();
                        if (returnFlag.equals("1")) {
                            m.what = 2;
                            bd.putString("RMessage", arr[6]);
                            m.setData(bd);
                            uiHandler.sendMessage(m);
                            return;
                        }
                        m.what = -2;
                        uiHandler.sendMessage(m);
                        return;
                    } else if (arr[2].equals("35")) {
                        String gpsData = message.split("BODYDATA=")[1];
                        // Both end indexes use the unstripped length, so this keeps the stripped
                        // body from index 3: 1#|a,b#| becomes a,b, sent as "nearby" with what 100.
                        gpsData = gpsData.substring(0, gpsData.length() - 2).substring(3, gpsData.length() - 2);
                        m = new Message();
                        m.what = 100;
                        bd = new Bundle();
                        bd.putString("nearby", gpsData);
                        m.setData(bd);
                        uiHandler.sendMessage(m);
                        return;
                    } else if (arr[2].equals("36")) {
                        // Subcode 36 sends the remaining body text under "detail" with what 90.
                        String mData = message.split("BODYDATA=")[1];
                        mData = mData.substring(0, mData.length() - 2);
                        mData = mData.substring(mData.indexOf("#\\|") + 1, mData.length());
                        m = new Message();
                        m.what = 90;
                        bd = new Bundle();
                        bd.putString("detail", mData);
                        m.setData(bd);
                        uiHandler.sendMessage(m);
                        return;
                    } else if (arr[2].equals("99")) {
                        String darr = message.split("BODYDATA=")[1];
                        darr = darr.substring(0, darr.length() - 2);
                        // Keeps the text after the first "#|": 1#|hello#| gives hello, sent with
                        // what 1.
                        darr = darr.substring(darr.indexOf("#|") + 2, darr.length());
                        m = new Message();
                        m.what = 1;
                        bd = new Bundle();
                        bd.putString("RMessage", darr);
                        m.setData(bd);
                        uiHandler.sendMessage(m);
                        return;
                    } else {
                        return;
                    }
                } else if (arr[2].equals("UserLogin")) {
                    m = new Message();
                    m.what = -1;
                    bd = new Bundle();
                    bd.putString("RMessage", arr[4]);
                    m.setData(bd);
                    uiHandler.sendMessage(m);
                    return;
                } else if (arr[2].equals("OpenBox")) {
                    m = new Message();
                    m.what = Integer.parseInt(arr[5]);
                    bd = new Bundle();
                    bd.putString("RMessage", arr[4]);
                    m.setData(bd);
                    uiHandler.sendMessage(m);
                    return;
                } else {
                    showToast(arr[4]);
                    return;
                }
            } else {
                String srdata2 = message.split("BODYDATA=")[1];
                String bodyData = srdata2.substring(0, srdata2.length() - 2);
                // The -1 limit keeps trailing empty fields, so a blank last field still has its
                // index.
                String[] _Data2 = bodyData.split("#\\|", -1);
                // A body of -2 sends what -2 with arr[1], which is 5000 here, as RMessage.
                if (bodyData.equals("-2")) {
                    m = new Message();
                    m.what = -2;
                    bd = new Bundle();
                    bd.putString("RMessage", arr[1]);
                    m.setData(bd);
                    uiHandler.sendMessage(m);
                    return;
                } else {
                    // At least six fields are needed; a blank index 3 counts as "0", so
                    // 7#|t#|n#|#|30#|e stores user 7, tel t, name n, the first gender string, age
                    // 30 and email e.
                    if (_Data2[3].equals("")) {
                        _Data2[3] = "0";
                    }
                    UserInfo user = new UserInfo();
                    user.setUserId(_Data2[0]);
                    user.setTel(_Data2[1]);
                    user.setName(_Data2[2]);
                    if (_Data2[3].equals("0")) {
                        user.setGender("男");
                    } else {
                        user.setGender("女");
                    }
                    user.setAge(_Data2[4]);
                    user.setEmail(_Data2[5]);
                    // The user is saved before what 1 is posted.
                    new UserInfoStore(CApplication.appContext).saveUserInfo(user);
                    m = new Message();
                    m.what = 1;
                    bd = new Bundle();
                    bd.putString("RMessage", "登陆成功");
                    m.setData(bd);
                    uiHandler.sendMessage(m);
                    return;
                }
            }
        }
    }
}

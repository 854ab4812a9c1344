/*
 * Detail screen for one notification. onCreate fills the labels from intent extras and keeps the
 * phone, cabinet, box and lsh values. While the box is not yet opened, the open button sends an
 * OpenBox request with those four values on a background SocketClient thread behind the loading
 * screen. Replies come through ResponseParser.uiHandler, set to a NotifyDetailsHandler for this
 * screen, and back, by button or key, finishes with a slide-right animation.
 */
package com.brivoto.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivoto.config.AppConfig;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;
import com.ui.brivoto.R;

/**
 * 短信消息详情
 */
public class ActivityNotifyDetails extends Activity implements View.OnClickListener
{
    private String lsh;
    private Button backButton;
    Button openBoxButton;
    String userTel;
    String cabNo;
    String boxNo;

    private TextView userTelText;
    private TextView cabNoText;
    private TextView cabAddressText;
    private TextView boxNoText;
    TextView isOpenedText;
    
    private void closeWithAnimation()
    {
        // overridePendingTransition is called right after finish, so the slide applies to this
        // exit.
        this.finish();
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
    
    @Override
    public void onClick(final View view)
    {
        if (view.getId() == R.id.btn_back_Notify)
        {
            closeWithAnimation();
        }
        else if (view.getId() == R.id.btn_OpenBox)
        {
            this.startActivity(new Intent(this, ActivityLoading.class));

            // 打开箱门
            final String body = this.userTel + "#|" + this.cabNo + "#|" + this.boxNo + "#|" + this.lsh;
            String request = new ResponseParser().buildRequest("5000", "14",
                    AppConfig.getVendorId(),
                "OpenBox", body);
            new Thread(new SocketClient(request)).start();
        }
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_d);
        backButton = (Button) findViewById(R.id.btn_back_Notify);
        openBoxButton = (Button) findViewById(R.id.btn_OpenBox);
        
        backButton.setOnClickListener(this);
        openBoxButton.setOnClickListener(this);
        
        userTelText = (TextView) findViewById(R.id.tv_UserTel);
        cabNoText = (TextView) findViewById(R.id.tv_CabNo);
        cabAddressText = (TextView) findViewById(R.id.tv_CabAddress);
        boxNoText = (TextView) findViewById(R.id.tv_BoxNo);
        isOpenedText = (TextView) findViewById(R.id.tv_IsOpened);
        final Intent it = getIntent();

        this.userTel = it.getStringExtra("UserTel");
        this.userTelText.setText(this.userTel);
        this.cabNo = it.getStringExtra("CabNo");
        this.cabNoText.setText(this.cabNo);
        this.cabAddressText.setText(it.getStringExtra("CabAddress"));
        this.boxNo = it.getStringExtra("BoxNo");
        this.boxNoText.setText(this.boxNo);
        this.lsh = it.getStringExtra("LSH");
        final String isOpened = it.getStringExtra("IsOpened");
        // IsOpened "0" shows the button and "1" hides it; any other value keeps the layout's
        // default text and visibility.
        if (isOpened.equals("0"))
        {
            this.isOpenedText.setText("未打开");
            this.openBoxButton.setVisibility(View.VISIBLE);
        }
        else if (isOpened.equals("1"))
        {
            this.isOpenedText.setText("已打开");
            this.openBoxButton.setVisibility(View.INVISIBLE);
        }

        // Claims the shared static handler slot so replies reach this screen.
        ResponseParser.uiHandler = new NotifyDetailsHandler(this);
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Only the first back event is consumed; repeats from a held key fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            closeWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

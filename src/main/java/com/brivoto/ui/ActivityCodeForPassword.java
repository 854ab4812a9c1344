/*
 * Forgot-password screen that asks the server to send a verification code to an entered phone
 * number. onClick checks the number, shows the loading screen and sends a PCode request on a
 * background SocketClient thread. It then disables the send button and starts CodeCountdownTask
 * with countdown reset to 60. Replies arrive through ResponseParser.uiHandler, which onCreate
 * points at a SendCodeHandler for this screen.
 */
package com.brivoto.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivoto.config.AppConfig;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;
import com.brivoto.utils.CommonUtils;
import com.ui.brivoto.R;

/**
 * 忘记密码
 */
public class ActivityCodeForPassword extends Activity implements View.OnClickListener
{
    EditText phoneEdit;
    private Button backButton;
    Button sendCodeButton;

    /**
     * Restarted at 60 on every send. Like the phone edit, the send button and the handler, it is
     * package-visible, so the helper classes given this activity can reach it.
     */
    int countdown = 60;
    Handler handler = new CodeForPasswordHandler(this);
    
    @Override
    public void onClick(final View view)
    {
        switch (view.getId())
        {
            // 返回
            case R.id.btn_CFPwdBack:
                CommonUtils.finishActivity(this, true, true);
                break;
            // 确定
            case R.id.btn_CFPwdCode:
                final String phone = phoneEdit.getText().toString();
                if (!CommonUtils.isValidPhone(phone))
                {
                    CommonUtils.showToast("请输入正确手机号码!");
                    // An invalid number returns before any loading screen, request or countdown.
                    return;
                }

                CommonUtils.startActivityTo(this, ActivityLoading.class,
                    false, false);
                // 请求验证码
                final String request = new ResponseParser()
                    .buildRequest("5000", "25", AppConfig.getVendorId(), "PCode", phone);
                new Thread(new SocketClient(request)).start();

                countdown = 60;
                this.sendCodeButton.setEnabled(false);
                new Thread(new CodeCountdownTask(this)).start();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codeforpwd);
        phoneEdit = (EditText) findViewById(R.id.et_CP_Tel);
        backButton = (Button) findViewById(R.id.btn_CFPwdBack);
        sendCodeButton = (Button) findViewById(R.id.btn_CFPwdCode);
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // Clearing the stored code and account first keeps values from an earlier flow from being
        // reused here.
        AppConfig.setVerifyCode("");
        AppConfig.setAccount("");
        ResponseParser.uiHandler = new SendCodeHandler(this);
    }
}

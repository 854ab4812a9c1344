/*
 * Registration screen in two steps. The send-code button asks the server for an RCode verification
 * code for the entered phone and disables itself while RegisterCountdownTask runs from 60. The
 * register button checks the form and sends a UserRegister request on a background SocketClient
 * thread behind the loading screen. The entered code is checked locally against AppConfig's verify
 * code, which onCreate clears so an earlier code is not reused. Replies come through
 * ResponseParser.uiHandler, which onCreate points at a RegisterHandler.
 */
package com.brivoto.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivoto.config.AppConfig;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;
import com.brivoto.utils.CommonUtils;
import com.ui.brivoto.R;

/**
 * 注册
 */
public class ActivityRegister extends Activity implements View.OnClickListener
{
    private Button backButton;
    private Button registerButton;
    private EditText telEdit;
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private EditText codeEdit;
    Button sendCodeButton;
    
    private String phone = "";
    private Boolean canSend = true;
    /**
     * Reset to 60 on each send; it is package-visible, along with the send button and handler, for
     * the helper classes given this activity.
     */
    int countdown = 60;
    Handler handler = new RegisterCountdownHandler(this);

    private void goBack()
    {
        CommonUtils.finishActivity(this, true, true);
    }

    @Override
    public void onClick(final View view)
    {
        switch (view.getId())
        {
            // 返回
            case R.id.btn_BackLogin:
                goBack();
                break;
            // 发送验证码
            case R.id.btn_SendRCode:
                final String phone = telEdit.getText().toString();
                if (!CommonUtils.isValidPhone(phone))
                {
                    CommonUtils.showToast("请输入正确手机号码!");
                }
                else
                {
                    // Unlike the register step, this request is sent without showing the loading
                    // screen.
                    final String request = new ResponseParser()
                        .buildRequest("5000", "25", AppConfig.getVendorId(), "RCode", phone);
                    new Thread(new SocketClient(request)).start();

                    countdown = 60;
                    sendCodeButton.setEnabled(false);
                    new Thread(new RegisterCountdownTask(this)).start();
                }
                break;
            // 完成
            case R.id.btn_Register:
                final String userTel = telEdit.getText().toString();
                final String userPwd = pwdEdit.getText().toString();
                final String userPwdP = pwdConfirmEdit.getText().toString();
                final String verifyCode = codeEdit.getText().toString();
                // Checks run in order: all four fields filled, a valid phone, both passwords at
                // least 6 characters, the passwords equal, then the code matching. The first
                // failure shows its toast and nothing is sent. Example: passwords 12345 and 12345
                // fail on length.
                if (CommonUtils.isAnyEmpty(userTel, userPwd, userPwdP, verifyCode))
                {
                    CommonUtils.showToast("请将信息填写完整!");
                }
                else
                {
                    if (!CommonUtils.isValidPhone(userTel))
                    {
                        CommonUtils.showToast("请输入正确手机号码!");
                    }
                    else if ((userPwd.length() >= 6) && (userPwdP.length() >= 6))
                    {
                        if (userPwd.equals(userPwdP))
                        {
                            if (verifyCode.equals(AppConfig.getVerifyCode()))
                            {
                                CommonUtils.startActivityTo(this,
                                    ActivityLoading.class, false, false);
                                final ResponseParser parser = new ResponseParser();
                                // The body fields, joined with #|, are the phone, the password,
                                // the fixed value 02 and the stored code.
                                final String body = userTel + "#|" + userPwd + "#|" + "02" + "#|" + AppConfig.getVerifyCode();
                                final String request = parser
                                    .buildRequest("5000", "12", AppConfig.getVendorId(), "UserRegister", body);
                                new Thread(new SocketClient(request, userTel)).start();
                            }
                            else
                            {
                                CommonUtils.showToast("验证码输入错误!");
                            }
                        }
                        else
                        {
                            CommonUtils.showToast("两次输入密码不一致!");
                        }
                    }
                    else
                    {
                        CommonUtils.showToast("密码长度应在6位以上!");
                    }
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        backButton = (Button) findViewById(R.id.btn_BackLogin);
        registerButton = (Button) findViewById(R.id.btn_Register);
        sendCodeButton = (Button) findViewById(R.id.btn_SendRCode);
        telEdit = (EditText) findViewById(R.id.et_R_UserTel);
        pwdEdit = (EditText) findViewById(R.id.et_R_UserPwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.et_R_UserPwdP);
        codeEdit = (EditText) findViewById(R.id.et_R_RCode);
        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // Cleared so a code or account from an earlier flow cannot carry over into this one.
        AppConfig.setVerifyCode("");
        AppConfig.setAccount("");
        ResponseParser.uiHandler = new RegisterHandler(this);
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Back with no repeat goes through goBack, like the back button; repeats use the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Login screen that checks the account is a valid phone and the password is filled in. It then
 * sends a UserLogin request with the DesEncryptor-encrypted password on a background SocketClient
 * thread behind the loading screen. The register and forgot-password buttons open those screens.
 * The reply comes through the static ResponseParser.uiHandler, which bindCallback points at a
 * LoginHandler.
 */
package com.brivoto.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivoto.config.AppConfig;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;
import com.brivoto.utils.CommonUtils;
import com.brivoto.utils.DesEncryptor;
import com.ui.brivoto.R;

/**
 * 登录页面
 */
public class ActivityLogin extends Activity implements View.OnClickListener
{
    private EditText userEdit;
    private EditText passwordEdit;
    private Button forgetButton;
    private Button loginButton;
    private Button registerButton;
    
    /**
     * Other screens overwrite the shared static uiHandler, so this runs in both onCreate and
     * onResume to take it back whenever login is visible again.
     */
    private void bindCallback()
    {
        ResponseParser.uiHandler = new LoginHandler(this);
    }
    
    @Override
    public void onClick(final View view)
    {
        switch (view.getId())
        {
            // 登录
            case R.id.login_login_btn:
                final String account = userEdit.getText().toString();
                final String password = passwordEdit.getText().toString();
                // Empty fields are reported before the phone format, so a blank account gets the
                // fill-everything-in message.
                if (CommonUtils.isAnyEmpty(account, password))
                {
                    CommonUtils.showToast("请将信息填写完整");
                }
                else
                {
                    if (CommonUtils.isValidPhone(account))
                    {
                        this.startActivity(new Intent(this, ActivityLoading.class));
                        final ResponseParser parser = new ResponseParser();
                        final String desPassword = DesEncryptor.encrypt(password);
                        // The body is account#|encryptedPassword#| with a trailing separator; the
                        // plain password never enters the request.
                        final String body = account + "#|" + desPassword + "#|";
                        final String request = parser
                            .buildRequest("5000", "11", AppConfig.getVendorId(), "UserLogin", body);

                        new Thread(new SocketClient(request, account)).start();
                    }
                    else
                    {
                        CommonUtils.showToast("请输入正确手机号码");
                    }
                }
                break;
            // 注册
            case R.id.login_register_btn:
                CommonUtils.startActivityTo(this, ActivityRegister.class, false, true);
                break;
            // 找回密码
            case R.id.forget_passwd_btn:
                CommonUtils.startActivityTo(this,
                    ActivityCodeForPassword.class, false, true);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        
        userEdit = (EditText) findViewById(R.id.login_user_edit);
        passwordEdit = (EditText) findViewById(R.id.login_passwd_edit);
        forgetButton = (Button) findViewById(R.id.forget_passwd_btn);
        loginButton = (Button) findViewById(R.id.login_login_btn);
        registerButton = (Button) findViewById(R.id.login_register_btn);
        
        forgetButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        this.bindCallback();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-registers after coming back from registration or forgot-password, whose onCreate
        // replaced the handler.
        this.bindCallback();
        Log.i("Demo", "Resume");
    }
}

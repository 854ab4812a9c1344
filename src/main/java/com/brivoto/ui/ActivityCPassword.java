/*
 * Screen for changing a password, in one of two modes that onCreate picks from the stored user.
 * With no stored phone, the first field takes a verification code; otherwise it takes the old
 * password. On confirm, onClick checks the inputs, builds a PasswordC request and sends it on a
 * background SocketClient thread while the loading screen shows. The reply comes through the
 * static ResponseParser.uiHandler, which onCreate points at a ChangePasswordHandler for this
 * screen.
 */
package com.brivoto.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoto.config.AppConfig;
import com.brivoto.model.UserInfo;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.CommonUtils;
import com.brivoto.utils.DesEncryptor;
import com.brivoto.utils.UserInfoStore;
import com.ui.brivoto.R;

/**
 * 修改密码
 */
public class ActivityCPassword extends Activity implements View.OnClickListener
{
    private Button backButton;
    private Button confirmButton;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView labelText;
    
    /**
     * True when no phone is stored, meaning the first field holds a verification code rather than
     * the old password.
     */
    private boolean needsVerifyCode;
    
    final void goBack()
    {
        CommonUtils.finishActivity(this, true, true);
    }
    
    @Override
    public void onClick(final View view)
    {
        String oldPassword;
        
        switch (view.getId())
        {
            // 返回
            case R.id.btn_PwdCBack:
                goBack();
                break;
            // 确定
            case R.id.btn_PwdCSure:
                oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                final String confirmPassword = confirmPasswordEdit.getText().toString();
                // Checks run in order: the first field, then both new fields, then whether they
                // match; each failure only shows a toast.
                if (CommonUtils.isAnyEmpty(oldPassword))
                {
                    if (needsVerifyCode)
                    {
                        CommonUtils.showToast("请输入验证码!");
                    }
                    else
                    {
                        CommonUtils.showToast("请输入旧密码!");
                    }
                }
                else
                {
                    if (CommonUtils.isAnyEmpty(newPassword, confirmPassword))
                    {
                        CommonUtils.showToast("请输入新密码!");
                    }
                    else
                    {
                        if (newPassword.equals(confirmPassword))
                        {
                            String body;
                            final UserInfo userInfo = new UserInfoStore(CApplication.appContext).loadUserInfo();
                            final String userTel;
                            // With no stored phone, the account held in AppConfig is used instead.
                            if (!userInfo.getTel().equals(""))
                            {
                                userTel = userInfo.getTel();
                            }
                            else
                            {
                                userTel = AppConfig.getAccount();
                            }
                            if (needsVerifyCode)
                            {
                                // The code is compared locally with the one held in AppConfig; a
                                // mismatch returns before any loading screen or request.
                                if (oldPassword.equals(AppConfig.getVerifyCode()))
                                {
                                    newPassword = DesEncryptor.encrypt(newPassword);
                                    // Fields are joined with #|. The new password is encrypted
                                    // with DesEncryptor and the code goes as entered; the trailing
                                    // 1 or 0 tells the two modes apart.
                                    body = userTel + "#|" + newPassword + "#|" + oldPassword + "#|1";
                                }
                                else
                                {
                                    CommonUtils.showToast("验证码错误!");
                                    return;
                                }
                            }
                            else
                            {
                                oldPassword = DesEncryptor.encrypt(oldPassword);
                                newPassword = DesEncryptor.encrypt(newPassword);
                                // Example body in password mode:
                                // phone#|encryptedNew#|encryptedOld#|0.
                                body = userTel + "#|" + newPassword + "#|" + oldPassword + "#|0";
                            }
                            CommonUtils.startActivityTo(this,
                                    ActivityLoading.class, false, false);
                            final String request = new ResponseParser()
                                    .buildRequest("5000", "26", AppConfig.getVendorId(), "PasswordC", body);
                            new Thread(new SocketClient(request, userTel)).start();
                        }
                        else
                        {
                            CommonUtils.showToast("两次新密码输入不一致!");
                        }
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
        setContentView(R.layout.activity_pwd_c);
        backButton = (Button) findViewById(R.id.btn_PwdCBack);
        confirmButton = (Button) findViewById(R.id.btn_PwdCSure);
        oldPasswordEdit = (EditText) findViewById(R.id.et_C_PwdOld);
        newPasswordEdit = (EditText) findViewById(R.id.et_C_Pwd);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_C_PwdP);
        labelText = (TextView) findViewById(R.id.tv_pwdFromText);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // uiHandler is a single static slot, so the screen that set it last gets the replies; this
        // screen claims it here.
        ResponseParser.uiHandler = new ChangePasswordHandler(this);
        
        final UserInfo userInfo = new UserInfoStore(CApplication.appContext).loadUserInfo();
        final String tel = userInfo.getTel();
        
        if (tel.equals(""))
        {
            needsVerifyCode = true;
        }
        else
        {
            needsVerifyCode = false;
        }
        
        // Code mode also switches the first field to a numeric keyboard.
        if (needsVerifyCode)
        {
            labelText.setText("验  证  码:");
            oldPasswordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else
        {
            labelText.setText("原先密码:");
            oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}

/*
 * Account tab: its four views send clicks to onClick, which opens the user-info or password
 * screens, starts ClearRecordTask on a new thread, or asks to confirm logout. The clear path ends
 * with ClearRecordTask posting message 3 to handler, which runs on the main thread. The logout
 * path runs through LogoutConfirmListener, a socket request and LogoutHandler. Views are looked up
 * on the host activity in onActivityCreated, so the layout inflated in onCreateView must be
 * attached by then.
 */
package com.brivoto.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivoto.net.ResponseParser;
import com.brivoto.utils.CommonUtils;
import com.ui.brivoto.R;

public final class MineFragment
  extends Fragment
  implements View.OnClickListener
{
  private TextView clearRecordView;
  private Button exitButton;
  /**
   * Created with the fragment so ClearRecordTask can post to it from its worker thread; its
   * handleMessage runs on the thread that created it.
   */
  Handler handler = new ClearRecordHandler(this);
  private Thread clearThread;
  private TextView pwdChangeView;
  private RelativeLayout userInfoLayout;
 
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    this.clearRecordView = ((TextView)getActivity().findViewById(R.id.tv_ClearRecord));
    this.clearRecordView.setOnClickListener(this);
    this.pwdChangeView = ((TextView)getActivity().findViewById(R.id.tv_PwdC));
    this.pwdChangeView.setOnClickListener(this);
    this.userInfoLayout = ((RelativeLayout)getActivity().findViewById(R.id.rl_UserInfo));
    this.userInfoLayout.setOnClickListener(this);
    this.exitButton = ((Button)getActivity().findViewById(R.id.btn_exit));
    this.exitButton.setOnClickListener(this);
    // Replaces a static hook that ResponseParser posts results to; the screens opened from here
    // replace it again, so LogoutConfirmListener binds it once more just before its request.
    ResponseParser.uiHandler = new LogoutHandler(this);
  }
  
  
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.rl_UserInfo: 
      Intent localIntent = new Intent(MainActivity.instance, ActivityUserInfo.class);
      startActivity(localIntent);
      getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
      break;
    case R.id.tv_PwdC: 
      CommonUtils.startActivityTo(MainActivity.instance, ActivityCPassword.class, false, true);
      break;
    case R.id.tv_ClearRecord: 
      // Each tap starts a new thread; clearThread keeps only the most recent one.
      this.clearThread = new Thread(new ClearRecordTask(this));
      this.clearThread.start();
      break;
    case R.id.btn_exit: 
      // The positive button sends the logout request; the negative button does nothing.
      new AlertDialog.Builder(MainActivity.instance).setTitle("确认用户注销吗？").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new LogoutConfirmListener(this)).setNegativeButton("取消", new CancelLogoutListener(this)).show();
    }
  }
  
 
  
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
  
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Inflated with a null parent, so the root layout params in the me layout are not applied.
    View localView = paramLayoutInflater.inflate(R.layout.me, null);
    
    return localView;
  }
}

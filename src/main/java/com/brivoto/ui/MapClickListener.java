/*
 * Opens the BaiduMapShow map screen when NotifyFragment's map button is pressed, sliding it in
 * from the right.
 */
package com.brivoto.ui;

import android.content.Intent;
import android.view.View;

import com.brivoto.baidumap.BaiduMapShow;
import com.brivoto.utils.CApplication;
import com.ui.brivoto.R;

final class MapClickListener
  implements View.OnClickListener
{
	final NotifyFragment owner;
MapClickListener(NotifyFragment paramNotifyFragment) {
	owner = paramNotifyFragment;
}
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(CApplication.appContext, BaiduMapShow.class);
    owner.startActivity(localIntent);
    // Called after startActivity so the transition applies to the activity just launched.
    owner.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }
}

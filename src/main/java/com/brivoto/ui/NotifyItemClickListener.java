package com.brivoto.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivoto.model.MailItem;
import com.brivoto.utils.CApplication;
import com.ui.brivoto.R;

/**
 * Opens the details for the tapped row. It reads goodsList by position, which matches the adapter
 * only while both come from the same load.
 */
final class NotifyItemClickListener
  implements AdapterView.OnItemClickListener
{
	final NotifyFragment owner;
NotifyItemClickListener(NotifyFragment paramNotifyFragment) {
	owner = paramNotifyFragment;
}
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    MailItem localMailItem = (MailItem)owner.goodsList.get(paramInt);
    Intent localIntent = new Intent(CApplication.appContext, ActivityNotifyDetails.class);
    // The extra keys are column names: sendTime holds UserTel, title CabNo, content CabAddress,
    // detailUrl BoxNo, readFlag IsOpened, and id LSH. _id and UserPwd are not passed.
    localIntent.putExtra("UserTel", localMailItem.getSendTime());
    localIntent.putExtra("CabNo", localMailItem.getTitle());
    
    localIntent.putExtra("CabAddress", localMailItem.getContent());
    localIntent.putExtra("BoxNo", localMailItem.getDetailUrl());
    localIntent.putExtra("IsOpened", localMailItem.getReadFlag());
    localIntent.putExtra("LSH", localMailItem.getId());
    owner.startActivity(localIntent);
    owner.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }
}

/*
 * Opens ActivityNotifyDetails for a tapped notification row, passing that row's fields as string
 * extras and sliding the new screen in from the right.
 */
package com.brivoto.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivoto.model.MailItem;
import com.brivoto.utils.CApplication;
import com.ui.brivoto.R;

final class NotifyItemClickListener
  implements AdapterView.OnItemClickListener
{
	final NotifyFragment owner;
NotifyItemClickListener(NotifyFragment owner) {
	this.owner = owner;
}
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Reads owner.goodsList, not the adapter, so it relies on the adapter having been built from
    // this same list; position 0 is the first row.
    MailItem item = (MailItem)owner.goodsList.get(position);
    Intent intent = new Intent(CApplication.appContext, ActivityNotifyDetails.class);
    // The extra keys are column names. _id and UserPwd are not passed.
    intent.putExtra("UserTel", item.getUserTel());
    intent.putExtra("CabNo", item.getCabNo());
    
    intent.putExtra("CabAddress", item.getCabAddress());
    intent.putExtra("BoxNo", item.getBoxNo());
    intent.putExtra("IsOpened", item.getIsOpened());
    intent.putExtra("LSH", item.getLsh());
    owner.startActivity(intent);
    owner.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }
}

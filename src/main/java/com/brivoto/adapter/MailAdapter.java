/*
 * Adapts a list of MailItem objects to an Android list view: getView builds one row per position
 * with a fixed title, the item's cabAddress and a mail icon, and shows an opened-mail flag when
 * isOpened is "1".
 */
package com.brivoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoto.model.MailItem;
import com.ui.brivoto.R;

import java.util.List;

public final class MailAdapter extends BaseAdapter {
    private Context context;
	/**
	 * The constructor stores the caller's list itself, and getView casts each entry to MailItem,
	 * so an element of any other type throws ClassCastException.
	 */
	private List items;

	public MailAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int item) {
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		MailItem item = (MailItem) this.items.get(position);
        // A new row is inflated on every call and the recycled view is not used, so no flag set
        // for an earlier item carries over; any isOpened other than "1", null included, keeps the
        // layout's own flag image.
        view = View.inflate(this.context, R.layout.item01_list, null);
        TextView title = (TextView) view.findViewById(R.id.ItemTitle);
        TextView text = (TextView) view.findViewById(R.id.ItemText);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageView isOpenFlag = (ImageView) view.findViewById(R.id.isOpenFlag);
        title.setText("新物品通知");
        text.setText(item.getCabAddress());
        image.setImageResource(R.drawable.mail);
        if ("1".equals(item.getIsOpened())) {
            isOpenFlag.setImageResource(R.drawable.openmail);
        }
        return view;
	}
}

/*
 * Builds the long-press menu for NotifyFragment's list with a single item of id 0, which
 * NotifyFragment.onContextItemSelected handles as the row delete.
 */
package com.brivoto.ui;

import android.view.ContextMenu;
import android.view.View;

final class ContextMenuListener
  implements View.OnCreateContextMenuListener
{
	final NotifyFragment owner;

ContextMenuListener(NotifyFragment paramNotifyFragment) {
	owner = paramNotifyFragment;
}

  public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    paramContextMenu.add(0, 0, 0, "删除");
  }
}

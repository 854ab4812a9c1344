/*
 * Cancel-button listener for MineFragment's logout dialog; its onClick does nothing, so the dialog
 * just closes.
 */
package com.brivoto.ui;

import android.content.DialogInterface;

final class CancelLogoutListener
  implements DialogInterface.OnClickListener
{
	final MineFragment owner;
CancelLogoutListener(MineFragment paramMineFragment) {
	owner = paramMineFragment;
}
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}

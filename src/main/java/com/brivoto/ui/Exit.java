/*
 * Confirm-exit dialog activity: the sure button finishes both this dialog and
 * MainActivity.instance, while the cancel button finishes only the dialog.
 */
package com.brivoto.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ui.brivoto.R;

public class Exit extends Activity implements View.OnClickListener  
{

	private Button btnSure;
	private Button btnCancel;
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.btn_exitSure:
			this.finish();
			// MainActivity sets this static field in its onCreate, and it must be non-null here
			// for the main screen behind the dialog to close.
			MainActivity.instance.finish();
			break;
		case R.id.btn_exitCancel:
			this.finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog);
		
		btnSure=(Button) this.findViewById(R.id.btn_exitSure);
		btnCancel=(Button) this.findViewById(R.id.btn_exitCancel);
		
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}
}

/*
 * Fragment holding the box code input and the open button, inflated from R.layout.chat. onCreate
 * reads the stored user only for logging. onActivityCreated looks up the views through the host
 * activity and attaches an OpenBoxClickListener, which reads boxCodeEditText at click time.
 */
package com.brivoto.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.brivoto.model.UserInfo;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;
import com.ui.brivoto.R;

public final class OpenBoxFragment extends Fragment {

	EditText boxCodeEditText;
	private Button openButton;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Looked up through the host activity, whose view tree holds the fragment's inflated view
		// by this point; boxCodeEditText stays package-visible for the listener.
		boxCodeEditText = (EditText) getActivity().findViewById(R.id.et_BoxCode);
		openButton = (Button) getActivity().findViewById(R.id.btn_Open);
		openButton.setOnClickListener(new OpenBoxClickListener(this));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserInfoStore uis = new UserInfoStore(CApplication.appContext);
		
		UserInfo userInfo = uis.loadUserInfo();
		
		// Only logs the stored user id and name.
		Log.i("Demo", "UserID:"+userInfo.getUserId()+";UserName:"+userInfo.getName());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing null as the root means the layout is neither attached nor given the container's
		// layout params here; the fragment manager adds the returned view to the container.
		return inflater.inflate(R.layout.chat, null);
	}
}

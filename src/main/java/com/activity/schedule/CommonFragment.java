package com.activity.schedule;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.http.ViewCommonResponse;

/**
 * Base of the host's list fragments: task results for the fragment arrive here first; a failed
 * request is reported to the user.
 */
public class CommonFragment extends Fragment {

	public void refresh(ViewCommonResponse response) {
		if ((response == null || response.getHttpCode() != 200) && getActivity() != null)
			Toast.makeText(getActivity(), "数据加载失败，请检查网络", Toast.LENGTH_SHORT).show();
	}
}

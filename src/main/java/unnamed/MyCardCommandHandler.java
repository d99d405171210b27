/*
 * Handler bound to a MyCardFragment that treats each message's "id" as a command id and checks it
 * against the fragment's pending list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.branoro.msmartsdk.middleware.plugin.MyCardFragment;

/**
 * 消息中的命令仍在等待列表中时，回调页面并将该命令移除
 */
public final class MyCardCommandHandler extends Handler {
	final MyCardFragment fragment;

	public MyCardCommandHandler(MyCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (MyCardFragment.commandIdsOf(fragment) != null) {
			int cmdType = msg.getData().getInt("id");
			// Pending ids are kept as strings, so the int is converted first; id 12 matches the
			// entry "12". Because the id is removed after callData, a second message with the same
			// id does nothing.
			if (MyCardFragment.commandIdsOf(fragment).contains(String.valueOf(cmdType))) {
				fragment.callData(6, "", cmdType);
				fragment.removeCommandIds(String.valueOf(cmdType));
			}
		}
	}
}

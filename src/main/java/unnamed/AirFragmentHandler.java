/*
 * Android Handler holding an AirFragment; each message is expected to carry an "id" int and a
 * "data" string in its bundle.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.branoro.msmartsdk.middleware.plugin.AirFragment;

public final class AirFragmentHandler extends Handler {
	final AirFragment fragment;

	public AirFragmentHandler(AirFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// 读取消息中的数据，但不做进一步处理
		msg.getData().getInt("id");
		msg.getData().getString("data");
	}

}

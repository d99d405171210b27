/*
 * Handler bound to a MyCardFragmentService that treats each message's "id" as a command id and
 * checks it against the service's pending list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.branoro.msmartsdk.middleware.plugin.MyCardFragmentService;

/**
 * 消息中的命令仍在等待列表中时，回调页面并将该命令移除
 */
public final class MyCardServiceHandler extends Handler {
	final MyCardFragmentService service;

	public MyCardServiceHandler(MyCardFragmentService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null list means no commands are tracked, and the message is dropped. A bundle without
		// "id" yields 0, which is then looked up as "0".
		if (MyCardFragmentService.getCommandIds(service) != null) {
			int cmdType = msg.getData().getInt("id");
			if (MyCardFragmentService.getCommandIds(service).contains(String.valueOf(cmdType))) {
				service.callData(6, "", cmdType);
				service.removeCommandIds(String.valueOf(cmdType));
			}
		}
	}
}

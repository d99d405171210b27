package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * TCP client that sends one appliance message to a host and reports the reply.
 */
public interface ITcpManager extends IRelease, IReset {

	/**
	 * Sends a message to host:port and waits up to timeout for the reply.
	 */
	void send(String host, int port, int timeout, DataMessageAppliances data, RequestCallback<Bundle> callback);
}

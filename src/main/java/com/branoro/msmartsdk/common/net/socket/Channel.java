/*
 * Base for a host/port endpoint: init records the target, subclasses supply send, receive and
 * isOk, and incoming data is handed to the receiver set through setReceiver.
 */
package com.branoro.msmartsdk.common.net.socket;

public abstract class Channel  implements IResult{
	
	protected IReceiver mReceiver;

	protected String mHost;
	protected int mPort;

	public int init(String host, int port) {
		mHost = host;
		mPort = port;
		return 0;
	}
	public int reinit() {
		// Relies on mHost and mPort surviving uninit, so the same target is opened again.
		uninit();
		return init(mHost,mPort);
	}
	public int uninit() {
		return 0;

	}
	public abstract  int send(byte[] data);
	public abstract  boolean isOk();
	
	protected abstract int receive(int timeout);

	public int setReceiver(IReceiver receiver) {
		mReceiver = receiver;
		return 0;
	}
	public boolean match(String host, int port)
	{
		// Null-safe host comparison; the channel matches only when both host and port are equal.
		if((this.mHost != null ? !this.mHost.equals(host) : this.mHost != host) || this.mPort != port)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Channel<");
		sb.append("mHost:")
		.append(mHost)
		.append(",mPort:")
		.append(mPort);
		sb.append(super.toString())
		.append(">");
		return sb.toString();
		
	}
	
	
}

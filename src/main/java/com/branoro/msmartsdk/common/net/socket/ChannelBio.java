/*
 * Adds a background runner to a channel: the runner is built around this channel, started by init
 * once the target is stored, and stopped by uninit.
 */
package com.branoro.msmartsdk.common.net.socket;

public abstract class ChannelBio extends Channel {
	
	private ChannelBioRunner channelRunner;

	public ChannelBio() {
		channelRunner = new ChannelBioRunner(this);
	}

	@Override
	public int init(String host, int port) {
		super.init(host, port);
		// The runner starts before a subclass opens its socket, so early receive calls can fail.
		channelRunner.start();
		return 0;
	}

	@Override
	public int reinit() {
		return super.reinit();
	}

	@Override
	public int uninit() {
		super.uninit();
		channelRunner.over();
		return 0;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("ChannelBio<");
		sb.append("mChannelRunner:").append(channelRunner);
		sb.append(super.toString())
		.append(">");
		return sb.toString();
	}

}

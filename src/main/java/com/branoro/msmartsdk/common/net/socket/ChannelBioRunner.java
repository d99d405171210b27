/*
 * Each process step makes the channel do one blocking receive with a 10000 ms wait and passes back
 * its result code, or 0 when no channel is set.
 */
package com.branoro.msmartsdk.common.net.socket;

public class ChannelBioRunner extends Runner {

	private ChannelBio channel;
	
	public ChannelBioRunner(ChannelBio channel) {
		this.channel = channel;
	}

	@Override
	protected int process() {
		int ret = 0;
		if(channel!=null)
		{
			ret = channel.receive(10000);
		}
		return ret;
		
	}

}

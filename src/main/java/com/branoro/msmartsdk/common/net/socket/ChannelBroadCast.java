/*
 * UDP channel whose socket type is picked at build time: with SST_ENABLE it uses
 * SstDatagramSocket, otherwise a plain DatagramSocket, and each public method branches on that
 * flag. init opens the socket, bound to the constructor's port if one was given; send addresses
 * each datagram to the stored host and port; receive waits for one datagram and forwards it only
 * if it passes the message checks. Methods return 0 on success and 1 on failure, and uninit closes
 * and clears the socket so a later init opens a new one.
 */
package com.branoro.msmartsdk.common.net.socket;

import android.util.Log;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstDatagramSocket;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.MessageManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class ChannelBroadCast extends ChannelBio{

	private final String tag =  "ChannelBroadCast" ;
	private DatagramSocket socket;//don't forget to close it  
	/**
	 * Null means no local port was given, so the socket is created without a fixed port.
	 */
	private Integer port = null;
	private SstDatagramSocket sstSocket = null;
	/**
	 * Last datagram taken by either receive path.
	 */
	private DatagramPacket receivePacket;
	
	
	public ChannelBroadCast() {
		super();
	}
	public ChannelBroadCast(int port)
	{
		super();
		this.port = new Integer(port);
	}

	private int initSstSocket() {
		int ret = 0;
		try {
			// The socket is created only once; repeated init calls keep the existing one until
			// closeSstSocket clears it.
			if(null==sstSocket) {
				if(null!=port)
					sstSocket = new SstDatagramSocket(port.intValue());
				else
					sstSocket = new SstDatagramSocket();
				sstSocket.setReuseAddress(true);
			}
		} catch (Exception e) {
			LogUtils.e(tag, e.getMessage());
			ret = 1;
		}
		return ret;
	}
	
	private int receiveSst(int timeout) {
		int ret = 0;
		try {
			if (isOk()) {
				byte[] data = new byte[1024];
				DatagramPacket datagramPacket = new DatagramPacket(data, data.length);// packet to receive
				sstSocket.setSoTimeout(timeout);
				sstSocket.receive(datagramPacket);
				this.receivePacket = datagramPacket;
				byte[]realdata = Arrays.copyOfRange(datagramPacket.getData(), 0, datagramPacket.getLength());
				// Forwards only when the header check returns 0 and the declared length equals the
				// bytes received; failing either check, or having no receiver, gives 1.
				if (mReceiver != null && realdata != null && realdata.length>0
						&&MessageManager.GetMessageHeader(realdata)==0&&MessageManager.GetMessageLength(realdata)==realdata.length) {
					mReceiver.onReceive(realdata);
				}else
				{
					ret = 1;
				}
			}else
			{
				ret = 1;
			}
		}catch(SocketTimeoutException e1)
		{
			// A timeout is the normal result when nothing arrives and returns 1 without logging.
			return 1;
		}
		 catch (Exception e2) {
            e2.printStackTrace();
			ret = 1;
		}
		
		return ret;
	}
	
	private int sendSst(byte[] data) {
		int ret = 1;
		if (data == null) {
			return ret;
		}
		try {
			if (isOk()) {
				// The host name is resolved on every send rather than once at init.
				DatagramPacket pack = new DatagramPacket(data, data.length,InetAddress.getByName(mHost), mPort);
				sstSocket.send(pack);
				ret = 0;
			}
		} catch (Exception e) {
			Log.e(tag, "Send broadcast exception :"+e.getMessage());
			ret = 1;
		}
		return ret;
	}
	private int closeSstSocket() {
		int ret = 1;
		if (null != sstSocket) {
			try {
				if (sstSocket.isConnected())
					sstSocket.disconnect();
				sstSocket.close();
				// Clearing the field lets initSstSocket create a fresh socket on the next init.
				sstSocket = null;
				ret = 0;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return ret;
	}
	
	@Override
	public int init(String host, int port) {
		// This stores the target and starts the runner before the socket exists; until it is
		// opened, receive returns 1 because isOk is false.
		super.init(host, port);
		int ret = 0;
		if(BuildConfig.SST_ENABLE){
			ret = initSstSocket();
		}
		else {
			try {
				if(null==socket) {
					if(null!=this.port)
						socket = new DatagramSocket(this.port.intValue());
					else
						socket = new DatagramSocket();
					socket.setReuseAddress(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ret = 1;
			}
		}
		return ret;
	}
	/*
	 * 这个方法本身是不会去检测网络状况的， 我们只能用 该socket 去尝试发送信息，或者接收信息来判断了
	 */
	@Override
	public boolean isOk() {
		// True only if the socket of the active mode exists and is not closed.
		boolean ret=true;
		if(BuildConfig.SST_ENABLE) {
			if (null == sstSocket || sstSocket.isClosed()) {
				ret = false;
			}
		}else {
			if (null == socket || socket.isClosed()) {
				ret = false;
			}
		}
		
		return ret;
	}
	
	@Override
	public int receive(int timeout) {
		int ret = 0;
		DatagramPacket datagramPacket = null;
		
		if(BuildConfig.SST_ENABLE){
			ret = receiveSst(timeout);
		}else {
			try {
			if (isOk()) {
				
				byte[] data = new byte[1024];
				
				datagramPacket = new DatagramPacket(data, data.length);// packet to receive
				socket.setSoTimeout(timeout);
				socket.receive(datagramPacket);
				this.receivePacket = datagramPacket;
				// Copies just the received length out of the 1024-byte buffer, as the SST path
				// does with copyOfRange.
				byte[]realdata = new byte[datagramPacket.getLength()];
				System.arraycopy(data, 0, realdata, 0, realdata.length);
				if (mReceiver != null && realdata != null && realdata.length>0
						&&MessageManager.GetMessageHeader(realdata)==0&&MessageManager.GetMessageLength(realdata)==realdata.length) {
					mReceiver.onReceive(realdata);
				}else
				{
					ret = 1;
				}
			}else
			{
				ret = 1;
			}
			}catch(SocketTimeoutException e1)
			{
				return 1;
			}
			 catch (Exception e2) {
				LogUtils.e(tag, e2.getMessage());
				ret = 1;
			}
		}
		
		return ret;
	}

	

	@Override
	public int send( byte[] data) {
		int ret = 1;
		if (data == null) {
			return ret;
		}
		if(BuildConfig.SST_ENABLE){
			ret = sendSst(data);
		}else {
			try {
				if (isOk()) {
					DatagramPacket pack = new DatagramPacket(data, data.length,InetAddress.getByName(mHost), mPort);
					socket.send(pack);
					ret = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ret = 1;
			}
		}
		return ret;
	}

	@Override
	public int uninit() {
		super.uninit();
		// Stays 1 when there was no socket to close or closing threw.
		int ret = 1;
		if(BuildConfig.SST_ENABLE){
			ret = closeSstSocket();
		}else {
			try {
				if (null != socket) {
					if(socket.isConnected())
						socket.disconnect();
					socket.close();
					socket = null;
					ret = 0;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return ret;
	}
	
	
}

/*
 * Contract the observer manager relies on: it matches observers by getCallBack and pushes devices
 * or device lists through update.
 */
package com.branoro.msmartsdk.common.configure;

import com.branoro.msmartsdk.common.net.RequestCallback;

public interface IObserve {

    RequestCallback getCallBack();

    void update(BroadcastObserverManager manager, Object o);
}

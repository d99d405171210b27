/*
 * Keeps one observer per callback and fans send results out to them. Adding and removing lock on
 * this, and each notify works on a copy taken under that lock, so observer updates run without the
 * lock held and may add or remove observers without blocking.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the DataSendObservers of the transport and tells them of each send result; the twin of
 * SDKStatusSubject.
 */
public class DataSendSubject {
	List<DataSendObserver> observers = null;

    public DataSendSubject() {
    	observers = new ArrayList<DataSendObserver>();
    }

    public void addObserver(DataSendObserver observer) {
        if(null == observer) {
            throw  new NullPointerException("observer == null");
        }

        // 若同一个Callback已经加入过订阅列表,则不重复添加
        synchronized( this) {
        	for (DataSendObserver dataSendObserver : observers) {
    			// Callbacks match by reference or by equals, so two null callbacks also count as
    			// the same; the observer already in the list stays.
    			if (dataSendObserver.getCallBack() == observer.getCallBack()
    					|| (dataSendObserver.getCallBack() != null && dataSendObserver.getCallBack().equals(observer.getCallBack()))) {
    				return;
    			}
    		}
			observers.add(observer);
        }
    }

    /**
     * Takes the callback rather than the observer and removes at most the first match.
     */
    public void deleteObserver(MSmartTransportDataListener callback) {
        synchronized( this) {
        	for (DataSendObserver dataSendObserver : observers) {
				if (dataSendObserver.getCallBack() == callback
						|| (dataSendObserver.getCallBack() != null && dataSendObserver.getCallBack().equals(callback))) {
					// Removing inside the for-each is only valid because the loop breaks right
					// after; going on would throw ConcurrentModificationException.
					observers.remove(dataSendObserver);
					break;
				}
			}
        }
    }

    public void notifySuccessObservers(Map<String, Object> params) {
    	for (DataSendObserver observer : snapshot()) {
    		observer.updateSuccess(params);
    	}
    }

    public void notifyFailObservers(Map<String, Object> params) {
    	for (DataSendObserver observer : snapshot()) {
    		observer.updateFail(params);
    	}
    }

    // 复制一份,通知期间其他线程的增删不影响本次通知
    private DataSendObserver[] snapshot() {
        synchronized( this) {
        	return observers.toArray(new DataSendObserver[observers.size()]);
        }
    }
}

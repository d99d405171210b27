/*
 * Keeps a list of status observers and passes each status code and its parameter map to every one
 * of them. addObserver rejects null and skips an observer whose callback equals that of one
 * already listed. Observers can be removed by observer or by callback. notifyObservers copies the
 * list under the object's lock, then calls update on the copy outside the lock, so observers added
 * or removed during delivery only affect later notifications.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SDKStatusSubject {
	List<SDKStatusObserver> observers = null;
	
    public SDKStatusSubject() {
    	observers = new ArrayList<SDKStatusObserver>();
    }
    
    public void addObserver(SDKStatusObserver observer) {
        if(null == observer) {
            throw  new NullPointerException("observer == null");
        }
        
        // 若同一个Callback已经加入过订阅列表,则不重复添加
        boolean isAdd = false;
        synchronized( this) {
        	for (SDKStatusObserver sdkStatusObserver : observers) {
    			// Duplicates are judged by the callbacks' equals, not by the observer objects, so
    			// two wrappers around the same listener count as one.
    			if (sdkStatusObserver.getCallBack().equals(observer.getCallBack())) {
    				isAdd = true;
    				break;
    			}
    		}
			if (!isAdd) {
				observers.add(observer);
			}
        }
    }
    
    public int countObservers() {
        return observers.size();
    }
    
    public void deleteObserver(SDKStatusObserver observer) {
        synchronized( this) {
        	observers.remove(observer);
        }
    }
    
    public void deleteObserver(MSmartStatusNotifyListener callback) {
        synchronized( this) {
        	for (SDKStatusObserver sdkStatusObserver : observers) {
				if (sdkStatusObserver.getCallBack().equals(callback)) {
					// The nested call takes the same lock again, which Java's reentrant monitors
					// allow; the break stops the for-each right after the removal, so the iterator
					// never advances over the changed list.
					deleteObserver(sdkStatusObserver);
					break;
				}
			}
        }
    }
    
    public void deleteObservers() {
        synchronized( this) {
        	observers.clear();
        }
    }

    public void notifyObservers(int status, Map<String, Object> params) {
    	// 把observers转换成一个snapshot数组,
    	// 这意味着在其他线程中对deleteObserver等操作不会更新到snapshot.
    	SDKStatusObserver[] snapshot;
        int count;
        synchronized( this) {
        	count = observers.size();
            snapshot = new SDKStatusObserver[count];
        	observers.toArray(snapshot);
        }
        // update runs without the lock held, so a callback that adds or removes observers does not
        // block on this object.
        for (int i = 0; i < count; i++) {
        	snapshot[i].update(status, params);
        }
    }
}

/*
 * Keeps the registered discovery observers and the devices found in the current scan round, keyed
 * by serial number. updateSingleData parses each received broadcast, records a device the first
 * time its SN appears, passes its MAC, IP and SN to SstInitFactory and tells single-shot observers
 * about it at once. stopCollect ends a round by giving periodic observers a list of all gathered
 * devices and single-shot observers a null update, then empties the map, which startCollect also
 * empties. Both collections are concurrent, so observers can be added or removed while another
 * thread iterates.
 */
package com.branoro.msmartsdk.common.configure;

import com.branoro.msmartsdk.common.datas.DataBodyNetLanBroadcastResponse;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstInitFactory;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 广播观察者管理类
 * <p>
 * </p>
 *
 */
public class BroadcastObserverManager {


    /**
     * 观察者集合
     */
    private CopyOnWriteArraySet<IObserve> observers;

    /**
     * SN为键值的设备集合:局域网手机端扫描到的设备  防止反复回调上层
     * ConcurrentHashMap 线程安全的HashMap
     */
    private ConcurrentHashMap<String, DataDevice> devicesBySn;

    /**
     * Observers are told apart in this class by their class, PERIOD or SINGLE, not by reading this
     * enum.
     */
    public enum ObserverType {
        //定期回调观察者
        PERIOD,
        //定时回调观察者
        TIMING,
        //单次回调观察者
        SINGLE

    }

    public BroadcastObserverManager() {
        observers = new CopyOnWriteArraySet<>();
        devicesBySn = new ConcurrentHashMap<>();
    }


    /**
     * 清理废旧的设备
     */
    public void clearGarbage() {
        devicesBySn.clear();
    }

    /**
     * 添加观察者
     *
     * @param observer 观察者对象
     */
    public void addObserver(IObserve observer) {

        // Null is rejected with NullPointerException; an observer equal to one already held is
        // ignored, and for BaseBroadcastObserver subclasses equality means the same callback.
        if (observer == null)
            throw new NullPointerException("observer == null");

        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    /**
     * 删除观察者
     *
     * @param observer 观察者对象
     */
    public void deleteObserver(IObserve observer) {
        observers.remove(observer);
    }

    /**
     * Removes only the first observer whose callback equals the argument; the copy-on-write set
     * iterates over a snapshot, so removing inside the loop is allowed.
     */
    public void deleteObserver(RequestCallback callback) {
        for (IObserve observer : observers) {
            if (observer.getCallBack().equals(callback)) {
                observers.remove(observer);
                break;
            }
        }
    }

    /**
     * 清除所有的观察者
     */
    public void deleteObservers() {
        observers.clear();
    }

    public int getObserversSize() {
        return observers.size();
    }

    /**
     * 开始收集数据
     */
    public void startCollect() {
        //启动一次新的扫描时，需要先清理上次接收到的废旧数据
        clearGarbage();
    }

    /**
     * 停止收集数据
     */
    public void stopCollect() {
        // The values are copied into a new list because the map is a live view that clearGarbage
        // below would empty before observers use it.
        List<DataDevice> data = new ArrayList<>();

        Collection<DataDevice> values = devicesBySn.values();
        for (DataDevice deviceBean : values) {
            LogUtils.i("BroadcastObserverManager", "stopCollect--->"+deviceBean.toString());
            data.add(deviceBean);
        }
        // Periodic observers get the full list; single-shot observers already received each device
        // from updateSingleData, so here they get only null.
        for (IObserve observer : observers) {
            if (observer instanceof PeriodBroadcastObserver) {
                //通知PeriodBroadcastObserver更新回调
                observer.update(this, data);
            }
            if (observer instanceof SingleBroadcastObserver) {
                //通知SingleBroadcastObserver更新回调
                observer.update(this, null);
            }
        }
        //收集结束后，清除废旧的设备信息
        clearGarbage();
    }

    /**
     * 更新单个设备的数据
     *
     * @param data 一个设备的数据
     */
    public void updateSingleData(byte[] data) {
        DataMessageAppliances msg = Util.parse(data);
        DataBodyNetLanBroadcastResponse body = (DataBodyNetLanBroadcastResponse) msg.mDataBody;
        //防止大量无效更新UI的操作
        if (!devicesBySn.containsKey(body.getDeviceSN())) {

            // Reached only by the first broadcast from a serial number in a round; repeats are
            // dropped so observers are not updated again for the same device.
            LogUtils.d("BroadcastObserverManager", "find broadcast device : " + body.toString());
            DataDevice deviceBean = new DataDevice();
            deviceBean.setSSID(body.getSSID());
            deviceBean.setDeviceId(msg.mDeviceID);
            // Device type is taken from the SSID, and the display name below is looked up from the
            // SSID through the SDK's device manager.
            deviceBean.setType(Util.getDeviceTypeFromSSID(body.getSSID()));
            deviceBean.setSubType(Util.intToShort(body.getSubType()));
            deviceBean.setProtocolVersion(Util.StringToByte(body.getProtocolVersion()));
            deviceBean.setIP(body.getDeviceIP());
            deviceBean.setSN(body.getDeviceSN());
            deviceBean.setPort(body.getDevicePort());
            deviceBean.setName(MSmartSDK.getInstance().getDeviceManager().getDeviceNameBySSID(body.getSSID()));
            deviceBean.setIdentificationTimeOut(body.getIdentificationTimeOut());
            deviceBean.setIdentificationType(body.getIdentificationType());
            deviceBean.setMAC(body.getMAC());
            deviceBean.setConfigureType(body.getUdpVersion());
            deviceBean.setRandomCode(body.getRandomCode());

            // Stored before any observer is told, so stopCollect later hands this same object to
            // periodic observers.
            devicesBySn.put(body.getDeviceSN(), deviceBean);

            if (body.getMAC() != null) {
                try {
                    // Only devices reporting a MAC are passed on, with the decimal device id, the
                    // MAC as a hex string, the IP and the SN.
                    SstInitFactory.INSTANCE.setDeviceIdMacIpSn(deviceBean.getDecDeviceId(), Util.bytesToHexString(body.getMAC()), deviceBean.getIP(), deviceBean.getSN());
                } catch (Exception ex) {
                    // SstException is thrown without being declared
                    if (!(ex instanceof SstException)) {
                        // Only SstException is logged and absorbed, so observers still hear of the
                        // device; any other exception propagates and skips the notifications
                        // below.
                        throw ex;
                    }
                    LogUtils.e("BroadcastObserverManager", "sst exception : " + ex.getMessage());
                }
            }

            // Periodic observers are not told here; they receive the whole list from stopCollect.
            for (IObserve observer : observers) {
                //通知SingleBroadcastObserver
                if (observer instanceof SingleBroadcastObserver) {
                    observer.update(this, deviceBean);
                }
            }

        }
    }


}

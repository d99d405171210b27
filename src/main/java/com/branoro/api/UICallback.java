/*
 * Moves SDK transport results onto the main thread and decodes device replies into beans.
 * onFailure and onSuccess wrap the result in a Message tagged through arg1, and a Handler on the
 * main looper routes it to the abstract onUIFailure or onUISuccess. Before posting, onSuccess
 * picks a decoder from the type byte at index 10 and, for some types, from the byte at index 2.
 * Several branches also store the result in BusinessApi and record the protocol byte with
 * FactoryDataBody.
 */
package com.branoro.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.branoro.api.command.B0Status;
import com.branoro.api.command.B1Status;
import com.branoro.api.command.DeHumiFunctions;
import com.branoro.api.command.DeviceStatus;
import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.HumiFunctions;
import com.branoro.api.command.dehumidificator.DeHumidification;
import com.branoro.api.command.humidificator.Humidification;
import com.branoro.bean.command.CmdB5;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.util.Utils;

import java.util.Arrays;
import java.util.Map;

/**
 * 工程包名com.midea.api
 */
public abstract class UICallback implements MSmartTransportDataListener {
    /**
     * Private arg1 codes that tell the Handler which abstract method to call.
     */
    private static final int ERROR = 100;

    private static final int SUCCESS = 101;

    /**
     * Bound to the main looper, so the abstract methods run on the UI thread whatever thread the
     * SDK calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A Message with any other arg1 is dropped.
            switch (msg.arg1) {
                case ERROR:
                    Map<String, Object> error=(Map<String,Object>)msg.obj;
                    onUIFailure(error);
                    break;
                case SUCCESS:
                    Object data=msg.obj;
                    onUISuccess(data);
                    break;
            }
        }
    };

    /**
     * 由子类覆写该方法，会运行在主线程 当发生异常的处理
     *
     * @param error 数据错误信息
     */
    public abstract void onUIFailure(Map<String, Object> error);

    /**
     * 由子类覆写该方法，会运行在主线程 请求成功,解析数据
     *
     * @param data 数据
     */
    public abstract void onUISuccess(Object data);

    @Override
    public void onFailure(Map<String, Object> map) {
        Message msg = handler.obtainMessage();
        msg.arg1 = ERROR;
        msg.obj = map;
        // The whole map goes to the UI. errorCode and errorMsg are read only for the log and must
        // be an Integer and a String, or the casts throw after the message has already been
        // posted.
        msg.sendToTarget();
        Integer errorCode = (Integer) map.get("errorCode");//异常编码
        String errorMsg = (String) map.get("errorMsg");//异常信息
        Log.i("li_y", "receive error - errorCode : " + errorCode + " errorMsg : " + errorMsg);

    }

    @Override
    public void onSuccess(Map<String, Object> map) {

        Message msg = handler.obtainMessage();
        msg.arg1 = SUCCESS;
        byte[] data = (byte[]) map.get(Code.BUNDLE_KEY_DATA);
        String deviceId = (String) map.get(Code.BUNDLE_KEY_DEVICE_ID);
        // Casting the Object to short unboxes through Short, so a value of any other boxed type
        // throws ClassCastException.
        short messageId = (short) map.get(Code.BUNDLE_KEY_MESSAGE_ID);
        Log.i("yun", "receive :" + Arrays.toString(Utils.parseBytes2HexStr(data)));

        // A frame shorter than 11 bytes throws here. Index 10 picks the branch, and index 2 picks
        // the sub-branch inside the nested switches.
        byte msgType = data[10];
        byte b2 = data[2];

        switch (msgType) {

            // 0xa0 and 0xa1 both decode with the 0xac codec, passing 0 and 1 respectively. Each
            // copies the protocol byte at index 8 onto the bean and into FactoryDataBody, then
            // hands the status to BusinessApi and to the UI.
            case (byte) 0xa0:
                DeviceStatus status = (DeviceStatus) FactoryDataBody.cmdResponse((byte) 0xac, 0).toObject(data);
                status.protocol = data[8];
                FactoryDataBody.setProtocol(data[8]);
                BusinessApi.setDeviceStatus(status);
                msg.obj = status;
                break;
            case (byte) 0xa1:
                DeviceStatus status2 = (DeviceStatus) FactoryDataBody.cmdResponse((byte) 0xac, 1).toObject(data);
                status2.protocol = data[8];
                FactoryDataBody.setProtocol(data[8]);

                BusinessApi.setDeviceStatus(status2);
                msg.obj = status2;
                break;
            // 0xc0 splits on byte 2: 0xfd gives Humidification, 0xa1 gives DeHumidification and
            // 0xac gives DeviceStatus. All three decode with index 2 and record byte 8 as the
            // protocol.
            case (byte) 0xc0:
                switch (b2) {
                    case (byte) 0xfd:
                        Humidification humidification = (Humidification) FactoryDataBody.cmdResponse((byte) 0xfd, 2).toObject(data);
                        FactoryDataBody.setProtocol(data[8]);
                        BusinessApi.setHumidification(humidification);
                        msg.obj = humidification;
                        break;
                    case (byte) 0xa1:
                        DeHumidification deHumidification = (DeHumidification) FactoryDataBody.cmdResponse((byte) 0xa1, 2).toObject(data);
                        FactoryDataBody.setProtocol(data[8]);
                        BusinessApi.setDeHumidification(deHumidification);
                        msg.obj = deHumidification;
                        break;
                    case (byte) 0xac:
                        DeviceStatus status3 = (DeviceStatus) FactoryDataBody.cmdResponse((byte) 0xac, 2).toObject(data);
                        status3.protocol = data[8];
                        FactoryDataBody.setProtocol(data[8]);
                        BusinessApi.setDeviceStatus(status3);
                        msg.obj = status3;
                        break;
                }
                break;
            // Uses the same decoders as 0xc0 for 0xfd and 0xa1 but does not record the protocol
            // byte, and 0xac has no case here.
            case (byte) 0xc8:
                switch (b2) {
                    case (byte) 0xfd:
                        Humidification humidification = (Humidification) FactoryDataBody.cmdResponse((byte) 0xfd, 2).toObject(data);
                        BusinessApi.setHumidification(humidification);
                        msg.obj = humidification;
                        break;
                    case (byte) 0xa1:
                        DeHumidification deHumidification = (DeHumidification) FactoryDataBody.cmdResponse((byte) 0xa1, 2).toObject(data);
                        BusinessApi.setDeHumidification(deHumidification);
                        msg.obj = deHumidification;
                        break;
                }
                break;
            // The device and message ids are set on a blank bean, its getDeviceBean then parses
            // the frame, and the returned bean replaces it. These results go only to the UI, not
            // to BusinessApi.
            case (byte) 0xb5:
                switch (b2) {
                    case (byte) 0xa1://除湿功能
                        DeHumiFunctions deHumiFunctions = new DeHumiFunctions();
                        deHumiFunctions.deviceId = deviceId;
                        deHumiFunctions.messageId = messageId;
                        deHumiFunctions = (DeHumiFunctions) deHumiFunctions.getDeviceBean(data);
                        msg.obj = deHumiFunctions;
                        break;
                    case (byte) 0xfd://加湿器功能
                        HumiFunctions humiFunctions = new HumiFunctions();
                        humiFunctions.deviceId = deviceId;
                        humiFunctions.messageId = messageId;
                        humiFunctions = (HumiFunctions) humiFunctions.getDeviceBean(data);
                        msg.obj = humiFunctions;
                        break;
                    case (byte) 0xac://代表空调功能
                        CmdB5 cmdB5 = new CmdB5();
                        cmdB5.deviceId = deviceId;
                        cmdB5.messageId = messageId;
                        cmdB5 = (CmdB5) cmdB5.getDeviceBean(data);
                        msg.obj = cmdB5;
                        break;
                }
                break;
            // B0 and B1 replies are parsed by their own classes, which return a new bean and leave
            // the receiver unchanged.
            case (byte) 0xb0:
                B0Status b0Status = new B0Status();
                b0Status = b0Status.getB0Status(data);
                msg.obj = b0Status;
                break;
            case (byte) 0xb1:
                B1Status b1Status = new B1Status();
                b1Status = b1Status.getB1Status(data);
                msg.obj = b1Status;
                break;

        }

        // For a type byte or byte-2 value with no case, msg.obj stays null and onUISuccess
        // receives null.
        msg.sendToTarget();
    }

}

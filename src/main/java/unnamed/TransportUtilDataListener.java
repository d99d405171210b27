/*
 * Dispatches transport replies to the card fragment and the control fragment registered for the
 * device id in TransportUtil's two static maps. On success, a frame starting with 0xAA goes to
 * each registered fragment that is visible: callData 1 when its command id is pending there,
 * otherwise callData 2 unless byte 9 is 0x3 or 0x02; each registered fragment then clears the
 * command id even when hidden. On failure only the card fragment is consulted: codes 4032, 4106
 * and 1009 send it an empty callData 2, and the jump listener, if set, receives an error string.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragment;
import com.branoro.msmartsdk.middleware.plugin.TransportUtil;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;

import java.util.Map;

public final class TransportUtilDataListener implements MSmartTransportDataListener
{
    /**
     * Optional; when null, failures act only on the three listed codes and no jump message is
     * sent.
     */
    final MSmartJumpOtherPluginListener jumpOtherPluginListener;
    final TransportUtil transportUtil;

    public TransportUtilDataListener(TransportUtil util, MSmartJumpOtherPluginListener listener)
    {
        this.transportUtil = util;
        this.jumpOtherPluginListener = listener;
    }
    @Override
    public final void onFailure(Map<String, Object> map)
    {
        if (null != map)
        {
            String devId = (String) map.get(Code.BUNDLE_KEY_DEVICE_ID);
            // Only the card map is checked on failure, so a device present only in the control map
            // gets no failure callback.
            MyCardFragment f = (MyCardFragment) TransportUtil.getDeviceCardMap().get(devId);
            // Unboxed before the fragment null check, so a missing errorCode or message id throws
            // NullPointerException even for an unregistered device.
            int errorCode = (Integer) map.get("errorCode");
            String msg = (String) map.get("errorMsg");
            short commandId = (Short) map.get(Code.BUNDLE_KEY_MESSAGE_ID);
            LogUtils.d("TransportUtil", "------Transport onError(),errorCode:" + errorCode
                + "devId " + devId + ",commandId:" + commandId);
            if (null != f)
            {
                LogUtils.d("TransportUtil", "Transport onError(),errorCode:" + errorCode + ",msg:" + msg);
                // Passes when the id is pending and a listener exists, or on one of the three
                // codes; e.g. errorCode 1009 for a command that is not pending still sends the
                // empty callData 2.
                if ((jumpOtherPluginListener != null && f.checkCommandIds(commandId))
                    || errorCode == 4032
                    || errorCode == 4106
                    || errorCode == 1009)
                {
                    LogUtils.d("TransportUtil", "JumpOtherPlugin:" + errorCode + ",msg:" + msg);
                    if (errorCode == 4032
                        || errorCode == 4106
                        || errorCode == 1009)
                    {
                        LogUtils.e("TransportUtil", "send data timeout!");
                        LogUtils.d("TransportUtil", "----------CALL_RECEIVE------------: null ");
                        f.callData(2, "", commandId);
                    }
                    LogUtils.d("TransportUtil", "JumpOtherPlugin:" + errorCode + ",msg:" + msg);
                    if (jumpOtherPluginListener != null)
                    {
                        // Message reads error?{"errorCode":1009,"deviceId":<id>}, with the device
                        // id unquoted.
                        jumpOtherPluginListener.JumpOtherPlugin("error?" + "{\"errorCode\":"
                            + errorCode + ",\"deviceId\":" + devId + "}");
                    }
                }
            }
        }
    }
    @Override
    public final void onSuccess(Map<String, Object> map)
    {
        if (null != map)
        {
            String devId = (String) map.get(Code.BUNDLE_KEY_DEVICE_ID);
            byte[] data = (byte[]) map.get(Code.BUNDLE_KEY_DATA);
            short commandId = (Short) map.get(Code.BUNDLE_KEY_MESSAGE_ID);
            LogUtils.d("TransportUtil", "---------------------Transport onSuccess(). devId:"
                + devId + ",data:" + Util.bytesToDecString(data) + ",commandId:" + commandId);
            // Both maps are read with the same device id; a device may have a card fragment, a
            // control fragment, both or neither, and each is handled on its own.
            MyCardFragment fragment = (MyCardFragment) TransportUtil.getDeviceCardMap().get(devId);
            MyCardFragment configureFragment = (MyCardFragment) TransportUtil.getDeviceControlMap().get(devId);
            if (null != data && data[0] == (byte)0xAA)
            {
                if (null != fragment)
                {
                    // A pending command id is delivered as callData 1 only while the fragment is
                    // visible; a hidden fragment gets nothing, but the id is still removed below.
                    if (fragment.checkCommandIds(commandId) && fragment.isVisible())
                    {
                        LogUtils.d("TransportUtil", "----------CALL_BACK_FUNCTION------------ " + Util.bytesToDecString(data, true));
                        fragment.callData(1, Util.bytesToDecString(data, true), commandId);
                    } else if (fragment.isVisible() && data[9] != 0x3 && data[9] != 0x02)
                    {
                        LogUtils.d("TransportUtil", "----------CALL_RECEIVE------------ " + Util.bytesToDecString(data, true));
                        fragment.callData(2, Util.bytesToDecString(data, true), commandId);
                    }
                    // Removal does not depend on delivery, so the id stops being pending once any
                    // 0xAA frame for it arrives.
                    fragment.removeCommandIds(String.valueOf(commandId));
                }
                if (null != configureFragment)
                {
                    // Applies the card-fragment rules to the control fragment; data[9] is read
                    // only when this test fails, which needs a frame of at least 10 bytes.
                    if (configureFragment.checkCommandIds(commandId) && configureFragment.isVisible())
                    {
                        LogUtils.d("TransportUtil", "----------CALL_BACK_FUNCTION------------ " + Util.bytesToDecString(data, true));
                        configureFragment.callData(1, Util.bytesToDecString(data, true), commandId);
                    } else if (configureFragment.isVisible() && data[9] != 0x3 && data[9] != 0x02)
                    {
                        LogUtils.d("TransportUtil", "fragment " + fragment + "----------CALL_RECEIVE------------ " + Util.bytesToDecString(data, true));
                        configureFragment.callData(2, Util.bytesToDecString(data, true), commandId);
                    }
                    configureFragment.removeCommandIds(String.valueOf(commandId));
                }
            }
        }
    }
}

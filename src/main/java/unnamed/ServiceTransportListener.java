/*
 * Routes transport replies for one card service's device to that service's parent, and both
 * callbacks ignore messages for other device ids. On success, a frame whose first byte is 0xAA
 * goes to callData with 1 when its command id is pending, otherwise with 2 unless byte 9 is 0x3 or
 * 0x02, and the command id is then cleared. On failure, the error codes 4032, 4106 and 1009 send
 * an empty callData 2, and the jump listener, if present, gets an error string with the code and
 * device id.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragmentService;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;

import java.util.Map;

public final class ServiceTransportListener implements MSmartTransportDataListener
{
    /**
     * May be null; failures then reach callData only through the three listed codes, and no jump
     * message is sent.
     */
    final MSmartJumpOtherPluginListener jumpOtherPluginListener;
    final MyCardFragmentService cardService;

    public ServiceTransportListener(MyCardFragmentService service,
        MSmartJumpOtherPluginListener listener)
    {
        this.cardService = service;
        this.jumpOtherPluginListener = listener;
    }
    @Override
    public final void onFailure(Map<String, Object> map)
    {
        if (null != map)
        {
            String devId = (String) map.get(Code.BUNDLE_KEY_DEVICE_ID);
            // devId is dereferenced without a null check, so a map lacking the device key throws
            // NullPointerException.
            if (devId.equals(MyCardFragmentService.getDeviceId(cardService)))
            {
                // The unboxing casts need errorCode stored as Integer and the message id as Short;
                // other types throw ClassCastException.
                int errorCode = (Integer) map.get("errorCode");
                String msg = (String) map.get("errorMsg");
                short commandId = (Short) map.get(Code.BUNDLE_KEY_MESSAGE_ID);
                LogUtils.i("MyCardFragmentService", "------Transport onError(),errorCode:" + errorCode
                    + "devId " + devId + ",commandId:" + commandId);
                if (MyCardFragmentService.getParentService(cardService) != null)
                {
                    LogUtils.i("MyCardFragmentService", "Transport onError(),errorCode:" + errorCode + ",msg:" + msg);
                    // Enters when the command id is pending and a listener exists, or on any of
                    // the three codes regardless of the listener; e.g. code 4106 with no listener
                    // still sends the empty callData but skips the jump.
                    if ((jumpOtherPluginListener != null && MyCardFragmentService
                        .getParentService(cardService).checkCommandIds(commandId))
                        || errorCode == 4032
                        || errorCode == 4106
                        || errorCode == 1009)
                    {
                        LogUtils.i("MyCardFragmentService", "JumpOtherPlugin:" + errorCode + ",msg:" + msg);
                        if (errorCode == 4032
                            || errorCode == 4106
                            || errorCode == 1009)
                        {
                            LogUtils.e("MyCardFragmentService", "send data timeout!");
                            LogUtils.i("MyCardFragmentService", "----------CALL_RECEIVE------------: null ");
                            // Answers the failed command with code 2 and an empty payload.
                            MyCardFragmentService.getParentService(cardService).callData(2, "", commandId);
                        }
                        LogUtils.i("MyCardFragmentService", "JumpOtherPlugin:" + errorCode + ",msg:" + msg);
                        if (jumpOtherPluginListener != null)
                        {
                            // Builds a string of the form
                            // error?{"errorCode":4032,"deviceId":<id>}, with the device id
                            // inserted unquoted.
                            jumpOtherPluginListener.JumpOtherPlugin("error?" + "{\"errorCode\":"
                            + errorCode + ",\"deviceId\":" + devId + "}");
                        }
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
            LogUtils.i("MyCardFragmentService", "---------------------Transport onSuccess(). devId:"
                + devId + ",data:" + Util.bytesToDecString(data) + ",commandId:" + commandId + " ,listener: "
                + (jumpOtherPluginListener == null ? 0 : jumpOtherPluginListener.hashCode()));
            if (devId.equals(MyCardFragmentService.getDeviceId(cardService)))
            {
                MyCardFragmentService service = MyCardFragmentService.getParentService(cardService);
                // The null test comes first, so a null array short-circuits before data[0] is
                // read; frames not starting with 0xAA are ignored and their command id stays
                // pending.
                if (null != data && data[0] == (byte)0xAA)
                {
                    if (null != service)
                    {
                        // A pending command id gets callData 1 whatever byte 9 holds; otherwise
                        // byte 9 decides, and a frame whose byte 9 is 0x3 or 0x02 is dropped,
                        // which needs the frame to be at least 10 bytes long or
                        // ArrayIndexOutOfBoundsException is thrown.
                        if (service.checkCommandIds(commandId))
                        {
                            LogUtils.i("MyCardFragmentService", "----------CALL_BACK_FUNCTION------------ " + Util.bytesToDecString(data, true));
                            service.callData(1, Util.bytesToDecString(data, true), commandId);
                        } else if (data[9] != 0x3 && data[9] != 0x02)
                        {
                            LogUtils.i("MyCardFragmentService", "----------CALL_RECEIVE------------ " + Util.bytesToDecString(data, true));
                            service.callData(2, Util.bytesToDecString(data, true), commandId);
                        }
                        // Runs for every 0xAA frame that reaches a service, delivered or not,
                        // removing the short id by its decimal string.
                        service.removeCommandIds(String.valueOf(commandId));
                    }
                }
            }
        }
    }
}

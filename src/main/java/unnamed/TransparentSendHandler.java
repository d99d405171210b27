/*
 * Turns the cloud reply to a transparent send into a result for the waiting WanRequest. A
 * successful HTTP reply is decrypted with SecurityUtils. A readable message is packed back into
 * body bytes and reported through notifySuccess; an unreadable one goes to notifyFailed with error
 * 4084. A failed HTTP request goes to notifyError. Each outcome carries the request's device id
 * and a message id in a Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceTransparentSendResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.BodyManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.lang.reflect.Type;

public final class TransparentSendHandler
        extends BaseJsonHttpResponseHandler<ApplianceTransparentSendResult> {

    final DeviceChannel.WanRequest sendCallback;

    public TransparentSendHandler(DeviceChannel.WanRequest sendCallback, Type type) {
        super(type);
        this.sendCallback = sendCallback;
    }

    @Override
    public void onSuccess(String rawJsonData, BaseResult<ApplianceTransparentSendResult> response) {
        Bundle outBundle = new Bundle();
        DataMessageAppliances result = new SecurityUtils().getWanDecrypt(response.getResult().getReply());
        // A null decrypt result means the reply could not be read, so the request fails with error
        // code 4084 even though the HTTP call succeeded.
        if (result == null) {
            LogUtils.e(DeviceChannel.WanRequest.getTag(sendCallback), " transparent send failed : code = " + 4084 + " | msg = " + Code.getCodeMessage(4084));
            outBundle
                    .putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4084));
            outBundle.putString(Code.BUNDLE_KEY_DEVICE_ID, DeviceChannel.WanRequest.getDeviceId(sendCallback));
            // The cast to short keeps the low 16 bits, so an id of 70000 would be sent as 4464.
            outBundle.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) DeviceChannel.WanRequest.getMessageId(sendCallback));
            DeviceChannel.WanRequest.notifyFailed(sendCallback, outBundle);
        } else {
            BodyManager manager = new BodyManager();
            byte[] body = manager.parcel(result);
            LogUtils.i(DeviceChannel.WanRequest.getLogTag(sendCallback), "receive from wan : " + Util.bytesToSpaceHexString(body));
            outBundle.putByteArray(Code.BUNDLE_KEY_DATA, body);
            // Here the message id comes from the decrypted reply, unlike the two failure paths,
            // which take it from the request.
            outBundle.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) result.mMessageId);
            outBundle.putString(Code.BUNDLE_KEY_DEVICE_ID, DeviceChannel.WanRequest.getDeviceId(sendCallback));
            DeviceChannel.WanRequest.notifySuccess(sendCallback, outBundle);
        }
    }

    @Override
    public void onFailure(MSmartError e) {
        LogUtils.e(DeviceChannel.WanRequest.getRequestTag(sendCallback), " transparent send failed : code = " + e.getErrorCode() + " | msg = " + e.getErrorMsg());
        Bundle outBundle = new Bundle();
        outBundle.putSerializable(Code.BUNDLE_KEY_ERROR, e);
        outBundle.putString(Code.BUNDLE_KEY_DEVICE_ID, DeviceChannel.WanRequest.getDeviceId(sendCallback));
        outBundle.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) DeviceChannel.WanRequest.getMessageId(sendCallback));
        // Transport failures use notifyError, kept apart from the notifyFailed call used when the
        // reply cannot be decrypted.
        DeviceChannel.WanRequest.notifyError(sendCallback, outBundle);
    }
}

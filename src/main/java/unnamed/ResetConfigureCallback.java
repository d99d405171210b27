/*
 * Request callback for a configuration reset that logs the outcome and forwards it to a listener.
 * Success calls onComplete and ignores the result object. Failure logs the error and passes its
 * code and message to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetConfigureCallback implements RequestCallback {
  final MSmartFamilyDeviceManagerImpl manager;

  final MSmartListener listener;

  public ResetConfigureCallback(final MSmartFamilyDeviceManagerImpl manager, final MSmartListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public void onComplete(Object result) {
    LogUtils.d("MSmartFamilyDeviceManagerImpl", "reset configure success");
    listener.onComplete();
  }

  @Override
  public void onError(final MSmartError error) {
    LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder()).append("reset configure failed :").append(error.toString()).toString());
    listener.onError(error.getErrorCode(), error.getErrorMsg());
  }

}

/*
 * Response handler for a coupon request whose body carries no data. Success calls the listener's
 * onComplete, and failure passes the error code and message to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.coupon.family.MSmartFamilyCouponManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class CouponHandler extends BaseJsonHttpResponseHandler<Void> {
  final MSmartFamilyCouponManagerImpl manager;

  final MSmartListener listener;

  public CouponHandler(final MSmartFamilyCouponManagerImpl manager, Type type, final MSmartListener listener) {
    super(type);
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public void onSuccess(final String rawJsonData, final BaseResult<Void> response) {
    // The parsed body is Void, so nothing from the response reaches the listener.
    listener.onComplete();
  }

  @Override
  public void onFailure(final MSmartError error) {
    listener.onError(error.getErrorCode(), error.getErrorMsg());
  }

}

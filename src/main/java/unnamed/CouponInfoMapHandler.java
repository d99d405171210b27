/*
 * Turns a coupon lookup response into a map for a map listener. Success converts the
 * GetCouponResult with Util.convertGetCouponResultToMap and hands it to onComplete. Failure
 * forwards the error code and message to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetCouponResult;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.coupon.family.MSmartFamilyCouponManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class CouponInfoMapHandler extends BaseJsonHttpResponseHandler<GetCouponResult> {
  final MSmartFamilyCouponManagerImpl manager;

  final MSmartMapListener listener;

  /**
   * The base class parses the body as type. onSuccess expects BaseResult of GetCouponResult, which
   * is what CouponInfoResultToken provides.
   */
  public CouponInfoMapHandler(final MSmartFamilyCouponManagerImpl manager, Type type, final MSmartMapListener listener) {
    super(type);
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public void onSuccess(final String rawJsonData, final BaseResult<GetCouponResult> response) {
    // The map is built from the GetCouponResult the response carries.
    listener.onComplete(Util.convertGetCouponResultToMap(response.getResult()));
  }

  @Override
  public void onFailure(final MSmartError error) {
    listener.onError(error.getErrorCode(), error.getErrorMsg());
  }

}

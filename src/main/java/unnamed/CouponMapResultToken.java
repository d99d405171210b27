package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetCouponResult;
import com.branoro.msmartsdk.middleware.coupon.family.MSmartFamilyCouponManagerImpl;

/**
 * Gson TypeToken subclass. getType() reads its generic supertype at runtime to get
 * BaseResult of GetCouponResult.
 */
public final class CouponMapResultToken extends TypeToken<BaseResult<GetCouponResult>> {
  final MSmartFamilyCouponManagerImpl manager;

  public CouponMapResultToken(MSmartFamilyCouponManagerImpl manager) {
    super();
    this.manager = manager;
  }
}

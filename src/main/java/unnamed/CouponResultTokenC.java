package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.GetCouponResult;
import com.branoro.msmartsdk.middleware.coupon.family.MSmartFamilyCouponManagerImpl;

/**
 * Gson TypeToken subclass. getType() reads its generic supertype at runtime to get
 * GetCouponResult.
 */
public final class CouponResultTokenC extends TypeToken<GetCouponResult> {
  final MSmartFamilyCouponManagerImpl manager;

  public CouponResultTokenC(MSmartFamilyCouponManagerImpl manager) {
    super();
    this.manager = manager;
  }
}

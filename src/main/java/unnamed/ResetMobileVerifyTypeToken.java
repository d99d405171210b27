/*
 * Gson type token yielding BaseResult<ResetMobilePwdVerify>, so the verify reply parses into an
 * object carrying the reset id.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ResetMobilePwdVerify;

final class ResetMobileVerifyTypeToken extends
		TypeToken<BaseResult<ResetMobilePwdVerify>> {
	final ResetMobilePasswordTask owner;

	ResetMobileVerifyTypeToken(final ResetMobilePasswordTask owner) {
		this.owner = owner;
	}
}

/*
 * Captures the wallet signing response type, a BaseResult wrapping the signing result class, as a
 * runtime Type by subclassing Gson's TypeToken. This preserves the generic argument despite
 * erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetSignMideaWalletResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class SignMideaWalletResultTypeToken extends TypeToken<BaseResult<GetSignMideaWalletResult>> {

    final MSmartFamilyServerManagerImpl serverManager;

    public SignMideaWalletResultTypeToken(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}

/*
 * Gson TypeToken subclass that captures BaseResult<ShareUserListGetResult> as a runtime Type, so a
 * JSON response handler can deserialise the full generic response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ShareUserListGetResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

public final class ShareUserListTypeToken extends TypeToken<BaseResult<ShareUserListGetResult>> {
    /**
     * Stored but not read within this class.
     */
    final MSmartUserUserManagerImpl manager;

    public ShareUserListTypeToken(MSmartUserUserManagerImpl manager) {
        this.manager = manager;
    }
}

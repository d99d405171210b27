/*
 * Gson type token for the raw BaseResult type, used where a family-user response's payload is not
 * read; it keeps the manager it was created with.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class FamilyUserResultTypeToken extends TypeToken<BaseResult> {

    final MSmartFamilyUserManagerImpl manager;

    public FamilyUserResultTypeToken(MSmartFamilyUserManagerImpl manager) {
        super();
        this.manager = manager;
    }
}

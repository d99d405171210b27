/*
 * Package-private Gson type token for BaseResult<HomeMemberGetResult>, created by
 * HomeMemberFetchTask to give HomeMemberHandler2 the type that replies are parsed into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

/**
 * 获取家庭成员信息接口的返回结果类型
 */
final class HomeMemberTypeToken4 extends TypeToken<BaseResult<HomeMemberGetResult>> {

    final HomeMemberFetchTask task;

    HomeMemberTypeToken4(HomeMemberFetchTask task) {
        super();
        this.task = task;
    }

}

/*
 * Gson type token for BaseResult<UserInfoGetResult>. JoinFamilyTask2 hands its getType() to
 * UserInfoResponseHandler for the account lookup.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;

final class UserInfoResultType
  extends TypeToken<BaseResult<UserInfoGetResult>>
{
  final JoinFamilyTask2 task;
  
  UserInfoResultType(JoinFamilyTask2 paramJoinFamilyTask2)
  {
    this.task = paramJoinFamilyTask2;
  }
}

/*
 * Gson type token for a raw BaseResult. JoinFamilyTask2 passes its getType() to
 * JoinResponseHandler for the join request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class BaseResultType2
  extends TypeToken<BaseResult>
{
  final JoinFamilyTask2 task;
  
  BaseResultType2(JoinFamilyTask2 paramJoinFamilyTask2)
  {
    this.task = paramJoinFamilyTask2;
  }
}

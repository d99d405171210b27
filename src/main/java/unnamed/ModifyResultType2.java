/*
 * Gives ModifyDeviceTask2 a raw BaseResult type token for its response handler. The task is only
 * kept.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ModifyResultType2 extends TypeToken<BaseResult>
{
	final ModifyDeviceTask2 task;
	
	ModifyResultType2(ModifyDeviceTask2 task)
	{
		super();
		this.task = task;
	}
}

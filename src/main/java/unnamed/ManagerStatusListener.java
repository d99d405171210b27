/*
 * Implements MSmartListener for an MSmartFamilyDeviceManagerImpl. Both the completion and error
 * methods have empty bodies, so any result reported to it is ignored.
 */
package unnamed;

import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ManagerStatusListener
    implements MSmartListener
{
	final MSmartFamilyDeviceManagerImpl manager;
	
	public ManagerStatusListener(MSmartFamilyDeviceManagerImpl manager)
	{
		this.manager = manager;
	}
	
	@Override
	public final void onComplete() 
	{
		
	}

	@Override
	public final void onError(int i, String s)
	{
		
	}
}

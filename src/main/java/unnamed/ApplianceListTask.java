/*
 * Runnable that posts the request for all appliances and hands the reply to ApplianceListHandler2,
 * which updates the device table and releases the manager's latch.
 */
package unnamed;

import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class ApplianceListTask implements Runnable {
	final MSmartFamilyUserManagerImpl manager;

	public ApplianceListTask(final MSmartFamilyUserManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		// The token's type makes the JSON reply parse into a typed home list.
		AsyncClient.post(Urls.command_appliance_home_list_get,
				new DeviceRequest().getAllApplianceList(),
				new ApplianceListHandler2(
						this,
						new ApplianceListTypeToken4(this)
								.getType()));
	}
}

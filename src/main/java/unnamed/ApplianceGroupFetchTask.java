/*
 * Runnable that, when run, posts the request for all appliance types to the appliance group
 * endpoint. The reply is handled by ManagerGroupGetHandler, which parses it with the type from
 * ApplianceGroupTypeToken.
 */
package unnamed;

import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

/**
 * 获取所有设备品类信息的任务
 */
public final class ApplianceGroupFetchTask implements Runnable {

    final MSmartFamilyUserManagerImpl manager;
    
    public ApplianceGroupFetchTask(MSmartFamilyUserManagerImpl manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        AsyncClient.post(Urls.command_appliance_manager_group_get, new DeviceRequest().getAllApplianceType(), new ManagerGroupGetHandler(this, new ApplianceGroupTypeToken(this).getType()));
    }

}

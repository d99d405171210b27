/*
 * Listener whose onComplete and onError both do nothing, so any result delivered to it is dropped;
 * neither callback reads the stored manager.
 */
package unnamed;

import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class NoOpListener implements MSmartListener {
    final MSmartUserDeviceManagerImpl manager;

    public NoOpListener(MSmartUserDeviceManagerImpl mSmartUserDeviceManagerImpl) {
        this.manager = mSmartUserDeviceManagerImpl;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(int i, String str) {
    }
}

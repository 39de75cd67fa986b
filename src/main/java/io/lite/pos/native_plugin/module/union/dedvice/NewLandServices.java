/*
 * Keeps one process-wide instance that binds to the device service registered for the action
 * "nld_cloudpos_device_service" and holds its AIDL proxy. bindServiceConnection must run before
 * getAidlDeviceService can return anything but null. The proxy is set on connect, when the
 * listener fires, and cleared on disconnect. unbindService uses the context and connection stored
 * by the latest bind, so it must follow a bind.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.nld.cloudpos.aidl.AidlDeviceService;

import java.util.List;

public class NewLandServices {

  private NewLandServices (){

  }

  private AidlDeviceService aidlDeviceService;
  private ServiceConnection connService;
  private Context context;

  /**
   * The nested holder class creates the instance on first access, so every caller shares the same
   * one.
   */
  public static synchronized NewLandServices getInstance(){
    return NewLandServicesHolder.instance;
  }

  public AidlDeviceService getAidlDeviceService() {
    return aidlDeviceService;
  }

  private static class NewLandServicesHolder {
    private static final NewLandServices instance = new NewLandServices();
  }

  /**
   * A second call overwrites the stored context and connection, and the earlier connection can
   * then no longer be released through unbindService.
   */
  public void bindServiceConnection(Context context, final ServiceConnectedListener serviceConnectedListener) {
    this.context = context;
    connService = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        aidlDeviceService =
            AidlDeviceService.Stub.asInterface(iBinder);
        serviceConnectedListener.onConnectSuccess();
      }

      @Override
      public void onServiceDisconnected(ComponentName componentName) {
        // Only the proxy is cleared here, and the listener is not told. getAidlDeviceService
        // returns null until the service connects again.
        aidlDeviceService = null;
      }
    };
    Intent intent = new Intent("nld_cloudpos_device_service");
    // Android 5+ binds explicit service intents only: aim it at the app that serves the action.
    List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
    // When several apps serve the action, the first match is used. When none do, the Intent stays
    // implicit, which Android 5 and later refuse in bindService.
    if (!services.isEmpty()) {
      intent.setPackage(services.get(0).serviceInfo.packageName);
    }
    context.bindService(intent, connService, Context.BIND_AUTO_CREATE);
  }

  public void unbindService() {
    context.unbindService(connService);
  }

  public interface ServiceConnectedListener{
    void onConnectSuccess();
  }
}

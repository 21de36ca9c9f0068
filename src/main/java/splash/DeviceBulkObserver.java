/*
 * Shared stateless observer that sends each received byte bulk to every device Telvotro.Instance
 * returns, then schedules a DelayedPollRunnable for that device 100 ms later on the main thread.
 */
package splash;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import app.device2.BaseDevice;

import com.telvotro.mobile.Telvotro;

import java.util.ArrayList;

public final class DeviceBulkObserver implements Observer {

  public static final DeviceBulkObserver INSTANCE = new DeviceBulkObserver();

  @Override
  public final void onChanged(Object obj) {
    ArrayList byteBulk = (ArrayList) obj;
    for (BaseDevice device : Telvotro.Instance.getDevices()) {
      device.sendByteBulk(byteBulk);
      // Each device gets its own Handler, which is also handed to its runnable.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new DelayedPollRunnable(device, handler), 100L);
    }
  }
}

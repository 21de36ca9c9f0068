package app.device2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.command.CommandDispatcher;
import app.device.command.CommandHandler;
import app.mods.ModDefinition;
import app.protocol.ResponseObject;
import app.camera.CameraStatus3;
import app.codec.MediaHelper;
import app.device3.CameraPrefs;
import app.device3.ComparisonUtils;
import app.device3.LanguageConstants;
import app.device3.TextUtils2;
import app.flex.FlexDevice;
import app.settings.storage.SettingsPreferences;
import ble.BleConnectionManager;
import camera.settings.ModViewItem;
import camera.settings.TutorialItem;
import com.telvotro.mobile.BleUuids;
import com.telvotro.mobile.Telvotro;
import com.telvotro.mobile.settings.SettingsItem;
import events.AppEvents;
import events.ConnectionStatusEvent;
import events.DeviceEvent;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

/**
 * A trigger device: what it is (names, mod groups, settings rows), its BLE link (ble/BleConnectionManager)
 * and the state it reports (firmware version, battery). Subclasses in app/flex; the scan state is static.
 */
@SuppressLint("MissingPermission")
public abstract class BaseDevice {

    /** Devices seen by the running scan, in the order found. */
    public static final List<BluetoothDevice> discoveredDevices = new CopyOnWriteArrayList<>();

    private static final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice found = result.getDevice();
            for (BluetoothDevice known : discoveredDevices) {
                if (known.getAddress().equals(found.getAddress())) {
                    return;
                }
            }
            discoveredDevices.add(found);
        }
    };

    private static BluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) Telvotro.Instance.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null || manager.getAdapter() == null ? null : manager.getAdapter().getBluetoothLeScanner();
    }

    public static void startScan() {
        discoveredDevices.clear();
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    public static void stopScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    /**
     * Stops the scan (before a firmware update). The device stays connected: the update screen
     * sends it the DFU entry command next, and the device leaves the link when it restarts.
     */
    public static void tearDown() {
        stopScan();
    }

    public final BluetoothDevice device;
    /** Listed from a name that only starts with TELVOTRO (DeviceScanRunnable). */
    public boolean isPending;
    public boolean ready;
    public boolean pinRequired;
    public boolean isCameraReady;
    public boolean isCharging;
    public int batteryLevel = 100;
    /** Firmware (protocol) version the device reported. */
    public int protocolVersion;
    public long retryCount;
    private boolean connected;
    private BleConnectionManager connection;

    protected BaseDevice(BluetoothDevice device) {
        this.device = device;
    }

    public abstract BaseDevice createDevice(BluetoothDevice device);

    /** Whether a device advertising [name] is of this kind. */
    public abstract boolean isCompatibleWith(String name);

    public abstract String getTitle();

    public abstract String getModelName();

    public abstract String getDefaultName();

    public abstract String getHelpText();

    public abstract String getFirmwareVersion();

    public abstract int getModId();

    /** The oldest firmware (protocolVersion) the app works with; an older one must be updated first. */
    public abstract int minFirmwareVersion();

    public abstract Map<String, List<ModDefinition>> getModGroups();

    public abstract List<SettingsItem> getSettings();

    /** Steps shown before a firmware update. */
    public abstract List<TutorialItem> getSettingGroups();

    public abstract CommandHandler getCommandSender();

    public String getDisplayName() {
        return getDefaultName();
    }

    /** The name the device advertises in firmware-upgrade mode. */
    public String getDeviceName() {
        return getDefaultName();
    }

    public List<ModDefinition> getModList() {
        List<ModDefinition> mods = new ArrayList<>();
        for (List<ModDefinition> group : getModGroups().values()) {
            mods.addAll(group);
        }
        return mods;
    }

    public ModDefinition findModById(long id) {
        for (ModDefinition mod : getModList()) {
            if (mod != null && mod.getModId() == id) {
                return mod;
            }
        }
        return null;
    }

    public List<ModViewItem> getExtraSettings() {
        return new ArrayList<>();
    }

    public boolean isCompatible() {
        return true;
    }

    public boolean isScenario() {
        return false;
    }

    public boolean canOpenActivity(Activity activity) {
        return true;
    }

    /** The "send debug data" report (settings, feedback). */
    public String buildDebugInfo() {
        return buildReport();
    }

    /**
     * Reads the registry on every call rather than caching, so each call in buildReport sees the
     * current device.
     */
    public BaseDevice getState() {
        return Telvotro.Instance.getCurrentDevice();
    }

    /**
     * Builds a plain-text report of "Key = value" lines; a FlexDevice adds its camera, Linux
     * firmware and app settings.
     */
    public String buildReport() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Settings").append('\n');
        stringBuilder.append(MediaHelper.formatMessage("Device = ", TextUtils2.deviceName())).append('\n');
        stringBuilder.append(MediaHelper.formatMessage("Android = ", Build.VERSION.SDK_INT)).append('\n');
        stringBuilder.append(MediaHelper.formatMessage("App = ", Telvotro.Instance.getString(com.telvotro.mobile.R.string.app_name))).append('\n');
        stringBuilder.append("Version = 4.6.4").append('\n');
        BluetoothDevice device = getState().device;
        // The Bluetooth device may be absent, in which case a null name is formatted.
        stringBuilder.append(MediaHelper.formatMessage("Product = ", device == null ? null : device.getName())).append('\n');
        // Camera and Linux firmware lines appear only for a FlexDevice; other devices skip
        // straight to Firmware.
        if (getState() instanceof FlexDevice) {
            CameraStatus3 cameraInfo = ((FlexDevice) getState()).getCameraInfo();
            stringBuilder.append(MediaHelper.formatMessage("Camera Manufacturer = ", cameraInfo == null ? null : cameraInfo.getCameraManufacturer())).append('\n');
            CameraStatus3 cameraInfo2 = ((FlexDevice) getState()).getCameraInfo();
            stringBuilder.append(MediaHelper.formatMessage("Camera Model = ", cameraInfo2 == null ? null : cameraInfo2.getCameraModel())).append('\n');
            stringBuilder.append(MediaHelper.formatMessage("Linux Firmware = ", ComparisonUtils.formatVersion(((FlexDevice) getState()).getCurrentMode()))).append('\n');
        }
        stringBuilder.append(MediaHelper.formatMessage("Firmware = ", ComparisonUtils.formatVersion(getState().protocolVersion))).append('\n');
        stringBuilder.append('\n');
        stringBuilder.append(MediaHelper.formatMessage("Pulse Length = ", CameraPrefs.getDefaultPulseLength())).append('\n');
        stringBuilder.append(MediaHelper.formatMessage("Shutter Lag = ", CameraPrefs.getShutterLag())).append('\n');
        stringBuilder.append(MediaHelper.formatMessage("HDR&Motion&Laser Interval = ", CameraPrefs.getLaserFrameInterval())).append('\n');
        stringBuilder.append(MediaHelper.formatMessage("Use Dongle = ", CameraPrefs.isDongleEnabled() ? "ON" : "OFF")).append('\n');
        LanguageConstants languageConstants = LanguageConstants.INSTANCE;
        // The language in use, as the language list marks it; one not listed shows the first.
        int language = LanguageConstants.LANGUAGE_CODES.indexOf(ComparisonUtils.primaryLocale(Telvotro.getInstance().getResources().getConfiguration()).getLanguage());
        stringBuilder.append(MediaHelper.formatMessage("Language = ", (String) LanguageConstants.LANGUAGE_NAMES.get(Math.max(language, 0)))).append('\n');
        if (getState() instanceof FlexDevice) {
            Object target = new SettingsPreferences();
            stringBuilder.append(MediaHelper.formatMessage("GPS Tagging = ", ((SettingsPreferences) target).isVelteVel() ? "ON" : "OFF")).append('\n');
            stringBuilder.append(MediaHelper.formatMessage("Preview FPS = ", ((SettingsPreferences) target).getPreviewFps())).append('\n');
            // Prints "Low" when the liveview quality preference was never stored.
            stringBuilder.append(MediaHelper.formatMessage("LiveView Quality = ", ((SettingsPreferences) target).getSharedPreferences().getString("liveviewQuality", "Low"))).append('\n');
        }
        stringBuilder.append('\n');
        stringBuilder.append('\n');
        return stringBuilder.toString();
    }

    public String getAddress() {
        return device != null ? device.getAddress() : "";
    }

    public String getAddressKey() {
        return getAddress();
    }

    public String getCompactAddress() {
        return getAddress().replace(":", "");
    }

    /** Whether [other] is this device (e.g. seen again after a reboot). */
    public boolean matchesName(BluetoothDevice other) {
        return other != null && getAddress().equals(other.getAddress());
    }

    public BleConnectionManager getConnection() {
        if (connection == null) {
            connection = new BleConnectionManager(this);
            connection.setConnectionObserver(new LinkObserver());
        }
        return connection;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean connect(Application application) {
        if (device == null) {
            return false;
        }
        getConnection().connect(device).retry(3, 100).useAutoConnect(false).enqueue();
        return true;
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect().enqueue();
        }
    }

    /** Asks the device for its version and battery (answered as a FirmwareVersionEvent). */
    public void requestDeviceInfo() {
        getCommandSender().send(app.ipc.CommonUtils.createEncoder(app.protocol.MessageCode.COMMAND_DEVICE_INFO).build(false));
    }

    /** Starts a session with the device by asking its version on the DVN characteristic. */
    public void startSession() {
        getConnection().sendDVN();
    }

    public void postEvent(DeviceEvent event) {
        getCommandSender().postEvent(event);
    }

    /** Writes an encoded message (command.CommandBuilder.build(false)). */
    public void sendMessage(byte[] message) {
        getCommandSender().send(message);
    }

    /** Messages of a byte bulk not yet acknowledged; the head is the one on its way. */
    private final java.util.ArrayDeque<byte[]> queuedMessages = new java.util.ArrayDeque<>();

    /** Queues each message of [bulk] in order and writes the first; the rest follow one by one (dropQueuedMessage, sendNextMessage). */
    public void sendByteBulk(List<byte[]> bulk) {
        queuedMessages.addAll(bulk);
        sendNextMessage();
    }

    public boolean hasQueuedMessages() {
        return !queuedMessages.isEmpty();
    }

    /** The head message was delivered (acknowledged or its time passed). */
    public void dropQueuedMessage() {
        queuedMessages.poll();
    }

    /** Writes the head message of the queue, if any. */
    public void sendNextMessage() {
        byte[] message = queuedMessages.peek();
        if (message != null) {
            sendBytes(message);
        }
    }

    /** Goes on with the queued messages after an answer of the device. */
    public void resumeSession() {
        sendNextMessage();
    }

    /** Writes raw bytes to the command characteristic. */
    public void sendBytes(byte[] data) {
        getConnection().sendData(data);
    }

    /** A notification from the device, on the response or the DVN characteristic. */
    public void onDataReceived(byte[] data, java.util.UUID characteristic) {
        if (BleUuids.CHAR_DVN_NOTIFY.equals(characteristic)) {
            handleResponse(data, new ResponseObject());
        } else {
            getCommandSender().receive(data);
        }
    }

    /** A complete response: [data] is its frame, [response] the decoded frame (empty when not a frame). */
    public void handleResponse(byte[] data, ResponseObject response) {
        CommandHandler sender = getCommandSender();
        if (sender instanceof CommandDispatcher) {
            ((CommandDispatcher) sender).dispatchResponse(response);
        }
    }

    private class LinkObserver implements ConnectionObserver {
        @Override
        public void onDeviceConnecting(BluetoothDevice bluetoothDevice) {
        }

        @Override
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
        }

        @Override
        public void onDeviceFailedToConnect(BluetoothDevice bluetoothDevice, int reason) {
            setConnected(false);
            AppEvents.INSTANCE.post(new ConnectionStatusEvent(BaseDevice.this, false));
        }

        @Override
        public void onDeviceReady(BluetoothDevice bluetoothDevice) {
            setConnected(true);
            AppEvents.INSTANCE.post(new ConnectionStatusEvent(BaseDevice.this, true));
        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice bluetoothDevice) {
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice bluetoothDevice, int reason) {
            setConnected(false);
            AppEvents.INSTANCE.post(new ConnectionStatusEvent(BaseDevice.this, false));
        }
    }
}

/*
 * Acts as a multi-role adapter whose constructor fixes an int tag and stores one role object in
 * target. Every method casts target to the type its role needs, so calling a method meant for
 * another tag fails with a ClassCastException. The roles include a sorted query-string map, a list
 * that builds strings, an array of Tickables driven as one, AES helpers over a key store,
 * stream-to-file copying with a pooled buffer, location request forwarding, token-response parsing
 * and view helpers. Constructors taking an object record it for a fixed tag. The int constructor
 * creates a fresh container for a few tags and a HashSet for every other value.
 */
package app.common;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import app.playservices.Holder;

import app.camera.CameraStatus3;

import app.flex.FlexDevice;
import app.flex.SmartDevice;
import app.flex.SplashDevice;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;
import com.huawei.wisesecurity.ucs.credential.outer.GrsCapability;
import com.telvotro.mobile.Telvotro;

import app.tasks.Responder;
import app.tasks.Task;
import app.tasks.TokenFetcher;
import app.tasks.TokenListener;

import app.playback.Tickable;

import app.items.SplashItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;

import subchannel.SubchannelCallback;

import app.device3.CameraPrefs;

import app.worker.Versions;
import app.worker.Worker;

import app.content.ContentQuery;
import app.content.MapSource;

import app.device2.BaseDevice;
import app.device3.ComparisonUtils;
import app.device3.LanguageConstants;
import app.device3.TextUtils2;
import app.codec.MediaHelper;
import app.ipc.CommonUtils;
import app.protocol.MessageCode;
import app.placeholder.NoOpAction;
import app.settings.storage.SettingsPreferences;
import app.logging.Logger2;
import app.command.CommandBuilder;
import app.load.Decoder;
import app.load.Options;
import app.crypto.Encoder;
import app.sink.Sink;
import app.phonemetadata.Pattern;
import app.regex.PatternCache;
import app.fade.FadeView;
import app.viewutils.ViewUtilsBase;
import app.request.LocationRequestData;
import app.nativelocation.NativeLocator;
import app.hub.Config;
import app.hub.LocationHub;
import app.scan.DefaultProvider;
import app.scan.ScanProvider;
import app.scanalt.AltProvider;
import app.scanwifi.WifiProvider;
import app.url.UrlCodec;
import app.keys.KeyStore;
import app.aes.AesCipher;
import app.gmsclient.ItemApi;
import app.gmsclient.ItemClient;
import app.gmsclient.ItemService;
import app.api.Api;
import app.pool.ArrayPool;
import app.resource.Resource;
import app.bitmap.ResourceDrawables;

public class Wrapper implements Decoder, app.transcode.Listener, Tickable,
        com.google.android.gms.common.api.internal.f_2,
        MapSource, TokenFetcher, TokenListener,
        Encoder, Sink, SubchannelCallback {

    public static volatile Wrapper sInstance;

    // Selects the role of this instance; the type held in target depends on it.
    public final int tag;
    public Object target;

    /**
     * Expects the HashSet made by the int constructor for unlisted tags. Wraps the set while
     * holding its lock, but the returned view stays live: later changes to the set show through
     * it, and reads through it are not synchronized.
     */
    public Set<AutoAdjustTimer> getItems() {
        Set<AutoAdjustTimer> set = (Set<AutoAdjustTimer>) target;
        synchronized (set) {
            return Collections.unmodifiableSet(set);
        }
    }

    public Wrapper(SplashItem splashItem) {
        this.tag = 10;
        this.target = splashItem;
    }

    public Wrapper(Field field) {
        this.tag = 15;
        this.target = field;
    }

    public Wrapper(Resources resources) {
        this.tag = 5;
        this.target = resources;
    }

    public Wrapper(Worker.Job job) {
        this.tag = 13;
        this.target = job;
    }

    public Wrapper(AssetManager assetManager) {
        this.tag = 28;
        this.target = assetManager;
    }

    public Wrapper(SmartDevice device) {
        this.tag = 22;
        MediaHelper.checkNotNullMessage(device, "device");
        this.target = device;
    }

    public Wrapper(SplashDevice device) {
        this.tag = 23;
        MediaHelper.checkNotNullMessage(device, "device");
        this.target = device;
    }

    /**
     * Tag 18 picks a scan provider from the configured model: 1 gives WifiProvider, 2 gives
     * AltProvider, and 0 gives DefaultProvider. The value 0 is also what readScanModel returns
     * when the setting is missing or unparsable. Any other model stores a ViewUtilsBase(11)
     * instead of a ScanProvider and returns early.
     */
    public Wrapper(Config config) {
        this.tag = 18;
        ScanProvider provider;
        switch (readScanModel()) {
            case 1:
                provider = new WifiProvider(config);
                break;
            case 2:
                provider = new AltProvider(config);
                break;
            case 0:
                provider = new DefaultProvider(config);
                break;
            default:
                this.target = new ViewUtilsBase(11);
                return;
        }
        this.target = provider;
    }

    public Wrapper(GrsCapability grsCapability) {
        this.tag = 21;
        this.target = grsCapability;
    }

    public Wrapper(Object obj) {
        this.tag = 25;
        this.target = obj;
    }

    /**
     * Tag 20 uses the string as the service country for a new GrsClient; the URL methods below
     * switch on this tag to use that client.
     */
    public Wrapper(Context context, String str) {
        this.tag = 20;
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setSerCountry(str);
        this.target = new GrsClient(context, grsBaseInfo);
    }

    /**
     * Tag 17 parses a query string into a TreeMap. Each "&"-separated pair is split at its first
     * "=", and key and value are decoded separately. Pairs without "=" are dropped and a repeated
     * key keeps its last value, so "b=2&a=1&x&a=3" yields {a=3, b=2}. A null or empty string
     * leaves the map empty.
     */
    public Wrapper(String str) {
        this.tag = 17;
        this.target = new TreeMap();
        if (str != null && str.length() > 0) {
            for (String pair : str.split("&")) {
                int indexOf = pair.indexOf("=");
                if (indexOf != -1) {
                    ((SortedMap) this.target).put(UrlCodec.decodeRange(pair, 0, indexOf), UrlCodec.decodeFrom(pair, indexOf + 1));
                }
            }
        }
    }

    public Wrapper(ArrayPool arrayPool) {
        this.tag = 4;
        this.target = arrayPool;
    }

    /**
     * Tag 8: the Tickable methods below treat this array as a single Tickable. An entry reporting
     * Long.MIN_VALUE counts as having nothing pending.
     */
    public Wrapper(Tickable[] tickables) {
        this.tag = 8;
        this.target = tickables;
    }

    /**
     * Stores the group's overlay rather than the group itself; removeOverlayView casts target back
     * to ViewGroupOverlay.
     */
    public Wrapper(ViewGroup viewGroup) {
        this.tag = 2;
        this.target = viewGroup.getOverlay();
    }

    public Wrapper(FadeView fadeView) {
        this.tag = 7;
        this.target = fadeView;
    }

    /**
     * Tag 9 holds the flags SharedPreferences from another package's context, or null when that
     * package is not found or any step throws. readFlag turns a null target into false.
     */
    public Wrapper(Context context) {
        this.tag = 9;
        try {
            AtomicBoolean flag = Holder.flag;
            Context packageContext = null;
            try {
                // Flag value 3 combines CONTEXT_INCLUDE_CODE (1) and CONTEXT_IGNORE_SECURITY (2).
                packageContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            this.target = (packageContext == null) ? null : packageContext.getSharedPreferences("google_ads_flags", 0);
        } catch (Throwable th) {
            Log.w("GmscoreFlag", "Error while getting SharedPreferences ", th);
            this.target = null;
        }
    }

    public Wrapper(com.google.firebase.messaging.a_2 messaging) {
        this.tag = 12;
        this.target = messaging;
    }

    public Wrapper(ContentQuery contentQuery) {
        this.tag = 11;
        this.target = contentQuery;
    }

    public Wrapper(ScheduledFuture scheduledFuture) {
        this.tag = 14;
        this.target = scheduledFuture;
    }

    /**
     * Needs the PatternCache made for tag 29. An empty regex never matches. Otherwise lookingAt
     * must succeed at the start of the input; a full match returns true, and a prefix-only match
     * returns allowPrefixMatch. Example: regex "\\d{3}" on "1234" matches only as a prefix, so the
     * result is allowPrefixMatch. On "12a" lookingAt fails and the result is false.
     */
    public boolean matchesPattern(CharSequence charSequence, Pattern pattern, boolean allowPrefixMatch) {
        String regex = pattern.regex;
        int length = regex.length();
        if (length == 0) {
            return false;
        }
        Matcher matcher = ((PatternCache) target).getPattern(regex).matcher(charSequence);
        return matcher.lookingAt() ? matcher.matches() ? true : allowPrefixMatch : false;
    }

    /**
     * The tag is the given number. Tags 6 and 27 both get an ArrayList, but only 27 makes toString
     * print the list. Tag 26's AtomicLong backs addTotal. Any unlisted value, including 0, gets
     * the HashSet that getItems reads.
     */
    public Wrapper(int i) {
        this.tag = i;
        switch (i) {
            case 1:
                this.target = new ArrayDeque();
                return;
            case 6:
                this.target = new ArrayList();
                return;
            case 16:
                this.target = new KeyStore(1);
                return;
            case 19:
                this.target = new NativeLocator();
                return;
            case 24:
                this.target = new SettingsPreferences();
                return;
            case 29:
                this.target = new PatternCache(100);
                return;
            case 26:
                this.target = new AtomicLong();
                return;
            case 27:
                this.target = new ArrayList();
                return;
            default:
                this.target = new HashSet();
                return;
        }
    }

    /**
     * Cancels the hide animation first so it cannot hide the view again after it is shown. Only an
     * INVISIBLE view (4) is made VISIBLE (0) and animated in. A GONE or already visible view is
     * left unchanged apart from the cancelled hide.
     */
    public void showView() {
        FadeView fadeView = (FadeView) target;
        fadeView.hideAnimator.cancel();
        if (fadeView.view.getVisibility() == 4) {
            fadeView.view.setVisibility(0);
            fadeView.prepareShow();
            fadeView.showAnimator.start();
        }
    }

    public void removeOverlayView(View view) {
        ((ViewGroupOverlay) target).remove(view);
    }

    /**
     * Works with the tag 16 KeyStore and ignores the second argument. Empty input, a null key
     * store and any decryption exception all return "", so callers cannot tell a failure from an
     * empty result except through the error log.
     */
    @Override
    public String decryptAes(String s, String s1) {
        if (((KeyStore) target) != null) {
            if (s.isEmpty()) {
                return "";
            }
            try {
                return AesCipher.decrypt(s, ((KeyStore) target).getRootKey());
            } catch (Exception e) {
                Logger2.error("ACECipher", "AesCbc decrypt failed");
                return "";
            }
        } else {
            Logger2.error("ACECipher", "rootKey is null");
            return "";
        }
    }

    /**
     * Mirrors decryptAes with the same rules: the second argument is ignored, and empty input, a
     * null key store or any encryption exception give "" with an error log.
     */
    @Override
    public String encryptAes(String s, String s1) {
        if (((KeyStore) target) != null) {
            if (s.isEmpty()) {
                return "";
            }
            try {
                String encrypted = AesCipher.encrypt(s, ((KeyStore) target).getRootKey());
                return encrypted;
            } catch (Exception e) {
                Logger2.error("ACECipher", "AesCbc encrypt failed");
                return "";
            }
        } else {
            Logger2.error("ACECipher", "rootKey is null");
            return "";
        }
    }

    /**
     * Tag 19. Returns early, without reporting to LocationHub, when the request is null. Otherwise
     * it works under the NativeLocator's lock and reports the request to LocationHub after
     * releasing it, whether or not anything was sent.
     */
    public void requestLocation(LocationRequestData requestData) {
        if (requestData.request == null) {
            Logger2.debug("NLPProvider", "locationRequest is invalid");
            return;
        }
        Logger2.debug("NLPProvider", "requestLocation, LocationRequest is " + requestData.request.getLocationRequest().toString());
        NativeLocator nativeLocator = (NativeLocator) target;
        RequestLocationUpdatesRequest requestLocationUpdatesRequest = requestData.request;
        app.callback.Listener requestWrapper = requestData.callback;
        synchronized (nativeLocator) {
            LocationRequest locationRequest = null;
            // A missing callback leaves locationRequest null, which takes the illegal-argument
            // branch just like a request with no inner LocationRequest.
            if (requestLocationUpdatesRequest != null && requestWrapper != null) {
                locationRequest = requestLocationUpdatesRequest.getLocationRequest();
            }
            if (locationRequest == null) {
                Logger2.error("NativeNetworkProvider", "requestLocationFromNative, illegal argument");
            } else {
                int priority = locationRequest.getPriority();
                // Only priorities 100, 102, 104 and 300 map to the "network" provider. Any other
                // priority yields an empty provider, so nothing is requested, although the request
                // is still reported afterwards.
                String provider = (priority == 100
                        || priority == 102
                        || priority == 104
                        || priority == 300) ? "network" : "";
                if (!TextUtils.isEmpty(provider)) {
                    long interval = Math.min(locationRequest.getInterval(), Long.MAX_VALUE);
                    float displacement = Math.min(locationRequest.getSmallestDisplacement(), Float.MAX_VALUE);
                    try {
                        // Reflection failures (class, access, instantiation, missing method,
                        // invocation) retry through requestByFallback with the same arguments.
                        // SecurityException and any other exception are only logged, with no
                        // fallback.
                        nativeLocator.requestByNative(requestWrapper, locationRequest, provider, interval, displacement);
                    } catch (ClassNotFoundException e) {
                        Logger2.error("NativeNetworkProvider", "requestLocationByNative ClassNotFoundException");
                        nativeLocator.requestByFallback(provider, interval, displacement, requestWrapper);
                    } catch (IllegalAccessException e) {
                        Logger2.error("NativeNetworkProvider", "requestLocationByNative IllegalAccessException");
                        nativeLocator.requestByFallback(provider, interval, displacement, requestWrapper);
                    } catch (InstantiationException e) {
                        Logger2.error("NativeNetworkProvider", "requestLocationByNative InstantiationException");
                        nativeLocator.requestByFallback(provider, interval, displacement, requestWrapper);
                    } catch (NoSuchMethodException e) {
                        Logger2.error("NativeNetworkProvider", "requestLocationByNative NoSuchMethodException");
                        nativeLocator.requestByFallback(provider, interval, displacement, requestWrapper);
                    } catch (InvocationTargetException e) {
                        Logger2.error("NativeNetworkProvider", "requestLocationByNative InvocationTargetException");
                        nativeLocator.requestByFallback(provider, interval, displacement, requestWrapper);
                    } catch (SecurityException e) {
                        Logger2.error("NativeNetworkProvider", "requestLocationByNative SecurityException");
                    } catch (Exception e) {
                        Logger2.error("NativeNetworkProvider", "requestLocationByNative other exception");
                    }
                }
            }
        }
        LocationHub.getInstance().report(requestData.request);
    }

    /**
     * Reads the model from the location config. A null or empty value, or one that fails
     * Integer.parseInt, gives 0. Example: "2" returns 2, while "abc" logs the parse error and
     * returns 0.
     */
    public int readScanModel() {
        Object config = com.huawei.location.lite.common.config.a_2.b;
        String model = com.huawei.location.lite.common.config.a_2.a_3.a.b("location", "geo_position_type");
        Logger2.debug("ScanTask", "getConfig, model is " + model);
        int i = 0;
        if (!TextUtils.isEmpty(model)) {
            try {
                i = Integer.parseInt(model);
            } catch (NumberFormatException unused) {
                Logger2.error("ScanTask", "scan model parse fail, NumberFormatException");
            }
        }
        Logger2.debug("ScanTask", "final model is " + i);
        return i;
    }

    /**
     * Takes the minimum over entries that report a time, skipping Long.MIN_VALUE. If no entry
     * reports one, including an empty array, it returns Long.MIN_VALUE. Example: {MIN_VALUE, 500,
     * 300} gives 300.
     */
    @Override
    public long getEarliestTime() {
        long earliest = Long.MAX_VALUE;
        for (Tickable tickable : (Tickable[]) target) {
            long time = tickable.getEarliestTime();
            if (time != Long.MIN_VALUE) {
                earliest = Math.min(earliest, time);
            }
        }
        return earliest == Long.MAX_VALUE ? Long.MIN_VALUE : earliest;
    }

    /**
     * Uses the same aggregation as getEarliestTime but over each entry's getLatestTime. It keeps
     * the smallest reported value and returns Long.MIN_VALUE when none is reported.
     */
    @Override
    public long getLatestTime() {
        long earliest = Long.MAX_VALUE;
        for (Tickable tickable : (Tickable[]) target) {
            long time = tickable.getLatestTime();
            if (time != Long.MIN_VALUE) {
                earliest = Math.min(earliest, time);
            }
        }
        return earliest == Long.MAX_VALUE ? Long.MIN_VALUE : earliest;
    }

    @Override
    public boolean isAnySupported() {
        for (Tickable tickable : (Tickable[]) target) {
            if (tickable.isAnySupported()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Repeats passes until nothing is pending or a pass runs nothing. In each pass an entry runs
     * if its time equals the overall earliest, even when that is past limit, or if its time is set
     * and at most limit. Example: times {100, 200} with limit 150 runs only the first entry, then
     * loops again. The result is true if any entry's runUntil returned true in any pass.
     */
    @Override
    public boolean runUntil(long limit) {
        boolean anyRan = false;
        while (true) {
            long earliestTime = getEarliestTime();
            if (earliestTime == Long.MIN_VALUE) {
                return anyRan;
            }
            boolean ranThisPass = false;
            for (Tickable tickable : (Tickable[]) target) {
                long time = tickable.getEarliestTime();
                if ((time == earliestTime || !(time == Long.MIN_VALUE || time > limit)) && tickable.runUntil(limit)) {
                    ranThisPass = true;
                }
            }
            anyRan |= ranThisPass;
            if (!ranThisPass) {
                return anyRan;
            }
        }
    }

    /**
     * Forwards the same value to every entry in array order.
     */
    @Override
    public void advance(long value) {
        for (Tickable tickable : (Tickable[]) target) {
            tickable.advance(value);
        }
    }

    /**
     * Tag 20 builds the URL through the GrsClient from the (Context, String) constructor. Every
     * other tag casts target to GrsCapability, so this suits only tags 20 and 21. The fixed
     * credentials path is appended to the looked-up base.
     */
    public String getCredentialsUrl() {
        switch (this.tag) {
            default:
                return ((GrsCapability) target).synGetGrsUrl("com.huawei.tsms", "ROOT") + "/tsms/v2/credentials";
            case 20:
                return ((GrsClient) target).synGetGrsUrl("com.huawei.tsms", "ROOT") + "/tsms/v2/credentials";
        }
    }

    /**
     * Uses the same tag split as getCredentialsUrl, based on the CDN lookup. The base gets "tsms/"
     * appended, and the result is finished with str, "/" and str2.
     */
    public String getCdnUrl(String str, String str2) {
        switch (this.tag) {
            default:
                StringBuilder sb = new StringBuilder();
                sb.append(((GrsCapability) this.target).synGetGrsUrl("com.huawei.tsms", "CDN"));
                return androidx.fragment.app.a_2.a(sb.append("tsms/"), str, "/", str2);
            case 20:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(((GrsClient) this.target).synGetGrsUrl("com.huawei.tsms", "CDN"));
                return androidx.fragment.app.a_2.a(sb2.append("tsms/"), str, "/", str2);
        }
    }

    /**
     * Needs the tag 4 ArrayPool and an InputStream. It borrows a 65536-byte buffer and copies
     * until read returns -1. Success is set only after the output closes without error. An
     * IOException is logged at debug level if loggable, and the result is false. The buffer goes
     * back to the pool in finally on both paths, and the input stream is left open for the caller.
     */
    @Override
    public boolean writeStreamToFile(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        byte[] buffer = ((ArrayPool) target).get(65536, byte[].class);
        boolean success = false;
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((ArrayPool) target).put(buffer);
        }
        return success;
    }

    /**
     * Atomically adds delta to the tag 26 counter; negative deltas subtract.
     */
    @Override
    public void addTotal(long delta) {
        ((AtomicLong) target).getAndAdd(delta);
    }

    /**
     * Tag 11. A null cursor or zero rows returns an empty map. Up to 256 rows go into an ArrayMap
     * sized to the row count; more rows use a HashMap with load factor 1.0, so count entries fit
     * without a resize. Column 0 is the key and column 1 the value, with later duplicate keys
     * winning. The cursor is closed in finally.
     */
    @Override
    public Object queryMap() {
        ContentQuery contentQuery = (ContentQuery) target;
        Cursor query = contentQuery.resolver.query(contentQuery.uri, ContentQuery.PROJECTION, null, null, null);
        if (query == null) {
            return Collections.emptyMap();
        }
        try {
            int count = query.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            Map arrayMap = count <= 256 ? new androidx.collection.ArrayMap(count) : new HashMap(count, 1.0f);
            while (query.moveToNext()) {
                arrayMap.put(query.getString(0), query.getString(1));
            }
            return arrayMap;
        } finally {
            query.close();
        }
    }

    /**
     * Appends "key=value" to the tag 27 list and returns this for chaining. addKeyValue("w", 3)
     * adds "w=3", and a null value is written as "null".
     */
    public Wrapper addKeyValue(String str, Object obj) {
        ((ArrayList) target).add(str + "=" + obj);
        return this;
    }

    /**
     * Adds String.valueOf(obj), so a null becomes "null"; this method also returns this for
     * chaining.
     */
    public Wrapper addValue(Object obj) {
        ((ArrayList) target).add(String.valueOf(obj));
        return this;
    }

    @Override
    public String toString() {
        switch (tag) {
            case 27:
                // Prints the list built by addKeyValue and addValue, for example "[w=3, x]".
                return ((ArrayList) target).toString();
            // Rebuilds the query string in sorted key order and writes keys and values
            // percent-encoded; {a=1, b=2} gives "a=1&b=2".
            case 17:
                StringBuilder sb = new StringBuilder(128);
                Iterator it = ((SortedMap) target).keySet().iterator();
                while (it.hasNext()) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    String key = (String) it.next();
                    String value = (String) ((SortedMap) target).get(key);
                    sb.append(Uri.encode(key));
                    sb.append("=");
                    sb.append(Uri.encode(value));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Tag 12. Returns registration_id if present, otherwise the "unregistered" value. Without
     * either, an "RST" error becomes INSTANCE_ID_RESET and any other error string is thrown as its
     * own message. A response with no error, like a null bundle, ends in SERVICE_NOT_AVAILABLE,
     * with a logged warning for the bundle case.
     */
    @Override
    public Object getRegistrationId(Task task) throws IOException {
        com.google.firebase.messaging.a_2 messaging = (com.google.firebase.messaging.a_2) target;
        Objects.requireNonNull(messaging);
        Bundle bundle = (Bundle) task.getResult(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }

        String string = bundle.getString("registration_id");
        if (string == null) {
            string = bundle.getString("unregistered");
            if (string == null) {
                String error = bundle.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle.toString(), new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return string;
    }

    /**
     * Tag 13 completes the Worker job. Every other tag assumes a ScheduledFuture (tag 14) and
     * cancels it without interrupting a running task.
     */
    @Override
    public void cancelTask(Task task) {
        switch (tag) {
            case 13:
                Worker.Job job = (Worker.Job) target;
                int version = Versions.current;
                job.complete();
                return;
            default:
                ((ScheduledFuture) target).cancel(false);
                return;
        }
    }

    /**
     * Tag 10. Hands the stored SplashItem to ItemService.submit, then resolves the responder's
     * task with a null result. A RemoteException from submit propagates before the task is
     * resolved.
     */
    @Override
    public void v(Object obj, Object obj2) throws RemoteException {
        SplashItem splashItem = (SplashItem) target;
        com.google.android.gms.common.internal.b_2 client = (ItemClient) obj;
        Responder responder = (Responder) obj2;
        Api<Api.Options.NoOptions> api = ItemApi.API;
        ((ItemService) client.u()).submit(splashItem);
        responder.task.setResult(null);
    }

    /**
     * Needs the Resources from the tag 5 constructor to turn the bitmap resource into a drawable
     * resource.
     */
    @Override
    public Resource<BitmapDrawable> transformBitmap(Resource<Bitmap> resource, Options options) {
        return ResourceDrawables.obtain((Resources) target, resource);
    }

    /**
     * Returns false when the preferences could not be loaded, when the key is absent, or when
     * reading throws, so a failure reads as an unset flag.
     */
    public boolean readFlag(String name) {
        try {
            Object preferences = this.target;
            if (preferences == null) {
                return false;
            }
            return ((SharedPreferences) preferences).getBoolean(name, false);
        } catch (Throwable th) {
            Log.w("GmscoreFlag", "Error while reading from SharedPreferences ", th);
            return false;
        }
    }
}

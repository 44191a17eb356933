/*
 * The start: stands in for the phone and Android, the host that runs the app. Robolectric is the phone;
 * this class does the host's part and no more. It boots the manifest's application and launcher activity
 * with the drive stand-in attached (a USB drive of the allowed vendor and product, permission granted,
 * serving the folder given) and the server stand-in running, then follows what the app asks of Android:
 * it starts the activities and services that the app starts, binds the storage SDK's service, hands back
 * activity results, answers permission prompts with Allow, keeps the clock moving with real time so that
 * frames are drawn and timers run. After each step it prints the screen (activity, the texts of its visible
 * views, dialogs, toasts) and saves a screenshot; then it makes the next tap given on the command line.
 *
 *   ./start.sh [--drive DIR] [--out DIR] [--fresh] [--settle MS] [--no-usb-host] [--no-drive] [--other-vendor]
 *              [--servers-off] [--deny] [--sd-card] [--sideloaded] [TAP ...]
 *
 * A TAP is a view's text, content description or id name ("X#2": the second such), touched in its middle;
 * "long:X" long-presses X; "X=value" types value into the field X (or the one the TextInputLayout X holds);
 * "back" presses Back; "unplug" and "plug" pull the drive out and plug it in again; "launch" taps the app's
 * icon; "pick" is another app asking for a file (GET_CONTENT), which prints what it gets and reads it;
 * "view:PATH" is another app opening the file PATH of this machine (VIEW); "scroll" moves the screen's list on
 * by a screen; "unmount-sd" takes the SD card out. The phone keeps the app's data (OUT/phone/data) and its
 * shared storage (OUT/phone/storage) from one start to the next, as a phone does; --fresh starts with a new
 * phone and a new copy of the sample drive. --no-drive starts with the drive out, --other-vendor makes it a
 * drive of another vendor, --servers-off leaves the servers unreachable, --deny answers permission prompts with
 * Deny, --sd-card puts an SD card in the phone (OUT/phone/sdcard), --sideloaded installs the app from no store
 * (else from Google Play). Other apps on the phone: "Notes" (SEND, VIEW), "Mail" (SENDTO mailto:).
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import com.galmefen.storage_sdk.StorageSDKService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Start {
    /** Outside the sandbox: the drive folder, the server stand-in and the options, then the phone. */
    public static void main(String[] args) throws Exception {
        String drive = null;
        String out = "target/start";
        boolean fresh = false;
        boolean serversOff = false;
        List<String> taps = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--drive": drive = args[++i]; break;
                case "--out": out = args[++i]; break;
                case "--settle": System.setProperty("start.settle", args[++i]); break;
                case "--no-usb-host": System.setProperty("start.usbHost", "false"); break;
                case "--other-vendor": System.setProperty("start.otherVendor", "true"); break;
                case "--no-drive": System.setProperty("start.noDrive", "true"); break;
                case "--deny": System.setProperty("start.deny", "true"); break;
                case "--sd-card": System.setProperty("start.sdCard", "true"); break;
                case "--sideloaded": System.setProperty("start.sideloaded", "true"); break;
                case "--fresh": fresh = true; break;
                case "--servers-off": serversOff = true; break;
                default: taps.add(args[i]);
            }
        }
        if (fresh) {
            delete(Path.of(out, "phone"));
        }
        if (drive == null) {
            drive = fresh || !new File(out, "drive").isDirectory() ? sampleDrive(out) : out + "/drive";
        }
        File[] old = new File(out).listFiles((folder, name) -> name.endsWith(".png"));
        for (File screenshot : old == null ? new File[0] : old) {
            screenshot.delete();
        }
        System.setProperty("start.out", out);
        System.setProperty("start.taps", String.join("\n", taps));
        ServerStandIn server = serve(drive);
        if (serversOff) { // the servers can't be reached: their addresses lead to a port where nothing listens
            server.stop();
        }
        System.out.println("drive folder: " + new File(drive).getAbsolutePath() + "; servers: " + server.address()
                + (serversOff ? " (off)" : ""));
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.registrations.forEach(r -> System.out.println("server stand-in, registration: " + r.query));
        server.offers.forEach(r -> System.out.println("server stand-in, offer: " + r.body));
        System.out.println("server stand-in, telemetry: " + server.telemetry.size() + " records");
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The drive stand-in's folder and the server stand-in, set before the app is created. */
    public static ServerStandIn serve(String drive) throws IOException {
        System.setProperty("storage_sdk.drive.root", drive);
        return new ServerStandIn().start().pointAppHere();
    }

    /** The sample drive (stubs/drive), copied afresh into the output folder so that its files stay as they are. */
    public static String sampleDrive(String out) throws IOException {
        Path to = Path.of(out, "drive");
        delete(to);
        copy(Path.of("stubs/drive"), to);
        return to.toString();
    }

    /** The sample phone's photo, song and document (stubs/phone) copied into its shared storage. */
    public static void samplePhone(Path storage) throws IOException {
        copy(Path.of("stubs/phone"), storage);
    }

    private static void delete(Path folder) throws IOException {
        if (Files.exists(folder)) {
            try (Stream<Path> old = Files.walk(folder)) {
                old.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
            }
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.createDirectories(to.resolve(from.relativize(p).toString()).getParent());
                Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES,
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Inside the sandbox: the phone, with the app installed, through the user's taps. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = {ShadowMediaScanner.class, ShadowBitmapFileDecoder.class, SdCard.class})
    @LazyApplication(LazyApplication.LazyLoad.ON) // the phone's storage is in place before the app starts
    public static class Run {
        @Test
        public void start() throws Exception {
            Start phone = new Start(System.out);
            Path data = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.selnobex.pearl-dataDir");
            Path folder = Path.of(System.getProperty("start.out", "target/start"), "phone");
            Path saved = folder.resolve("data");
            if (Files.isDirectory(saved)) {
                copy(saved, data);
            }
            // The phone's shared storage, with the folders a new phone has and, the first time, the sample phone's files
            if (!Files.isDirectory(folder.resolve("storage"))) {
                samplePhone(folder.resolve("storage"));
            }
            for (String name : new String[] {"DCIM", "Documents", "Download", "Music", "Pictures"}) {
                Files.createDirectories(folder.resolve("storage").resolve(name));
            }
            ShadowEnvironment.setExternalStorageDirectory(folder.resolve("storage").toAbsolutePath());
            try {
                phone.boot();
                for (String tap : System.getProperty("start.taps", "").split("\n")) {
                    if (!tap.isEmpty() && (phone.alive() || tap.equals("plug") || tap.equals("launch") || tap.equals("pick") || tap.startsWith("view:"))) {
                        phone.tap(tap);
                    }
                }
            } finally {
                delete(saved);
                copy(data, saved);
            }
        }
    }

    /**
     * The phone's SD card (--sd-card), a folder kept with the phone (OUT/phone/sdcard): the app finds it where Android
     * lists the app's folders on each storage (getExternalFilesDirs), after the phone's own; null while there is none.
     */
    private static File sdCard;

    /**
     * Each storage reports the space of the disk this runs on, not a phone's, in 4096-byte blocks
     * cast to int: 100 GB free gives about 24.4 million blocks.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class SdCard extends ShadowContextImpl {
        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            File[] phone = super.getExternalFilesDirs(type);
            if (sdCard == null) {
                return phone;
            }
            File card = new File(sdCard, "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files"
                    + (type == null ? "" : "/" + type));
            card.mkdirs();
            return new File[] {phone[0], card};
        }
    }

    /** One activity of the back stack, with whom it answers to. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Activity caller;
        boolean resumed = true;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    private final PrintStream log;
    private final long settleMillis = Long.getLong("start.settle", 2500);
    private final boolean otherVendor = Boolean.getBoolean("start.otherVendor");
    private final UsbDevice drive = drive(otherVendor);
    private final File out = new File(System.getProperty("start.out", "target/start"));
    private final List<Entry> stack = new ArrayList<>();
    private final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
    private final Map<Object, Boolean> answered = new IdentityHashMap<>();
    private Application app;
    private int startId;
    private static final int PICK = 7;
    private int toasts;
    private int step;
    private Activity shown;
    private String shownText;
    private boolean crashed;
    private long lastTick;

    public Start(PrintStream log) {
        this.log = log;
    }

    /** The phone switched on with the drive plugged in, then the app launched from its icon. */
    public void boot() throws Exception {
        // The phone's log, which its logcat (stubs/start/bin/logcat) prints: each Log line, in logcat's threadtime format
        if (System.getenv("PHONE_LOG") != null) {
            ShadowLog.stream = new PrintStream(new FileOutputStream(System.getenv("PHONE_LOG")), true) {
                @Override
                public void println(String line) {
                    boolean tagged = line.length() > 1 && line.charAt(1) == '/';
                    super.println(String.format("%1$tm-%1$td %1$tT.%1$tL %2$5d %3$5d %4$s %5$s", new Date(),
                            android.os.Process.myPid(), android.os.Process.myTid(), tagged ? line.charAt(0) : 'I',
                            tagged ? line.substring(2) : line));
                }
            };
        }
        // --sd-card: an SD card in the phone
        sdCard = Boolean.getBoolean("start.sdCard") ? new File(out, "phone/sdcard").getAbsoluteFile() : null;
        if (sdCard != null) {
            sdCard.mkdirs();
        }
        app = RuntimeEnvironment.getApplication();
        // Android installs the manifest's content providers (WorkManager's initializer among them)
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            @SuppressWarnings("unchecked")
            Class<ContentProvider> type = (Class<ContentProvider>) Class.forName(provider.name);
            Robolectric.buildContentProvider(type).create(provider);
        }
        // and its own media store, which indexes the phone's shared storage
        Robolectric.buildContentProvider(PhoneMediaStore.class).create("media");
        // Frames are drawn (views that animate as they draw, such as the drawer, move on)
        ShadowView.setUseRealDrawTraversals(true);
        // What a phone has: USB host, a battery, no SIM, free space on its storage
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST,
                Boolean.parseBoolean(System.getProperty("start.usbHost", "true")));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("");
        // The app came from Google Play (--sideloaded: installed by hand, from no store)
        if (!Boolean.getBoolean("start.sideloaded")) {
            app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        }
        // Another app on the phone, "Notes", that opens and takes any file shared with it
        ComponentName notes = install("com.example.notes", "Notes");
        for (String action : new String[] {Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE, Intent.ACTION_VIEW}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("*/*");
            if (action.equals(Intent.ACTION_VIEW)) {
                for (String scheme : new String[] {"content", "file", "http"}) {
                    filter.addDataScheme(scheme);
                }
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, filter);
        }
        // and "Mail", that writes the mails it is asked to (SENDTO mailto:)
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(install("com.example.mail", "Mail"), mailto);
        if (sdCard != null) { // the SD card mounted: the media store indexes its files, and the mount is reported
            PhoneMediaStore.scan(sdCard);
            broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(sdCard)));
        }
        File disk = new File(".").getAbsoluteFile();
        for (File storage : new File[] {Environment.getDataDirectory(), Environment.getExternalStorageDirectory(), sdCard}) {
            if (storage != null) {
                ShadowStatFs.registerStats(storage, (int) (disk.getTotalSpace() / 4096),
                        (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
            }
        }
        // The drive, plugged in; the storage SDK's service, bound where the app asks for it
        if (!Boolean.getBoolean("start.noDrive")) {
            shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(drive, true);
        }
        StorageSDKService sdk = Robolectric.setupService(StorageSDKService.class);
        IBinder binder = sdk.onBind(new Intent(app, StorageSDKService.class));
        ComponentName name = new ComponentName(app, StorageSDKService.class);
        idle(0); // the application's binds, made before this, are answered by no service
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        // Every connection the app bound before this gets the storage SDK's binder and its name,
        // whatever it asked to bind, since onBind ran once; on Android each connection is answered
        // by the service it named.
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            connection.onServiceConnected(name, binder);
        }
        launch(launcher(), -1, null);
        settle(Math.max(settleMillis, 6000));
    }

    /** Another app installed on the phone, with one activity. */
    private ComponentName install(String packageName, String label) {
        ComponentName activity = new ComponentName(packageName, packageName + ".Open");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        return activity;
    }

    /**
     * A broadcast to the manifest's receivers whose filter (data included) matches it, each created for it as Android does
     * (Robolectric's receivers, created before the application and registered with their actions alone, would miss it).
     */
    private void broadcast(Intent intent) {
        // Receivers that the app registers while it runs never get these intents, unlike on
        // Android, which delivers to them as well; each manifest receiver is a new instance whose
        // onReceive runs before this returns, and one that can't be built is logged and skipped.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                log.println("  " + e);
            }
        }
    }

    /** What the app's icon on the home screen starts. */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** A USB mass-storage device (class 8, SCSI, bulk-only) of the drive's vendor and product, or of another vendor. */
    private static UsbDevice drive(boolean otherVendor) {
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 50);
        configuration.setInterfaces(new UsbInterface[] {new UsbInterface(0, 0, "storage", 8, 6, 0x50)});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", otherVendor ? 4660 : 3010, otherVendor ? 22136 : 43553, 0, 0, 0,
                otherVendor ? "Other" : "Pearl", otherVendor ? "USB disk" : "Pearl drive", "1.0",
                new UsbConfiguration[] {configuration}, "NA7H2Q4K", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "NA7H2Q4K";
                    }
                });
    }

    public boolean alive() {
        return !crashed && !stack.isEmpty();
    }

    /** The activity on top of the back stack, or null when the app has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Lets the app run for this long (real time, and the app's clock with it), doing the host's part. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        follow(); // what the step started is delivered before the clock moves on, as Android queues it at once
        while (!crashed && System.currentTimeMillis() < end) {
            idle(10);
            follow();
            if (top() != shown && top() != null) {
                show();
            }
        }
        show();
    }

    /** Runs what is due on the main thread after the given real time, the clock moved on by as much. */
    private void idle(long sleep) {
        try {
            Thread.sleep(sleep);
            long now = System.nanoTime();
            long elapsed = lastTick == 0 ? 0 : (now - lastTick) / 1_000_000;
            lastTick = now;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException | Error e) {
            // Any exception from the main thread leaves the app crashed for the rest of the run,
            // with its activities still on the stack, where Android would end the process; after
            // it, only plug, launch, pick and view taps are made.
            crashed = true;
            log.println("!! the app stopped:");
            e.printStackTrace(log);
        }
    }

    /** The host's part: activities and services started, results, finished activities, prompts, toasts. */
    private void follow() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult s : started) {
            launch(s.intent, s.requestCode, top());
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
        }
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<?> controller = services.remove(component(service, false));
            if (controller != null) {
                controller.destroy();
            }
        }
        services.values().removeIf(controller -> {
            boolean stopped = shadowOf(controller.get()).isStoppedBySelf();
            if (stopped) {
                controller.destroy();
            }
            return stopped;
        });
        boolean open = !stack.isEmpty();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller.get().isFinishing()) {
                finish(stack.get(i));
            }
        }
        if (open && stack.isEmpty()) {
            log.println("-- the app has closed");
        }
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        // A request is answered once, at once and without a dialog, with one answer for all its
        // permissions, and Deny grants none; only the top activity's last request is looked at, so
        // an earlier one made in the same step gets no answer, and the result goes straight to
        // onRequestPermissionsResult.
        if (request != null && answered.put(request, true) == null) {
            boolean deny = Boolean.getBoolean("start.deny");
            log.println("permission prompt " + Arrays.toString(request.requestedPermissions) + (deny ? ": Deny" : ": Allow"));
            if (!deny) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            log.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The class in this app that the intent names or resolves to, or null for another app's. */
    private Class<?> component(Intent intent, boolean activity) {
        ComponentName name = intent.getComponent();
        if (name == null) {
            PackageManager pm = app.getPackageManager();
            ResolveInfo info = activity ? pm.resolveActivity(intent, 0) : pm.resolveService(intent, 0);
            if (info != null) {
                name = activity ? new ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                        : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
        }
        try {
            return name == null || !name.getPackageName().equals(app.getPackageName()) ? null : Class.forName(name.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void startService(Intent intent) {
        Class<?> type = component(intent, false);
        // Starting the storage SDK's service or another app's does nothing here; any other service
        // is created once per class and later starts reuse it, with startId counted across all
        // services and flags always 0.
        if (type == null || type == StorageSDKService.class) {
            return; // the SDK's service is bound above; other apps' services are theirs
        }
        ServiceController<?> controller = services.get(type);
        if (controller == null) {
            @SuppressWarnings("unchecked")
            ServiceController<?> created = Robolectric.buildService((Class<android.app.Service>) type, intent).create();
            controller = created;
            services.put(type, controller);
            log.println("service started: " + type.getSimpleName());
        }
        controller.withIntent(intent).startCommand(0, ++startId);
    }

    private void launch(Intent intent, int requestCode, Activity caller) {
        Class<?> type = component(intent, true);
        if (type == null) {
            // An intent that resolves to no class of this app starts nothing, where Android would
            // open the other app: it is logged, its mail or uri is read as that app would read it,
            // and a result it asks for never comes back.
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) { // the prompt, answered below
                log.println("-> to another app: " + intent);
                Uri uri = intent.getData() != null ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null && "mailto".equals(uri.getScheme())) { // the mail app: the mail, then its attachment
                    String[] to = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
                    log.println("   a mail to " + (to != null ? String.join(", ", to) : uri.getSchemeSpecificPart()) + ": \""
                            + intent.getStringExtra(Intent.EXTRA_SUBJECT) + "\"\n   " + String.valueOf(intent.getStringExtra(Intent.EXTRA_TEXT)).trim().replace("\n", "\n   "));
                    uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                }
                if (uri != null && "https".equals(uri.getScheme())) { // a web page
                    log.println("   a browser opens " + uri);
                } else if (uri != null && !"market".equals(uri.getScheme())) {
                    reads(uri);
                }
            }
            return;
        }
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0);
        } catch (PackageManager.NameNotFoundException e) {
            log.println("-> not in the manifest: " + type.getName());
            return;
        }
        int flags = intent.getFlags();
        // Of the flags only CLEAR_TASK, CLEAR_TOP and SINGLE_TOP, and of the launch modes only
        // singleTop and singleTask, change what happens; every activity goes on one back stack,
        // whether started from the icon, the drive or another app, so NEW_TASK and task affinity
        // make no separate task as they do on Android.
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            stack.forEach(e -> e.controller.get().finish());
        }
        Entry same = null;
        for (Entry e : stack) {
            if (e.controller.get().getClass() == type && !e.controller.get().isFinishing()) {
                same = e;
            }
        }
        if (same != null && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)) {
            while (stack.get(stack.size() - 1) != same) {
                stack.get(stack.size() - 1).controller.get().finish();
                finish(stack.get(stack.size() - 1));
            }
            singleTop = true;
        }
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && top == same && singleTop) {
            top.controller.pause().newIntent(intent).resume();
            return;
        }
        if (top != null && top.resumed) {
            top.controller.pause();
            top.resumed = false;
        }
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<Activity>) type, intent);
        stack.add(new Entry(controller, intent, requestCode, caller));
        controller.setup();
        show();
        if (top != null) {
            top.controller.stop();
            top.stopped = true;
        }
    }

    /** A finished activity leaves the stack; the one below gets its result and comes back. */
    private void finish(Entry entry) {
        boolean wasTop = stack.get(stack.size() - 1) == entry;
        stack.remove(entry);
        if (entry.resumed) {
            entry.controller.pause();
        }
        if (entry.caller == null && entry.requestCode == PICK) {
            picked(shadowOf(entry.controller.get()).getResultIntent());
        }
        if (entry.caller != null && entry.requestCode >= 0 && stack.stream().anyMatch(e -> e.controller.get() == entry.caller)) {
            ShadowActivity finished = shadowOf(entry.controller.get());
            shadowOf(entry.caller).receiveResult(entry.intent, finished.getResultCode(), finished.getResultIntent());
        }
        Entry back = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (wasTop && back != null && !back.resumed) {
            if (back.stopped) {
                back.controller.restart();
            }
            back.controller.resume();
            back.resumed = true;
            back.stopped = false;
        }
        if (!entry.stopped) {
            entry.controller.stop();
        }
        entry.controller.destroy();
    }

    /** The other app that asked with "pick" reads what it got, as such an app would, through the content resolver. */
    private void picked(Intent result) {
        Uri uri = result == null ? null : result.getData();
        log.println("<- the other app got: " + uri);
        if (uri != null) {
            reads(uri);
        }
    }

    /** Another app reads the file that it was given. */
    private void reads(Uri uri) {
        try (java.io.InputStream in = "http".equals(uri.getScheme()) ? new java.net.URL(uri.toString()).openStream()
                : app.getContentResolver().openInputStream(uri)) {
            byte[] bytes = in.readAllBytes();
            log.println("   it reads " + bytes.length + " bytes: \"" + new String(bytes, 0, Math.min(bytes.length, 60),
                    java.nio.charset.StandardCharsets.UTF_8).replaceAll("[^\\x20-\\x7e]+", " ").trim() + "\"");
        } catch (Exception e) {
            log.println("   it can't read it: " + e);
        }
    }

    /** The windows on the screen, bottom first: the top activity's and the dialogs and pop-ups above it. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        Activity top = top();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String root : global.getViewRootNames()) {
            View view = global.getRootView(root);
            boolean activityWindow = stack.stream().anyMatch(e -> e.controller.get().getWindow().getDecorView() == view);
            if (view.isShown() && (activityWindow ? view == top.getWindow().getDecorView() : activity(view.getContext()) == top)) {
                // Only the top activity's window and windows whose context leads back to it are
                // kept, so a window made from the application context, which Android would show,
                // is neither printed, drawn nor searched by a tap.
                windows.add(activityWindow ? 0 : windows.size(), view); // its dialogs are above it, even those shown before it
            }
        }
        return windows;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The notifications the app has posted and not removed. */
    private List<Notification> notifications() {
        ShadowNotificationManager manager = shadowOf(app.getSystemService(NotificationManager.class));
        return manager.getAllNotifications();
    }

    /** Prints the screen and saves its picture, unless it shows just what it showed last. */
    public void show() {
        Activity top = top();
        if (top == null) {
            return;
        }
        List<View> windows = windows();
        for (View window : windows) {
            bindings(window);
        }
        idle(0);
        StringBuilder screen = new StringBuilder();
        for (View window : windows) {
            if (window != top.getWindow().getDecorView()) {
                screen.append("  [dialog]\n");
            }
            texts(window, screen);
        }
        for (Notification notification : notifications()) { // what the status bar shows
            screen.append("  notification: ").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" | ").append(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                screen.append(" [").append(action.title).append("]");
            }
            screen.append('\n');
        }
        if (top == shown && screen.toString().equals(shownText) && !Boolean.getBoolean("start.debug")) {
            return;
        }
        shown = top;
        shownText = screen.toString();
        step++;
        log.println();
        log.println("== " + step + ": " + top.getClass().getSimpleName());
        log.print(screen);
        try {
            log.println("  (screenshot " + screenshot(windows, String.format("%02d-%s.png", step, top.getClass().getSimpleName())) + ")");
        } catch (IOException | RuntimeException e) {
            log.println("  (no screenshot: " + e + ")");
        }
    }

    /** Data bindings still pending are run, as the next frame would. */
    private static void bindings(View view) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding != null) {
            binding.executePendingBindings();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindings(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** What a view says without its picture: its description, or "Navigation" for a toolbar's unlabelled navigation button. */
    private static CharSequence description(View view) {
        return view.getContentDescription() == null && view instanceof android.widget.ImageButton
                && view.getParent() instanceof androidx.appcompat.widget.Toolbar ? "Navigation" : view.getContentDescription();
    }

    private static void texts(View view, StringBuilder screen) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String id = view.getId() > 0 && view.getResources() != null ? name(view) : null;
        String text = null;
        if (view instanceof TextView) {
            CharSequence shownText = ((TextView) view).getText();
            if (shownText.length() == 0 && ((TextView) view).getHint() != null) {
                shownText = "(" + ((TextView) view).getHint() + ")";
            }
            text = shownText.length() == 0 ? null : "\"" + shownText + "\"";
        } else if (description(view) != null && view.isClickable()) {
            text = "[" + description(view) + "]";
        }
        if (view instanceof CompoundButton) {
            text = (text == null ? "" : text + " ") + (((CompoundButton) view).isChecked() ? "[on]" : "[off]");
        }
        if (text != null) {
            screen.append("  ").append(text).append(id == null ? "" : "  #" + id).append(view.isEnabled() ? "" : "  (disabled)").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String screenshot(List<View> windows, String file) throws IOException {
        View screen = top().getWindow().getDecorView();
        int width = screen.getWidth();
        int height = screen.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows) {
            ViewGroup.LayoutParams params = window.getLayoutParams();
            int gravity = params instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) params).gravity : 0;
            if (window != screen) {
                // Each window above the activity's dims the whole picture by the same translucent
                // black, whatever its own dim settings, and is centred across with only its
                // vertical gravity (top, bottom, else centre) honoured; e.g. on a 720 px wide
                // screen a 600 px dialog is drawn from x 60, and two dialogs dim it twice.
                canvas.drawColor(Color.argb(120, 0, 0, 0));
            }
            int x = (width - window.getWidth()) / 2;
            int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? height - window.getHeight()
                    : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (height - window.getHeight()) / 2;
            canvas.save();
            canvas.translate(window == screen ? 0 : x, window == screen ? 0 : y);
            window.draw(canvas);
            canvas.restore();
        }
        out.mkdirs();
        File png = new File(out, file);
        try (OutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return png.getPath();
    }

    /** The user's tap on what the screen shows, then the app's answer to it. */
    public void tap(String what) {
        log.println();
        log.println("> tap " + what);
        if (what.equals("unplug") || what.equals("plug")) {
            plug(what.equals("plug"));
        } else if (what.equals("launch")) {
            launch(launcher(), -1, null);
        } else if (what.equals("pick")) { // another app asks for a file to open
            launch(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), PICK, null);
        } else if (what.equals("scroll")) { // a swipe that moves the screen's list on by its height
            View list = scrollable(top().getWindow().getDecorView());
            if (list != null) {
                // The list jumps by its height through scrollBy, with no touch events or fling, so
                // touch listeners and snapping don't react as they would to a swipe.
                list.scrollBy(0, list.getHeight());
            }
        } else if (what.startsWith("view:")) { // another app opens this file (a path on this machine) with this app
            File file = new File(what.substring(5)).getAbsoluteFile();
            launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), URLConnection.guessContentTypeFromName(file.getName()))
                    .setPackage(app.getPackageName()), -1, null);
        } else if (what.startsWith("notification:")) { // the notification's button with this title, or its body
            String title = what.substring(13);
            for (Notification notification : notifications()) {
                // Tapping only sends the PendingIntent: the notification stays posted even when it
                // is set to cancel on tap, which on Android removes it; a title that matches no
                // action sends nothing.
                PendingIntent intent = title.isEmpty() ? notification.contentIntent : null;
                for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                    intent = title.contentEquals(action.title) ? action.actionIntent : intent;
                }
                if (intent != null) {
                    try {
                        intent.send();
                    } catch (PendingIntent.CanceledException e) {
                        log.println("  " + e);
                    }
                    break;
                }
            }
        } else if (what.startsWith("media:")) { // a headset's or car's media button (KEYCODE_MEDIA_...)
            for (int keyAction : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName()).putExtra(Intent.EXTRA_KEY_EVENT,
                        new KeyEvent(keyAction, KeyEvent.keyCodeFromString("KEYCODE_MEDIA_" + what.substring(6)))));
            }
        } else if (what.equals("unplug-headset")) {
            app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        } else if (what.equals("unmount-sd") && sdCard != null) { // the SD card taken out, then reported as Android does
            File card = sdCard;
            // With sdCard null, getExternalFilesDirs lists only the phone's folder, where Android
            // may keep a null entry for a missing card, and the media store keeps its rows for the
            // card's files.
            sdCard = null;
            broadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(card)));
        } else if (what.equals("back")) {
            Dialog dialog = null;
            for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
                // Back goes straight to the showing dialog's or the activity's onBackPressed, with
                // no key event dispatched, so views and key listeners that watch for the Back key
                // never see it.
                if (shownDialog.isShowing() && activity(shownDialog.getContext()) == top()) {
                    dialog = shownDialog;
                }
            }
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else {
            boolean longPress = what.startsWith("long:");
            String label = longPress ? what.substring(5) : what;
            String typed = null;
            View field = find(label);
            if (field == null && label.contains("=")) {
                typed = label.substring(label.indexOf('=') + 1);
                field = find(label.substring(0, label.indexOf('=')));
                if (field instanceof TextInputLayout) { // the field that the layout holds
                    field = ((TextInputLayout) field).getEditText();
                }
            }
            if (field == null) {
                log.println("  nothing on the screen shows \"" + label + "\"");
                return;
            } else if (typed != null && field instanceof EditText) {
                // The text is set in one change, with no key events or input method, after the
                // field gets focus.
                field.requestFocus();
                ((EditText) field).setText(typed);
            } else {
                touch(field, longPress);
            }
        }
        settle(settleMillis);
    }

    /**
     * The drive pulled out or plugged in: the USB host reports it to the app's receivers and, for a drive in the
     * app's allow-list (xml/device_filtered), starts the activity that filters for it (LaunchActivity).
     */
    private void plug(boolean in) {
        UsbManager usb = app.getSystemService(UsbManager.class);
        if (in) {
            shadowOf(usb).addOrUpdateUsbDevice(drive, true);
        } else {
            shadowOf(usb).removeUsbDevice(drive);
        }
        String action = in ? UsbManager.ACTION_USB_DEVICE_ATTACHED : UsbManager.ACTION_USB_DEVICE_DETACHED;
        app.sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, drive));
        // Whether the drive matches the app's device filter is decided by otherVendor alone, not
        // by reading the filter, and the filtering activity starts at once, where Android first
        // asks the user unless a default was chosen.
        if (in && !otherVendor) {
            launch(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, drive).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
        }
    }

    /** A finger on the middle of the view, lifted at once or, for a long press, after a while. */
    private void touch(View view, boolean longPress) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Only a down and an up at one point reach the root view, with no moves between them; a
        // long press waits 800 ms of real and looper time before the up, a tap 50.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(longPress ? 800 : 50);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first shown view that can scroll further down. */
    private static View scrollable(View view) {
        if (view.isShown() && view.canScrollVertically(1)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The shown view with this text, description or id name ("name#2": the second), in the topmost window that has
     * one; without a number, one that a tap does something on comes first.
     */
    private View find(String label) {
        int nth = label.matches(".*#\\d+") ? Integer.parseInt(label.substring(label.lastIndexOf('#') + 1)) : 0;
        String name = nth > 0 ? label.substring(0, label.lastIndexOf('#')) : label;
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            find(windows.get(i), name, found);
            if (nth == 0) { // what a touch there reaches first (not what a drawer or sheet covers), then what reacts
                View root = windows.get(i);
                found.sort(Comparator.comparing((View view) -> !reachable(root, view)).thenComparing(view -> !tappable(view)));
            }
            if (found.size() >= Math.max(nth, 1)) {
                return found.get(Math.max(nth, 1) - 1);
            }
        }
        return null;
    }

    /** Whether a touch in the middle of the view lands on it (or on what holds it) rather than on a view above it. */
    private static boolean reachable(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View hit = hit(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == hit) {
                return true;
            }
        }
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    /** The topmost shown view at a point of the window (children drawn later are above). */
    private static View hit(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View inner = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return view;
    }

    private static boolean tappable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.getParent() instanceof android.widget.AdapterView) {
                return true;
            }
        }
        return false;
    }

    private static void find(View view, String label, List<View> found) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if ((view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(label))
                || (description(view) != null && description(view).toString().equalsIgnoreCase(label))
                || (view instanceof EditText && ((EditText) view).getHint() != null && ((EditText) view).getHint().toString().equalsIgnoreCase(label))
                || (view.getId() > 0 && label.equals(name(view)))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), label, found);
            }
        }
    }
}

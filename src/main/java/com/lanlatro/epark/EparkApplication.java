/*
 * Application subclass that installs MultiDex and, only in the main process, runs startup in a
 * fixed order. That order is a root check that ends the process, configuration loading, image
 * loader, map SDK and HTTP client setup, cleanup, crash handler, helper and utility setup, the
 * third-party SDK, push registration and a flavor-gated safety hook. The static instance is set
 * first so other code can reach it through getInstance. exitApp tears down the running flag,
 * cleanup and the update service, and kills the process except when leaving from MainActivity.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.synedex.ecarnetwork.http.config.ApiConfig;
import com.synedex.epark.epushlib.client.PushLib;
import com.lanlatro.epark.core.ConnectivityChecker;
import com.lanlatro.epark.core.PrefsStore;
import com.lanlatro.epark.push.PushNotifier;
import com.lanlatro.epark.configure.ConfigureManager;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.main.state.RunFlags;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.helper.HelperManager;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.CrashHandler;
import com.lanlatro.epark.util.RootChecker;
import com.lanlatro.epark.util.storage.cleaner.AppCleaner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Method;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

import urils.lanlatro.com.ecarutils.Utils.UtilsConfig;

import thirdparty.sdk.core.api.init.SdkInitializer;

public class EparkApplication extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate, so getInstance returns null until the application object
     * exists in this process.
     */
    private static EparkApplication instance = null;
    public static EparkApplication getInstance() {
        return instance;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing in attachBaseContext, before onCreate, lets classes from secondary dex files
        // load during startup.
        MultiDex.install(this);
    }

    public void exit(Activity act) {
        exitApp(act);
    }

    public static  String processName="";
    public void exitApp(Activity act) {
        RunFlags.isRunning = false;
        AppCleaner.clean(this);
        Intent intentservice=new Intent(this, UpdateService.class);
        act.stopService(intentservice);
        act.finish();
        // Leaving from MainActivity only finishes that activity and the process stays alive; from
        // any other activity the process is killed and System.exit follows.
        if (!(act instanceof MainActivity)) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    // an unknown process name is treated as the main process
    public boolean isMainProcess() {
        String packageName = getPackageName();
        String currentProcessName = getCurrentProcessName();
        if(currentProcessName == null) {
            return true;
        }
        if(currentProcessName.equals(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Processes whose name differs from the package name skip everything below, so the SDKs
        // are set up once.
        if(isMainProcess()) {
            // Runs first so a rooted device exits before any configuration or SDK is loaded.
            if(RootChecker.getInstance().isRooted()) {
                Toast.makeText(this, "root设置不可启动", Toast.LENGTH_SHORT).show();
                System.exit(0);
            }
            // Must precede initPush, which reads the loaded settings through
            // ConfigureManager.get().
            ConfigureManager.load(this, R.raw.configure);
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            SDKInitializer.initialize(this);
            new ApiConfig.ApiConfigBuilder()
                    .setContext(this)
                    .setDebug(AppConfig.IS_DEBUG)
                    .setBaseUrl("")
                    .setConnectTimeout(30 * 1000)
                    .setReadTimeout(30 * 1000)
                    .setWriteTimeout(30 * 1000)
                    .setRetry(!"trinity".equals(AppConfig.FLAVOR))
                    .build();
            // AppCleaner.clean also runs in exitApp, so it runs at both start and exit.
            AppCleaner.clean(this);
            AppCleaner.cleanUser(PrefsStore.getInstance().getUserId());

            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
            // The handler gets the application context before it is installed, so uncaught
            // exceptions from any thread reach a ready handler.
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);

            HelperManager.getInstance().init();
            UtilsConfig.init(RxBus.getDefault(), this);
            // Failures here are printed and swallowed so startup still reaches push and safety
            // setup.
            try {
                SdkInitializer.init(this, "", false);
                SdkInitializer.setup(this, "");

            } catch (Exception e) {
                e.printStackTrace();
            }
            initPush(ConfigureManager.get().getPush());
            initSafety();
        }
    }

    // release push settings win, debug settings are the fallback
    private void initPush(PushConfigure push) {
        if(push == null || !push.isEnable()) {
            return;
        }
        PushConfigure.PushInfo info = push.getRelease();
        PushConfigure.PushInfo debugInfo = push.getDebug();
        if(info == null) {
            if(debugInfo == null) {
                info = null;
            } else {
                info = debugInfo;
            }
        }

        // PushLib is initialized and registered only when a release or debug PushInfo was found.
        // The alias is bound only when the device is online at startup.
        if(info != null) {
            PushLib.init(this);
            new PushNotifier().register(this, info.getHost(), info.getPort(), info.getName());
            if(ConnectivityChecker.isConnected(this)) {
                PushNotifier.bindAlias(this, PrefsStore.getInstance().getUserId());
            }
        }
    }

    /**
     * Scans running processes for the entry whose pid matches this process. Returns null when the
     * ActivityManager or the list is unavailable or no entry matches.
     */
    public String getCurrentProcessName() {
        ActivityManager activityManager = ((ActivityManager)getSystemService(ACTIVITY_SERVICE));
        if(activityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if(runningAppProcessInfos != null) {
            for(ActivityManager.RunningAppProcessInfo info : runningAppProcessInfos) {
                if(info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    // looked up by reflection since the safety library is only present in some flavors
    private void initSafety() {
        // Runs only for the qiandongnan flavor; any reflection or invocation failure is ignored.
        if("qiandongnan".equals(AppConfig.FLAVOR)) {
            try {
                Class clazz = Class.forName("com.lanlatro.safety.SafetyDetector");
                Method detectorInit = clazz.getDeclaredMethod("", Context.class, String.class);
                detectorInit.invoke(null,getApplicationContext(),"");
            } catch (Exception ignored) {
            }

        }
    }
}

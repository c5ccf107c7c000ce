/*
 * Holds process-wide static state for the app: the signed-in user, the list of open activities,
 * two number fonts, the upload folder path and launch values. onCreate fills this state in a fixed
 * order. It installs the crash handler, sets the instance and activity list, loads fonts, records
 * the version code in YYGYConstants, resolves the upload folder, builds the user info (which may
 * switch DEBUG on) and finally initializes the HTTP client. Every static here is null or default
 * until onCreate has run, so the activity helpers and logout depend on it. getResources pins the
 * font scale to 1.0 for the whole app.
 */
package com.elrevan.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.elrevan.mcd.event.LoginEvent;
import com.elrevan.mcd.util.CrashCollectHandler;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.file.ResourceDirGenerator;
import com.elrevan.vertify.base.ClientPersonInfo;
import com.elrevan.vertify.network.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HQCHApplication extends Application {

    public static ClientPersonInfo userInfo;

    public static HQCHApplication instance;

    /**
     * Created in onCreate; addActivity, removeActivity and finishAllActivity throw
     * NullPointerException if called before that.
     */
    public static List<Activity> activityStack;

    /**
     * Starts true; onCreate only ever assigns true to it, and only when it is false and the stored
     * user info reports debug.
     */
    public static boolean DEBUG = true;

    /**
     * Both launch fields are written by StartAct from its intent extras: launchType defaults to 0
     * and launchParams is null when the extra is absent.
     */
    public static int launchType;
    public static String launchParams;

    /**
     * YYGYConstants concatenates this into its agreement URLs when that class initializes, so
     * changing IP_CMS later does not change those URLs.
     */
    public static String IP_CMS = "https://api.horoscope.example";

    public static String CLIENT_FLAG = "10000001";

    /**
     * 字体
     */
    public static Typeface NUMBER_FONT_MEDIUM;
    public static Typeface NUMBER_FONT_NORMAL;

    /**
     * 文件相关
     */
    public static ResourceDirGenerator mDirGenerator;
    /**
     * Set in onCreate to the app-private "upload" folder resolved by mDirGenerator.
     */
    public static String baseUploadPath;

    /**
     * 微信
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * QQ
     */
    public static String QQ_APP_ID = "";

    public static HQCHApplication getInstance() {

        return instance;
    }


    /**
     * 保存Activity管理
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移除activitiy
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭全部界面
     */
    public void finishAllActivity() {
        // Finishes every tracked activity, then clears the list so finished activities are not
        // held or finished twice.
        activityStack.stream().forEach(Activity::finish);
        activityStack.clear();
    }

    /**
     * 禁止系统字怕大小被调整
     *
     * @return
     */
    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        // Only rewrites the configuration when the scale differs from 1.0; e.g. a system scale of
        // 1.3 is reset to 1.0, so sp text sizes render as at the default scale.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            //非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f; //设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 退出登录
     */
    public void logout() {

        System.out.println(">>>退出登录>>>>");
        // userInfo is created in onCreate, so this relies on onCreate having run.
        userInfo.logout();

        // Posts a LoginEvent so EventBus subscribers to that event learn the login state changed.
        EventBus.getDefault().post(new LoginEvent());
    }

    public void initThirdFunctionWithLogin() {

    }

    public void initThirdFunctionNotLogin() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        //实例化crash 初始化配置
        // Installed first so exceptions thrown in the rest of onCreate reach the crash handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashCollectHandler(this));

        instance = this;
        // Created before any activity can register itself through addActivity.
        activityStack = new ArrayList<>();

        //字体
        NUMBER_FONT_MEDIUM = Typeface.createFromAsset(getAssets(), "fonts/MiSans-Medium.ttf");
        // createFromAsset throws if the font file is missing from assets, which would abort
        // onCreate.
        NUMBER_FONT_NORMAL = Typeface.createFromAsset(getAssets(),"fonts/MiSans-Normal.ttf");

        //获取当前版本号
        YYGYConstants.VERSION_CODE = PublicUtil.getVersionCode(instance, this.getPackageName());

        //文件父目录设置
        mDirGenerator = ResourceDirGenerator.getInstance();
        // Resolved once here and read through the static field afterwards.
        baseUploadPath = mDirGenerator.getAppPrivateFolderPath("upload");

        userInfo = new ClientPersonInfo(this);
        // A release build can still turn debugging on through the flag stored with the user info.
        if(!DEBUG){
            //非debug模式下 由用户信息决定是否开启debug
            if(userInfo.getIsDebug()){
                DEBUG = true;
            }
        }

        // Runs last, after the user info and DEBUG flag are settled.
        OkHttpUtils.initClient();
    }

}

/*
 * Application subclass that sets up image loading, crash reporting and push services at start-up,
 * and keeps process-wide state for the login, the school list, the access token and the version.
 * Login, school list and access token are loaded lazily from SharedPreferencesHelper on first
 * access and then cached in fields. Their setters, and setVersion, update the field and also write
 * to preferences. setSchool and setSchoolList copy data between the cached school list and the
 * cached login record. Static getInstance lets other code reach this object once onCreate has run.
 */
package com.lorvenix.connetion.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvenix.data.LoginInfo;
import com.lorvenix.data.SchoolInfo;
import com.lorvenix.home.R;
import com.lorvenix.utils.SharedPreferencesHelper;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.version.ExceptionHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    public static String TAG = "etm.lorvenix.home";
    public static final String HOME = "com.lorvenix.home";
    private Typeface iconfont;
    private LoginInfo loginInfo;
    private List<SchoolInfo> schoolList;
    private String accessToken;
    private String version;
    /**
     * Public and mutable, shared through the single App instance; nothing in this class adds to it
     * or clears it.
     */
    public List<Activity> activityList = new ArrayList<Activity>();
    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance is valid for everything that runs after this line.
        instance = this;
        // Defaults for every display call. The failure drawable covers both empty URIs and load
        // errors. RGB_565 stores two bytes per pixel instead of four. Images are cached in memory
        // and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_fail)
                .showImageOnFail(R.drawable.image_fail)
                .showImageOnLoading(R.drawable.loading_image_bg)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // Disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. The
        // weak-reference memory cache lets cached bitmaps be garbage-collected. Three loader
        // threads.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(App.this.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .writeDebugLogs()
                .memoryCache(new WeakMemoryCache())
                .threadPoolSize(3)
                .build();
        // ImageLoader has to be initialised before any display call can use these options.
        ImageLoader.getInstance().init(config);
        ExceptionHandler exceptionHandler = new ExceptionHandler();
        // Replaces the process-wide handler for uncaught exceptions before the crash reporter is
        // initialised.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Debug mode is switched on before init so it applies from the start.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        SharedPreferencesHelper.setLoginInfo(this, loginInfo);
    }

    /**
     * Loads from preferences only while the field is null, so later calls return the same object.
     * setSchool mutates that shared instance in place.
     */
    public LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            loginInfo = SharedPreferencesHelper.getLoginInfo(this);
        }
        return loginInfo;
    }

    /**
     * Each call re-reads getLoginInfo. The software type is the receiver of equals, so it must be
     * non-null. True for "1", "2" or "4".
     */
    public boolean isZaoJiao() {
        return getLoginInfo().getSoftwareType().equals("1") || getLoginInfo().getSoftwareType().equals("2") || getLoginInfo().getSoftwareType().equals("4");
    }

    /**
     * True only for software type "3"; a null type throws.
     */
    public boolean isYouJiao() {
        return getLoginInfo().getSoftwareType().equals("3");
    }

    /**
     * Returns the negation of StringUtil.GuidIsNull on the login's member guid.
     */
    public boolean hasMember() {
        if (StringUtil.GuidIsNull(getLoginInfo().getMemberGuid())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Looks up the entry by user-school guid. When found, it copies that entry's school, member,
     * user and software fields into the cached login and persists the login. When not found,
     * nothing changes.
     */
    public void setSchool(String userSchoolGuid) {
        SchoolInfo temp = getSchoolById(userSchoolGuid);
        if (temp != null) {
            getLoginInfo().setCurrentSchool(temp.getSchoolGuid());
            getLoginInfo().setCurrentSchoolName(temp.getShowName());
            getLoginInfo().setSchoolPhone(temp.getSchoolPhone());
            getLoginInfo().setSchoolLogo(temp.getSchoolLogo());
            getLoginInfo().setMemberGuid(temp.getMemberGuid());
            getLoginInfo().setMemberName(temp.getMemberName());
            getLoginInfo().setUserType(temp.getUserType());
            getLoginInfo().setUserRelation(temp.getUserRelation());
            getLoginInfo().setSoftwareType(temp.getSoftwareType());
            SharedPreferencesHelper.setLoginInfo(this, getLoginInfo());
        }
    }

    /**
     * Goes through getInstance, which is this object after onCreate. True for user type "0"; a
     * null type throws.
     */
    public boolean IsDirectUser() {
        return getInstance().getLoginInfo().getUserType().equals("0");
    }

    public List<SchoolInfo> getSchoolList() {
        if (schoolList == null) {
            schoolList = SharedPreferencesHelper.getSchoolList(this);
        }
        return schoolList;
    }

    /**
     * Linear scan that returns the first entry whose user-school guid equals the argument, or null
     * if none does. The argument is the receiver of equals, so it must be non-null.
     */
    public SchoolInfo getSchoolById(String userschoolguid) {
        SchoolInfo p = null;
        for (int i = 0; i < getSchoolList().size(); i++) {
            if (userschoolguid.equals(getSchoolList().get(i).getUserSchoolGuid())) {
                p = getSchoolList().get(i);
                break;
            }
        }
        return p;
    }

    /**
     * 保存学校列表，并记录当前学校对应的用户学校标识
     *
     * @param schoolList
     */
    public void setSchoolList(Context aty, List<SchoolInfo> schoolList) {
        // Replaces the cached list and persists it. Then, if a login exists, it looks for entries
        // whose member guid matches the login's (both null also counts) and whose school guid
        // equals the login's current school, and stores that entry's user-school guid through aty.
        // The loop never breaks, so if entries 0 and 3 both match, entry 3's guid is the one left
        // saved.
        this.schoolList = schoolList;
        SharedPreferencesHelper.setSchoolList(this, schoolList);
        if (this.getLoginInfo() != null) {
            int i = 0;
            for (i = 0; i < this.schoolList.size(); i++) {
                if (this.getSchoolList().get(i) != null) {
                    if ((this.getLoginInfo().getMemberGuid() == null
                            && this.getSchoolList().get(i).getMemberGuid() == null) || (this.getLoginInfo().getMemberGuid() != null
                            && this.getLoginInfo().getMemberGuid().equals(this.getSchoolList().get(i).getMemberGuid()))) {
                        if (this.getLoginInfo().getCurrentSchool().equals(this.getSchoolList().get(i).getSchoolGuid())) {
                            SharedPreferencesHelper.setCurrentUserSchoolGuid(aty, this.getSchoolList().get(i).getUserSchoolGuid());
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除用户的一个学校
     *
     * @param userSchoolGuid
     */
    public void deleteSchool(Context aty, String userSchoolGuid) {
        // This is the cached list itself, so removals change the same object that setSchoolList
        // receives below.
        List<SchoolInfo> schoolInfos = this.getSchoolList();
        if (schoolInfos != null && schoolInfos.size() > 0) {
            for (int i = 0; i < schoolInfos.size(); i++) {
                if (userSchoolGuid.equals(schoolInfos.get(i).getUserSchoolGuid())) {
                    schoolInfos.remove(i);
                }
            }
        }
        // Runs whether or not anything was removed, so the list is re-persisted and the current
        // user-school guid is recomputed.
        setSchoolList(aty, schoolInfos);
    }

    /**
     * Static so the next call can cancel whatever toast is still showing.
     */
    static Toast toast;

    /**
     * Cancelling the previous toast makes rapid calls replace the message instead of queuing
     * behind it; the toast is shown centred.
     */
    public void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Read from preferences only while the field is null.
     */
    public String getAccessToken() {
        if (accessToken == null) {
            accessToken = SharedPreferencesHelper.getAccessToken(this);
        }
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        SharedPreferencesHelper.setAccessToken(this, accessToken);
    }

    /**
     * Creates a new Typeface from the asset on every call and overwrites the field.
     */
    public Typeface getIconfont() {
        iconfont = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        return iconfont;
    }

    /**
     * Returns only the in-memory value. It stays null until setVersion is called in this process,
     * because nothing here reads the persisted version back.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        SharedPreferencesHelper.setVersion(this, version);
    }
}

/*
 * Application subclass that starts app-wide services when the process starts, keeps the resources'
 * font scale at 1, and offers a login check to activities. onCreate stores the instance in the
 * static mContext, which goLogin uses to build its intent; Android runs it before any activity is
 * created.
 */
package com.jaldalio.cleanuser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.amap.api.location.AMapLocationClient;
import com.jaldalio.cleanuser.mvp.v.activity.login.LoginActivity;
import com.jaldalio.cleanuser.utils.PreferencesUtils;
import com.jaldalio.cleanuser.utils.StringUtils;
import com.jaldalio.cleanuser.utils.pictureHelper.GlideHelper;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.bugly.Bugly;

/**
 * APP Context 获取 处理类
 */
public class AppContextHelper extends Application {

    //保存全局上下文
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        //腾讯bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);

        //设置大图加载类
        ZoomMediaLoader.getInstance().init(new GlideHelper());

        // Both calls pass true, recording the location SDK's privacy notice as shown and accepted
        // for this app.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 字体比例固定为1
        if (newConfig.fontScale != 1)
            getResources();
        // Calling getResources() first lets the override below reset a non-1 font scale before the
        // superclass handles the change.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // 字体比例固定为1
        if (resources.getConfiguration().fontScale != 1) {
            // A fresh Configuration set to defaults has fontScale 1, so a system scale of, say,
            // 1.3 still leaves sp text at its design size.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 判断是否登录，未登录时跳转到登录页
     */
    public static boolean goLogin(Activity context) {
        // A missing or empty stored user_id counts as logged out: the login screen opens and false
        // comes back, so callers go ahead only on true.
        String uid = PreferencesUtils.INSTANCE.getString("user_id", "");
        if (StringUtils.INSTANCE.isEmpty(uid)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }
}

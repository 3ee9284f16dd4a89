package com.jaldalio.cleanuser.update.model;

/**
 * 更新配置
 * Java, because callers write both updateConfig.needCheckMd5 and updateConfig.isNeedCheckMd5.
 */
public class UpdateConfig {

    // 是否强制更新: the update screen then has no cancel and can't be left
    private boolean isForce = false;

    // 是否需要校验apk的md5
    private boolean needCheckMd5 = false;

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public boolean getNeedCheckMd5() {
        return needCheckMd5;
    }

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }
}

package com.jalsanor.earthsciencequiz.model;

/**
 * Process-wide holder of the update notice that the splash screen reads from the server: the
 * message and button text of the update dialog and the package its button opens in the store.
 */
public class ErtSUpdateApp {

    /**
     * Created when the class loads, so getSingleton never returns null and needs no lock.
     */
    private static ErtSUpdateApp singleton = new ErtSUpdateApp();

    /**
     * The fields start as empty strings rather than null, so readers can use them before any
     * server answer.
     */
    private String message = "";
    private String buttonText = "";
    private String appPkgName = "";
    /**
     * Stays false until setUpdateAvailable is called, so with no server answer no update is
     * reported.
     */
    private boolean isUpdateAvailable = false;

    private ErtSUpdateApp() {
    }

    public static ErtSUpdateApp getSingleton() {
        return singleton;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public boolean isUpdateAvailable() {
        return isUpdateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        isUpdateAvailable = updateAvailable;
    }
}

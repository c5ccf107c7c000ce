/*
 * Keeps one shared record of whether an activity-hosted window is showing and which listener
 * should hear of its dismissal. Callers reach it through getInstance and set the flag and listener
 * with the setters. onDestroy clears both.
 */
package com.elrevan.mcd.widget.window;

public class WindowHelper {

    public static WindowHelper instance;

    public OnWindowDismissListener activityDismissListener; //activity 关闭监听接口
    public boolean activityShow;  //activity 是否显示出来

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static WindowHelper getInstance() {
        if(instance == null){
            synchronized (WindowHelper.class){
                 if(instance == null){
                     instance = new WindowHelper();
                 }
            }
        }
        return instance;
    }

    public OnWindowDismissListener getActivityDismissListener() {
        return activityDismissListener;
    }

    public boolean isActivityShow() {
        return activityShow;
    }

    public void setActivityDismissListener(OnWindowDismissListener activityDismissListener) {
        this.activityDismissListener = activityDismissListener;
    }

    public void setActivityShow(boolean activityShow) {
        this.activityShow = activityShow;
    }

    /**
     * Returns to the initial state, so the singleton no longer holds the listener after its owner
     * is gone.
     */
    public void onDestroy(){
        activityDismissListener = null;
        activityShow = false;
    }
}

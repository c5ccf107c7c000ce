/*
 * Makes the window draw under the status bar, then fills that strip with a colored or drawable
 * placeholder and pushes content down by the bar height. Instances come from with(activity), are
 * configured through chained setters, and are applied by one init call. init reads the shared
 * fields in a fixed order: window layout first, then the color placeholder, the drawable
 * placeholder, fitsSystemWindows for a drawer root, and action bar padding. Static helpers measure
 * bar heights and switch status bar icons to dark, choosing between the standard API 23 flag and
 * two reflection-based paths.
 */
package com.elrevan.mcd.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 优化状态栏与界面元素融合效果的工具类
 */
public class StatusBarUtils {
    public Activity activity;
    public Drawable drawable;
    /**
     * -1 means no color chosen, and init adds the color placeholder only when this differs from -1
     * or dark icons are requested. As -1 is also the ARGB int of opaque white, setColor with white
     * counts as unset unless isStatusBarFontDark is true.
     */
    public int color = -1;
    public int colorExtra = 0;
    /**
     * When true, placeholders go inside the DrawerLayout instead of the window, and the view with
     * drawerLayoutContentId is moved into a new vertical LinearLayout below the placeholder. Both
     * values are set together by setDrawerLayoutContentId and must be set before init.
     */
    public boolean drawerLayout;
    public int drawerLayoutContentId;
    /**
     * 配合ActionBar使用
     */
    public boolean actionBar;
    /**
     * Codes accepted by setStatusBarFontIconDark; any other value does nothing there.
     */
    public static final int TYPE_MIUI = 0;
    public static final int TYPE_FLYME = 1;
    public static final int TYPE_M = 3;

    public StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    /**
     * Get the height of the status bar.
     */
    public static int getStatusBarHeight(Activity activity) {
        // Read from the framework dimen status_bar_height. getIdentifier returns 0 when it is
        // absent, so the result stays 0 and every placeholder and top padding built from it is 0
        // px.
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("getStatusBarHeight", "" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * Get the height of the ActionBar.
     */
    public static int getActionBarHeight(Context act) {
        int actionBarHeight = 0;
        // Resolves the theme attribute actionBarSize and converts its dimension to pixels with the
        // display metrics, e.g. 56dp at density 3.0 gives 168 px; below API 14 the result is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue typedValue = new TypedValue();
            act.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, act.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * set the color of the status bar
     */
    public StatusBarUtils setColor(@ColorInt int color, @ColorInt int colorExtra) {
        this.color = color;
        this.colorExtra = colorExtra;
        return this;
    }

    public StatusBarUtils setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /**
     * Get the color of the status bar
     */
    public int getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Whether the root view is a DrawerLayout
     */
    public boolean isDrawerLayout() {
        return drawerLayout;
    }

    public StatusBarUtils setDrawerLayoutContentId(boolean drawerLayout, int drawerLayoutContentId) {
        this.drawerLayout = drawerLayout;
        this.drawerLayoutContentId = drawerLayoutContentId;
        return this;
    }

    public boolean isActionBar() {
        return actionBar;
    }

    public StatusBarUtils setIsActionBar(boolean actionBar) {
        this.actionBar = actionBar;
        return this;
    }

    /**
     * 初始化状态栏
     */
    public void init(boolean isStatusBarFontDark) {
        // Runs first so the window lays out content under a transparent (KitKat: translucent)
        // status bar; the placeholders added next fill exactly that strip.
        setStatusBarVisibleLayout(activity);
        // The colored placeholder is added when a color was set, or for dark icons on the default
        // white. Icon and text tint are set separately, by setImmersiveStatusBar.
        if (isStatusBarFontDark || color != -1) {
            addStatusBarView(activity, color);
        }
        // Independent of the color check, so a drawable is drawn even when no color was set.
        if (drawable != null) {
            addStatusBarDrawableView(activity, drawable);
        }
        // Only in drawer mode, after the placeholders have rearranged the DrawerLayout's children.
        if (isDrawerLayout()) {
            fitSystemWindows(activity);
        }

        //配合ActionBar使用 有ActionBar的界面ActionBar会覆盖DecorView中的内容
        if (isActionBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup mContentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // setPadding replaces any padding addStatusBarView set, e.g. a 72 px status bar plus a
            // 168 px action bar gives 240 px top padding, so content starts below both bars.
            mContentView.setPadding(0, getStatusBarHeight(activity) + getActionBarHeight(activity), 0, 0);
        }

    }

    /**
     * 添加指定颜色的状态栏占位View
     */
    public final void addStatusBarView(Activity activity, @ColorInt int statusColor) {
        // Below API 19 neither the drawer branch nor the window branch runs, so the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isDrawerLayout()) {
                ViewGroup mContentView = activity.findViewById(android.R.id.content);
                // Precondition: the first child of the content frame is a DrawerLayout, or the
                // cast below throws ClassCastException.
                View myView = mContentView.getChildAt(0);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                //用来占位 这个控件非常关键
                View statusBarView = new View(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                statusBarView.setBackgroundColor(statusColor);
                linearLayout.addView(statusBarView, params);
                //把内容View从DrawerLayout中移除，然后加载到新建的linearLayout中
                DrawerLayout drawerLayout = (DrawerLayout) myView;
                View content = activity.findViewById(drawerLayoutContentId);
                // The content view must be detached first, because addView throws
                // IllegalStateException for a view that still has a parent; this requires it to be
                // a direct child of the DrawerLayout.
                drawerLayout.removeView(content);
                linearLayout.addView(content, content.getLayoutParams());
                // Index 0 keeps the wrapper as the drawer's first child, the place DrawerLayout
                // treats as main content, so the drawers still slide over it.
                drawerLayout.addView(linearLayout, 0);
            } else {
                //在ContentView的顶部留出状态栏高度
                ViewGroup mContentView = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                // Padding by the bar height moves the content below the status bar that the window
                // now draws over.
                mContentView.setPadding(0, getStatusBarHeight(this.activity), 0, 0);
                // From API 21 the window paints the bar color itself. On KitKat the bar is
                // translucent, so a colored View of bar height is added to the decor view behind
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(statusColor);
                } else {
                    //利用DecorView添加View
                    ViewGroup mDecorView = (ViewGroup) this.activity.getWindow().getDecorView();
                    View mStatusBarView = new View(activity);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                    mStatusBarView.setBackgroundColor(statusColor);
                    mDecorView.addView(mStatusBarView, params);
                }
            }
        }
    }

    /**
     * 添加以Drawable为背景的状态栏占位View
     */
    public final void addStatusBarDrawableView(Activity activity, Drawable statusDrawable) {
        // Unlike addStatusBarView, a View is used here even from API 21, since setStatusBarColor
        // takes only a color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View myStatusView = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                myStatusView.setBackground(statusDrawable);
            } else {
                myStatusView.setBackgroundDrawable(statusDrawable);
            }
            if (isDrawerLayout()) {
                ViewGroup mContentView = activity.findViewById(android.R.id.content);
                View myView = mContentView.getChildAt(0);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(myStatusView, params);
                // Same rearrangement and preconditions as the drawer branch of addStatusBarView:
                // the first child must be a DrawerLayout, and the content view must be its direct
                // child.
                DrawerLayout drawerLayout = (DrawerLayout) myView;
                View content = activity.findViewById(drawerLayoutContentId);
                drawerLayout.removeView(content);
                linearLayout.addView(content, content.getLayoutParams());
                drawerLayout.addView(linearLayout, 0);
            } else {
                //利用DecorView添加View
                ViewGroup mDecorView = (ViewGroup) this.activity.getWindow().getDecorView();
                // Added last to the decor view, so it draws above the content at the top of the
                // window, while the content is padded down by the same height.
                mDecorView.addView(myStatusView, params);
                //在ContentView的顶部留出状态栏高度
                ViewGroup mContentView = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                mContentView.setPadding(0, getStatusBarHeight(this.activity), 0, 0);
            }
        }
    }

    /**
     * 让内容延伸到状态栏下方，并把状态栏设为透明（4.4上为半透明）
     */
    public final void setStatusBarVisibleLayout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //设置系统栏显示在应用程序绘制内容之上
                //添加Flag把状态栏设置为可绘制模式
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // From API 21 the translucent flag is cleared and content is laid out full screen
                // under the bar. The window then draws the bar background in transparent, which
                // later setStatusBarColor calls can change.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // KitKat has no setStatusBarColor, so the translucent flag is set on the window
                // attributes, which take effect only when written back with setAttributes.
                attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * true 状态栏 字体、icon 黑色
     * false 状态栏 字体、icon 白色
     */
    public static void setImmersiveStatusBar(Activity activity, boolean isDarkStatusBar) {
        // false returns without changes, so light icons are never restored here. Dark icons use
        // the API 23 flag when it is available; below that, the reflection path matching OsUtils
        // is used, and nothing happens on other systems.
        if (isDarkStatusBar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setStatusBarFontIconDark(activity, TYPE_M);
            } else {
                if (OsUtils.isMiui()) {
                    setStatusBarFontIconDark(activity, TYPE_MIUI);
                } else if (OsUtils.isFlyme()) {
                    setStatusBarFontIconDark(activity, TYPE_FLYME);
                }
            }
        }
    }

    public static void setStatusBarFontIconDark(Activity activity, int type) {
        switch (type) {
            case TYPE_MIUI:
                setMiuiUI(activity, true);
                break;
            case TYPE_FLYME:
                setFlymeUI(activity, true);
                break;
            case TYPE_M:
                //适配6.0及以上
                setCommonUI(activity);
                break;
        }
    }

    /**
     * 让状态栏和导航栏透明，内容延伸到两者下方
     */
    public static void setStatusTransparent(Activity activity) {
        // Unlike setStatusBarVisibleLayout, this also lays content out under the navigation bar,
        // so callers must handle the bottom inset themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //添加Flag把导航栏设置为半透明
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.setAttributes(attributes);

                //内容延伸到状态栏和导航栏下方
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

                //把导航栏设置为透明色
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                //添加Flag把状态栏和导航栏设置为半透明
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 通过MIUI的扩展Flag设置状态栏字体颜色
     */
    public static void setMiuiUI(Activity activity, boolean dark) {
        // Looks up the static int EXTRA_FLAG_STATUS_BAR_DARK_MODE on
        // android.view.MiuiWindowManager$LayoutParams and passes it to the window's
        // setExtraFlags(value, mask). Passing the flag as both arguments sets it, and passing 0
        // with the flag as mask clears it. Any reflection failure, such as the class being absent,
        // is caught and only printed, so the call has no effect elsewhere.
        try {
            Window window = activity.getWindow();
            Class<? extends Window> clazz = activity.getWindow().getClass();
            @SuppressLint("PrivateApi") Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
            } else {
                setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过Flyme的meizuFlags设置状态栏图标颜色
     */
    public static void setFlymeUI(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Reads the hidden static bit MEIZU_FLAG_DARK_STATUS_BAR_ICON and the instance field
            // meizuFlags of WindowManager.LayoutParams. A missing field throws
            // NoSuchFieldException, which is caught and printed.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The bit is set or cleared only on the attributes object until setAttributes applies
            // it to the window.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 适配6.0及以上
     */
    public static void setCommonUI(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replaces the whole system UI visibility: LAYOUT_FULLSCREEN is kept so content stays
            // under the bar, while LAYOUT_STABLE set by setStatusBarVisibleLayout is dropped.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 让根布局适配系统窗口，DrawerLayout还需关闭clipToPadding
     */
    public final void fitSystemWindows(Activity activity) {
        ViewGroup mContentView = activity.findViewById(android.R.id.content);
        // With no child in the content frame nothing changes. Turning clipToPadding off lets a
        // DrawerLayout draw its children into the inset padding instead of clipping them at it.
        View myView = mContentView.getChildAt(0);
        if (myView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                myView.setFitsSystemWindows(true);
                if (myView instanceof DrawerLayout) {
                    ((DrawerLayout) myView).setClipToPadding(false);
                }
            }
        }
    }
}

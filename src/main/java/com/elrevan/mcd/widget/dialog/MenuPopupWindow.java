/*
 * Shows a focusable popup sized to its content, with one menu row per string, and reports taps by
 * list index. The constructor inflates the layout and finds the row container. setMenus fills that
 * container, and a tap dismisses the popup before the listener set through setOnItemClickListener
 * is called.
 */
package com.elrevan.mcd.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.system.HorizontalLine;

import java.util.List;

public class MenuPopupWindow extends PopupWindow {
    public OnItemClickListener onItemClickListener;

    public Context context;
    public LinearLayout menuLayout;

    public MenuPopupWindow(Context context) {
        this(context, R.layout.popup_menu);
    }

    public MenuPopupWindow(Context context, @LayoutRes int layoutRes) {
        // The final true makes the popup focusable. The layout must contain a view with id
        // ll_menu, or menuLayout stays null and setMenus fails on its first use.
        super(LayoutInflater.from(context).inflate(layoutRes, null, false), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;

        setAnimationStyle(R.style.bottom_dialog_animation);
        setTouchable(true);

        menuLayout = getContentView().findViewById(R.id.ll_menu);
    }

    public void setMenus(List<String> menus) {
        int width = context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.dp_36);

        // Clearing first lets setMenus be called again with a new list without old rows staying
        // behind; an empty list leaves the popup with no rows.
        menuLayout.removeAllViews();

        for (int i = 0; i < menus.size(); i++) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(Color.WHITE);
            textView.setText(menus.get(i));

            menuLayout.addView(textView);

            // This is copied into a final local so each lambda keeps its own index. The index is
            // the position in menus, not in menuLayout, because separators are children there too:
            // three entries give five children, yet taps report 0, 1 and 2.
            final int position = i;
            textView.setOnClickListener(v -> onMenuItemClick(position, v));

            // Separator between items, not after the last one
            if (i < menus.size() - 1) {
                menuLayout.addView(new HorizontalLine(context));
            }
        }
    }

    /**
     * Dismisses before notifying, so the listener runs once this popup is already closing; with no
     * listener set, a tap only closes the popup.
     */
    private void onMenuItemClick(int position, View view) {
        dismiss();
        if (null != this.onItemClickListener) {
            this.onItemClickListener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

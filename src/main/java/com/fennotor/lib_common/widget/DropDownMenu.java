/*
 * Builds a drop-down filter bar: a horizontal row of text tabs, a thin underline, and a content
 * area that stacks the caller's content view, a translucent mask and a panel holding one popup
 * view per tab. The constructor reads the styled attributes and adds the three fixed children, and
 * setupMenu must be called next to fill in tabs, mask and popups. Clicking a tab goes through
 * onTabSelected, which shows that tab's popup and hides the rest. Clicking the selected tab again,
 * or the mask, calls closeMenu. The state shared among these methods is currentTab, a child index
 * into the tab row, or -1 when nothing is open.
 */
package com.fennotor.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotor.lib_common.R;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * 下拉菜单选择控件
 */
public class DropDownMenu extends LinearLayout {

    //顶部菜单布局
    private LinearLayout tabBar;
    //底部容器，包含popupMenuViews，maskView
    private FrameLayout contentContainer;
    //弹出菜单父布局
    private FrameLayout menuContainer;

    /**
     * Sits at index 1 of contentContainer, over the content view and under menuContainer, and is
     * shown only while a menu is open.
     */
    private View maskView;//半透明蒙版

    /**
     * Holds the tabBar child index of the open tab, not its ordinal, so it is always even (0, 2,
     * 4…) because dividers sit at the odd indices; -1 means closed.
     */
    private int currentTab = -1;//当前被选中的tab

    //tab选中字体颜色
    private int selectedTextColor = 0xff890c85;
    //tab未选中字体颜色
    private int unselectedTextColor = 0xff111111;
    //菜单按钮选中时的Icon资源
    private int selectedIconRes;
    //菜单按钮未选中时的Icon资源
    private int unselectedIconRes;
    //遮罩颜色
    private int maskColor = 0x88888888;
    //tab字体大小
    private int menuTextSize = 14;
    //弹出菜单可以展开的最大高度，与整个屏幕的占比
    private float menuHeightPercent = 0.5f;

    /**
     * Color of the half-dp dividers that addTab puts between adjacent tabs.
     */
    private int dividerColor = 0xffcccccc;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Any attribute missing from the XML keeps the field's initial value as its default.
        // menuTextSize falls back to 14 raw pixels, not 14 sp, because getDimensionPixelSize
        // returns the default unchanged.
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        int bottomLineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, 0xffcccccc);
        dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);
        selectedTextColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, selectedTextColor);
        unselectedTextColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, unselectedTextColor);
        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, 0xffffffff);
        maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);
        menuTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTextSize, menuTextSize);
        selectedIconRes = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, selectedIconRes);
        unselectedIconRes = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, unselectedIconRes);
        menuHeightPercent = a.getFloat(R.styleable.DropDownMenu_ddmenuMenuHeightPercent, menuHeightPercent);
        a.recycle();

        //初始化tabBar
        tabBar = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(menuBackgroundColor);
        tabBar.setLayoutParams(layoutParams);
        // Fixes the child order that the other methods assume: tab row at 0, underline at 1 and
        // contentContainer at 2.
        addView(tabBar, 0);

        //初始化分割线
        View underLine = new View(getContext());
        // The underline is 1 dp tall, converted with dpToPx. At density 3.0 that gives 3 px.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1));
        underLine.setLayoutParams(lineParams);
        underLine.setBackgroundColor(bottomLineColor);
        addView(underLine, 1);

        //init contentContainer
        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(contentContainer, 2);
    }

    /**
     * 初始化DropDownMenu
     */
    public void setupMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tabs and popups are paired by position, so the two lists must have the same length. A
        // mismatch throws before any view is added.
        if (tabTexts.size() != popupViews.size())
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");

        for (int i = 0, len = tabTexts.size(); i < len; i++) {
            addTab(tabTexts, i);
        }
        contentContainer.addView(contentView, 0);

        //蒙版
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Must come after the content view so that the mask draws above it, and before
        // menuContainer so that the popups draw above the mask.
        contentContainer.addView(maskView, 1);
        maskView.setVisibility(GONE);

        // Clears whatever already sits at index 2 so that the new menu container can take that
        // slot.
        if (contentContainer.getChildAt(2) != null)
            contentContainer.removeViewAt(2);

        menuContainer = new FrameLayout(getContext());
        // The panel height is the y value from AppGlobals.getRealSize times menuHeightPercent. For
        // example, 1920 × 0.5 gives 960 px. Popups taller than that are cut off by the panel.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (AppGlobals.getRealSize(getContext()).y * menuHeightPercent));
        menuContainer.setLayoutParams(params);
        menuContainer.setVisibility(View.GONE);
        contentContainer.addView(menuContainer, 2);

        for (int i = 0; i < popupViews.size(); i++) {
            View popupView = popupViews.get(i);
            popupView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Popup k goes in at index k, so it lines up with the tab at tabBar child 2k.
            // onTabSelected relies on this when it looks up child i / 2.
            menuContainer.addView(popupView, i);
        }
    }

    /**
     * 添加菜单项
     */
    private void addTab(List<String> tabTexts, int i) {
        // The tab is final so that the click listener can pass this exact view to onTabSelected,
        // which finds its position by comparing identities.
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        // Zero width with weight 1 gives every tab an equal share of the row.
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        tab.setTextColor(unselectedTextColor);
        // The arrow icon sits at the end (right) of the text. Swapping it between the unselected
        // and selected resources is how open and closed are shown.
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIconRes), null);
        tab.setText(tabTexts.get(i));
        tab.setPadding(dpToPx(5), dpToPx(12), dpToPx(5), dpToPx(12));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabSelected(tab);
            }
        });

        tabBar.addView(tab);

        // A divider follows every tab except the last, so n tabs give 2n − 1 children. For
        // example, 3 tabs sit at indices 0, 2 and 4, with dividers at 1 and 3.
        if (i < tabTexts.size() - 1) {
            View view = new View(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(0.5f), LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(dividerColor);
            tabBar.addView(view);
        }
    }

    /**
     * 设置相对当前选中项偏移index处的标题
     */
    public void setTabTextAt(String title, int index) {
        // index is added to the child index, which counts dividers too. From the tab at child 2,
        // an offset of 2 reaches the next tab at child 4, while an odd offset lands on a divider.
        // Nothing happens while no menu is open.
        if (currentTab != -1)
            ((TextView) tabBar.getChildAt(currentTab + index)).setText(title);
    }

    /**
     * 修改当前选择项标题
     */
    public void setTabText(String title) {
        if (currentTab != -1)
            ((TextView) tabBar.getChildAt(currentTab)).setText(title);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Restores the open tab to the unselected color and icon, hides the panel and mask with
        // their exit animations, and resets currentTab. Calling it when nothing is open does
        // nothing.
        if (currentTab != -1) {
            ((TextView) tabBar.getChildAt(currentTab)).setTextColor(unselectedTextColor);
            ((TextView) tabBar.getChildAt(currentTab)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIconRes), null);
            menuContainer.setVisibility(View.GONE);
            menuContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(View.GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            currentTab = -1;
        }
    }


    public boolean isMenuOpen() {
        // -1 is the closed sentinel used by closeMenu and onTabSelected.
        return currentTab != -1;
    }

    public void setTabClickable(boolean clickable) {
        // Steps by 2 so that only tabs are touched and the dividers are skipped.
        for (int i = 0; i < tabBar.getChildCount(); i = i + 2) {
            tabBar.getChildAt(i).setClickable(clickable);
        }
    }

    private void onTabSelected(View tabSelcted) {

        // Walks the even children (the tabs). Every tab other than the clicked one is reset and
        // its popup hidden. That is how switching from one open tab to another hides the previous
        // popup without closing the panel.
        for (int i = 0; i < tabBar.getChildCount(); i = i + 2) {
            if (tabSelcted == tabBar.getChildAt(i)) {
                // Clicking the tab that is already open acts as a toggle and closes the menu.
                if (currentTab == i) {
                    closeMenu();
                } else {
                    // The panel and mask animate in only on the first open. Switching tabs while
                    // open just reveals the new popup, because the loop has already hidden or is
                    // about to hide the others.
                    if (currentTab == -1) {
                        menuContainer.setVisibility(View.VISIBLE);
                        menuContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        // Child i / 2 is the popup paired with this tab. For the tab at child 4,
                        // that is popup 2.
                        menuContainer.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    } else {
                        menuContainer.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    }
                    currentTab = i;
                    ((TextView) tabBar.getChildAt(currentTab)).setTextColor(selectedTextColor);
                    ((TextView) tabBar.getChildAt(currentTab)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(selectedIconRes), null);
                }
            } else {
                ((TextView) tabBar.getChildAt(i)).setTextColor(unselectedTextColor);
                ((TextView) tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIconRes), null);
                menuContainer.getChildAt(i / 2).setVisibility(View.GONE);
            }
        }
    }

    public int dpToPx(float value) {
        // Adds 0.5 before truncating so the value rounds to the nearest pixel. For example, 0.5 dp
        // at density 3 gives 1.5 + 0.5 = 2 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5);
    }
}

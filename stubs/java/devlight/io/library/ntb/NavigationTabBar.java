// Stands in for NavigationTabBar (devlight.navigationtabbar), which no registry serves: a row of
// tabs (icon, title, badge) bound to a ViewPager. Written from this app's calls.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one equally weighted child view per tab (icon, title, badge), whereas the library's
 * NavigationTabBar is a single View that draws its tabs itself and animates the change of
 * selection; here the colours just switch at once.
 */
public class NavigationTabBar extends LinearLayout {
    private final List<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int activeColor = Color.BLACK;
    private int badgeBgColor = Color.RED;
    private int badgeTitleColor = Color.WHITE;
    private int activeIndex;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                setActive(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        setActive(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setActiveColor(int color) {
        activeColor = color;
        setActive(activeIndex);
    }

    public void setBadgeBgColor(int color) {
        badgeBgColor = color;
        for (Model model : models) {
            model.paintBadge();
        }
    }

    public void setBadgeTitleColor(int color) {
        badgeTitleColor = color;
        for (Model model : models) {
            model.paintBadge();
        }
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> newModels) {
        models.clear();
        models.addAll(newModels);
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            addView(createTab(models.get(i), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setActive(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private View createTab(Model model, final int index) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        model.iconView = new ImageView(context);
        int icon = dp(24);
        column.addView(model.iconView, new LayoutParams(icon, icon));
        model.titleView = new TextView(context);
        model.titleView.setText(model.title);
        model.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        model.titleView.setGravity(Gravity.CENTER);
        column.addView(model.titleView);
        tab.addView(column, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        model.badgeView = new TextView(context);
        model.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        model.badgeView.setGravity(Gravity.CENTER);
        model.badgeView.setMinWidth(dp(16));
        model.badgeView.setPadding(dp(4), 0, dp(4), 0);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(20);
        badgeParams.topMargin = dp(2);
        tab.addView(model.badgeView, badgeParams);
        model.bar = this;
        model.paintBadge();
        tab.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            } else {
                setActive(index);
            }
        });
        return tab;
    }

    private void setActive(int index) {
        activeIndex = index;
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            if (model.iconView == null) {
                continue;
            }
            boolean active = i == index;
            int color = active ? activeColor : model.color;
            Drawable icon = active && model.selectedIcon != null ? model.selectedIcon : model.icon;
            if (icon != null) {
                icon = icon.mutate();
                icon.setTint(color);
            }
            model.iconView.setImageDrawable(icon);
            model.titleView.setTextColor(color);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private Drawable selectedIcon;
        private String title;
        private String badgeTitle = "";
        private boolean badgeShowed;
        private NavigationTabBar bar;
        private ImageView iconView;
        private TextView titleView;
        private TextView badgeView;

        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            selectedIcon = builder.selectedIcon;
            title = builder.title;
        }

        public boolean isBadgeShowed() {
            return badgeShowed;
        }

        public void showBadge() {
            badgeShowed = true;
            paintBadge();
        }

        public void hideBadge() {
            badgeShowed = false;
            paintBadge();
        }

        public void setBadgeTitle(String title) {
            badgeTitle = title;
            paintBadge();
        }

        public void updateBadgeTitle(String title) {
            // Does the same as setBadgeTitle here, while the library animates the badge when its
            // title is updated.
            setBadgeTitle(title);
        }

        private void paintBadge() {
            if (badgeView == null) {
                return;
            }
            GradientDrawable background = new GradientDrawable();
            background.setColor(bar.badgeBgColor);
            background.setCornerRadius(bar.dp(8));
            badgeView.setBackground(background);
            badgeView.setTextColor(bar.badgeTitleColor);
            badgeView.setText(badgeTitle);
            badgeView.setVisibility(badgeShowed ? VISIBLE : GONE);
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private Drawable selectedIcon;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder selectedIcon(Drawable drawable) {
                selectedIcon = drawable;
                return this;
            }

            public Builder title(String value) {
                title = value;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}

/*
 * Extends the sliding tab layout with per-tab icons from a TabIcon provider, text colors read from
 * styled attributes, and optional alpha fading of tabs while the pager scrolls. loadAttributes
 * reads the icon view id and colors. populateTabStrip then builds one tab per adapter page, colors
 * and titles it, fills its icon through updateTabIcon and adds it to mTabStrip. notifyTabScrolled
 * runs the fading on each scroll step. The provider and custom tab view must be set before the
 * tabs are populated, and the public updateTabIcon can re-apply a single icon later.
 */
package com.pl.library.iconslidingtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A {@link SlidingTabLayout} whose tabs can also show icons, optionally fading
 * them while the pager is scrolled.
 */
public class IconSlidingTabLayout extends SlidingTabLayout {

    /**
     * The provider gets the first chance through getIndicatorView; only when that returns false is
     * getIndicatorIcon asked, and a result of 0 leaves the ImageView as it is.
     */
    public interface TabIcon {

        /**
         * Set custom icons by receiving the position for the Tab and the ImageView
         * If you want to add your own Views/Icons instead of ImageViews then
         * return to SlidingTabLayout the result of setIndicatorView
         *
         * @param tabPosition The position of the Tab
         * @param imageView   The default ImageView where the Icon should be set
         *
         * @return {@code true} if the custom views are used, {@code false}
         * if the default ImageView are used
         */
        boolean getIndicatorView(int tabPosition, ImageView imageView);

        int getIndicatorIcon(int tabPosition);
    }

    /**
     * Applied only to the tab at position 0 during population; 0 means unset, so a fully
     * transparent color can never be applied this way.
     */
    private int textColor;
    /**
     * Applied to every tab after the first during population, with 0 again meaning unset.
     */
    private int unselectedColor;
    private TabIcon tabIcon;
    /**
     * Looked up inside each inflated custom tab layout, so it must name a view in that layout for
     * icons to show.
     */
    private int mTabViewImageViewId;
    private boolean fadingIcons;
    private boolean hasCustomTabTextColor = false;

    public IconSlidingTabLayout(Context context) {
        super(context);
    }

    public IconSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCustomIcons(TabIcon tabIconProvider) {
        tabIcon = tabIconProvider;
    }

    /**
     * Set before the tab strip is populated, because the layout and ids are only read when tabs
     * are built.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int imageViewId) {
        super.setCustomTabView(layoutResId, textViewId);
        mTabViewImageViewId = imageViewId;
    }

    public boolean isFadingIcons() {
        return fadingIcons;
    }

    public void setFadingIcons(boolean fadeIcons) {
        this.fadingIcons = fadeIcons;
    }

    @Override
    protected void loadAttributes(AttributeSet attrs, int defStyle) {
        super.loadAttributes(attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.SlidingTabLayout, defStyle, 0);
        if (a != null) {
            if (a.hasValue(R.styleable.SlidingTabLayout_tabIconId)) {
                // Falls back to -1 when the attribute is not a resource, in which case
                // findViewById finds no icon view.
                mTabViewImageViewId = a.getResourceId(R.styleable.SlidingTabLayout_tabIconId, -1);
            }
            if (a.hasValue(R.styleable.SlidingTabLayout_customTabTextColor)) {
                textColor = a.getColor(R.styleable.SlidingTabLayout_customTabTextColor, -1);
                hasCustomTabTextColor = true;
            }

            if (a.hasValue(R.styleable.SlidingTabLayout_customTabUnselectedTextColor)) {
                unselectedColor = a.getColor(R.styleable.SlidingTabLayout_customTabUnselectedTextColor, -1);
            }

            a.recycle();
        }
    }

    @Override
    protected void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            ImageView tabIconView = null;

            // With no custom layout, the default tab view is used and tabIconView stays null, so
            // no icon is set for that tab.
            if (mTabViewLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
                        false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
                tabIconView = (ImageView) tabView.findViewById(mTabViewImageViewId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            CharSequence title = adapter.getPageTitle(i);

            if (tabTitleView != null) {
                // Colors are only set here, once per tab, so they reflect the initial selection
                // and not later page changes.
                if (i == 0) {
                    if (textColor != 0)
                        tabTitleView.setTextColor(textColor);
                }
                if (i > 0) {
                    if (unselectedColor != 0)
                        tabTitleView.setTextColor(unselectedColor);
                }
                if (title != null) {
                    tabTitleView.setText(title);
                }
            }

            // Does nothing unless both an icon view was found and a provider was set.
            updateTabIcon(i, tabIconView);

            // Now set the click listener
            tabView.setOnClickListener(tabClickListener);

            // And finally add the tab view to the tab strip
            mTabStrip.addView(tabView);
        }
    }

    private void updateTabIcon(int position, ImageView tabIconView) {
        if (tabIconView != null && tabIcon != null) {
            if (!tabIcon.getIndicatorView(position, tabIconView)) { //if the custom ImageView isn't used, set default icon;
                if (tabIcon.getIndicatorIcon(position) != 0) {
                    tabIconView.setImageResource(tabIcon.getIndicatorIcon(position));
                }
            }
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    protected void notifyTabScrolled(int position, float positionOffset,
                                     boolean wasScrollingWhileMarked) {
        super.notifyTabScrolled(position, positionOffset, wasScrollingWhileMarked);

        // Worked example: at positionOffset 0.5 the current tab gets 1 - (100/255)*0.5/100 ≈
        // 0.998, the next tab gets about 0.002, clamped to 0.5, and every other tab gets 0.5.
        if (fadingIcons) {

            for (int k = 0; k < mTabStrip.getChildCount(); k++) {

                // The current tab is fully opaque when the pager rests exactly on it.
                if (position == k) {
                    if (positionOffset == 0) {
                        mTabStrip.getChildAt(k).setAlpha(1f);
                    } else {
                        float value = 1f - (100f / 255f) * positionOffset / 100;
                        mTabStrip.getChildAt(k).setAlpha(value > 0.5f ? value : 0.5f);
                    }
                } else {
                    mTabStrip.getChildAt(k).setAlpha(0.5f);
                }

            }

            // Brightens the tab to the right of the current one only while the pager is between
            // two pages.
            if (positionOffset > 0 && position < (mViewPager.getAdapter().getCount())) {
                float value = (100f / 255f) * positionOffset / 100;
                mTabStrip.getChildAt(position + 1).setAlpha(value > 0.5f ? value : 0.5f);
            }
        }
    }

    /**
     * Re-runs the provider for one tab, for example after its icon data changes; the child at that
     * position must be a ViewGroup.
     */
    public void updateTabIcon(int position){
        ViewGroup layout = (ViewGroup) mTabStrip.getChildAt(position);
        ImageView tabIconView = (ImageView) layout.findViewById(mTabViewImageViewId);
        updateTabIcon(position, tabIconView);
    }
}

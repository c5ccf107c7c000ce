/*
 * Builds each custom widget, mostly as the whole content of a blank Activity through shown(), so
 * it is measured and laid out before any assertion. Attributes come from Robolectric attribute
 * sets. Native graphics mode gives bitmaps real pixels when they are encoded, decoded and drawn,
 * which the photo, image-grid and triangle tests rely on. Listener callbacks are collected in
 * reported and compared in call order at the end of a test.
 */
package com.elrevan.mcd.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevan.app.*;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.vo.base.*;
import com.elrevan.mcd.vo.elrevan.ZWVipPayItemVo;
import com.elrevan.mcd.widget.imgpicker.MultiImageSelectorActivity;
import com.elrevan.mcd.widget.system.*;
import com.google.gson.Gson;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.util.*;

/** The widgets no screen uses yet: each draws with its layout and attributes and reports to its listener. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest extends AppTestCase {

    private Activity activity;
    private final List<Object> reported = new ArrayList<>();

    @Before
    public void host() {
        activity = launch(Activity.class, new Intent());
    }

    /**
     * Sets the view as the activity's whole content and drains the main looper, so the view has
     * been laid out and has a size when it is returned.
     */
    private <T extends View> T shown(T view) {
        activity.setContentView(view);
        idle();
        return view;
    }

    @Test
    public void searchBarTakesItsHintAndReportsSearchAndClear() {
        // Without attributes the hint defaults to 搜索. The sb_hint attribute replaces it.
        assertEquals("搜索", new SearchBar(activity).searchInput.getHint().toString());
        SearchBar bar = shown(new SearchBar(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.sb_hint, "搜索资讯").build()));
        bar.setOnSearchListener(new SearchBar.OnSearchListener() {
            public void onSearch() { reported.add(bar.getSearchValue()); }
            public void onClear() { reported.add("clear"); }
        });
        assertEquals("搜索资讯", bar.searchInput.getHint().toString());

        bar.searchInput.requestFocus();
        // Typed text brings up the clear button. The spaces around the value are gone in what
        // getSearchValue reports.
        bar.setSearchValue("  白羊座 ");
        assertEquals(View.VISIBLE, bar.clearButton.getVisibility());
        // Tapping search reports once and hides the search button. The search action of the
        // keyboard reports the same value a second time.
        click(bar.searchButton);
        assertEquals(View.GONE, bar.searchButton.getVisibility());
        bar.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Clearing hides the clear button and reports "clear" after the two searches.
        click(bar.clearButton);
        assertEquals(View.GONE, bar.clearButton.getVisibility());
        assertEquals(Arrays.asList("白羊座", "白羊座", "clear"), reported);
    }

    @Test
    public void tabStripStylesTheSelectedTabFromItsAttributesAndReportsTaps() {
        SlidingTabStrip tabs = shown(new SlidingTabStrip(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sts_selected_text_color, "#ffff0000").addAttribute(R.attr.sts_selected_text_size, "40px")
                .addAttribute(R.attr.sts_unselected_text_color, "#ff00ff00").addAttribute(R.attr.sts_unselected_text_size, "20px").build()));
        tabs.setOnChangeListener(reported::add);
        // The third tab is given 120, and its badge is expected to show 99+.
        tabs.setExpandAndTabList(Arrays.asList(new TabItemVo("推荐"), new TabItemVo("运势", 1, 3), new TabItemVo("消息", 2, 120)));

        // Tab 0 starts selected, so it takes the 40px selected size. The other tabs take the
        // unselected 20px and green.
        assertEquals(40f, tabs.titleViews.get(0).getTextSize(), 0);
        assertEquals(20f, tabs.titleViews.get(1).getTextSize(), 0);
        assertEquals(0xff00ff00, tabs.titleViews.get(1).getCurrentTextColor());
        assertEquals("99+", tabs.badgeViews.get(2).getText().toString());
        // In expand mode each tab gets a layout weight of 1, checked here on the last tab.
        assertEquals(1f, ((LinearLayout.LayoutParams) tabs.tabContainer.getChildAt(2).getLayoutParams()).weight, 0);

        // A tap on the tab that is already selected does not report again, so two taps give one
        // entry. The selected colour moves from tab 0 to tab 2.
        click(tabs.tabContainer.getChildAt(2));
        click(tabs.tabContainer.getChildAt(2));
        assertEquals(Arrays.asList(2), reported);
        assertEquals(0xffff0000, tabs.titleViews.get(2).getCurrentTextColor());
        assertEquals(0xff00ff00, tabs.titleViews.get(0).getCurrentTextColor());
    }

    /**
     * Writes a blank 1280x960 JPEG to the cache directory, giving the grid a real file to scale.
     */
    private File photo(String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void selectImageViewPicksThroughThePickerAndDeletesImages() throws Exception {
        SelectImageView view = shown(new SelectImageView(activity));
        // The limit of two images reaches the picker as max_select_count.
        view.initAdapter(activity, 2, 900);
        idle();
        RecyclerView grid = view.recyclerView;
        // While the grid holds no images, its only cell starts MultiImageSelectorActivity for a
        // result.
        click(grid.getChildAt(0));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("max_select_count", 0));

        // the picker answers with two photos, one of them twice
        String a = photo("a.jpg").getPath(), b = photo("b.jpg").getPath();
        view.saveSelectSDImage(new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(a, b, a))));
        idle();
        List<ImageItemVo> images = view.getImageList();
        // The repeated path a is kept once, so two images remain. With the limit of two reached,
        // the grid shows no add cell, only the two images.
        assertEquals(2, images.size());
        File saved = new File(images.get(0).getFilePath());
        // Each pick is copied to baseUploadPath under the MD5 of its source path plus .jpg, and
        // scaled from 1280 down to 640 pixels wide.
        assertEquals(new File(HQCHApplication.baseUploadPath, PublicUtil.getMD5Str(a) + ".jpg"), saved);
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(640, BitmapFactory.decodeStream(in).getWidth());
        }
        assertEquals(2, grid.getChildCount());

        // Tapping iv_icon in the first cell deletes that image, so b moves to index 0. The freed
        // slot brings back the add cell, so the grid still has two children.
        click(grid.getChildAt(0).findViewById(R.id.iv_icon));
        idle();
        assertEquals(b, images.get(0).getOriFilePath());
        assertEquals(2, grid.getChildCount());
        click(grid.getChildAt(1));
        // The add cell passes the remaining source paths as default_list, so the picker opens with
        // b already chosen.
        assertEquals(Arrays.asList(b), shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayListExtra("default_list"));
    }

    @Test
    public void payItemsShowTheirPricesAndSelection() {
        LinearLayout column = shown(new LinearLayout(activity));
        PayItemView item = new PayItemView(activity);
        ElreVanVipItemView vip = new ElreVanVipItemView(activity);
        VerticalLine vertical = new VerticalLine(activity);
        HorizontalLine horizontal = new HorizontalLine(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        for (View v : new View[]{item, vip, horizontal, vertical}) {
            column.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // iconRes is added to the JSON at run time from the drawable's resource id, which Gson
        // reads as a plain number.
        item.setPayItemVo(new Gson().fromJson("{title:'月度会员',price:'18',oriPrice:'30',checked:true,iconRes:" + R.drawable.icon_wx_pay + "}", PayItemVo.class));
        vip.setPayItemVo(new Gson().fromJson("{title:'年度会员',price:'98',oriPrice:'198',vipDays:'365'}", ZWVipPayItemVo.class));
        vip.setViewShowStatus(1);
        idle();

        // The original price gets a ¥ prefix and a strike-through paint flag. The vip view labels
        // its price 原价 and turns vipDays 365 into the validity text.
        assertEquals("¥30", item.oriPriceView.getText().toString());
        assertTrue((item.oriPriceView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("原价:198", vip.oriPrice.getText().toString());
        assertEquals("有效期:365天", vip.validTime.getText().toString());
        assertEquals(View.VISIBLE, vip.selectLabel.getVisibility());
        assertEquals(Color.WHITE, vip.title.getCurrentTextColor());
        // A null item hides the view but keeps its space: INVISIBLE, not GONE.
        item.setPayItemVo(null);
        assertEquals(View.INVISIBLE, item.getVisibility());
        // Both dividers come out one pixel thick even though they were added with WRAP_CONTENT.
        assertEquals(1, vertical.getWidth());
        assertEquals(1, horizontal.getHeight());
    }

    @Test
    public void numberTextAndTriangleDrawWithTheirAttributes() {
        // The ntv_typeface value medium selects the shared NUMBER_FONT_MEDIUM. A null attribute
        // set falls back to NUMBER_FONT_NORMAL. Both are checked by identity.
        assertSame(HQCHApplication.NUMBER_FONT_MEDIUM, new NumberTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ntv_typeface, "medium").build()).getPaint().getTypeface());
        assertSame(HQCHApplication.NUMBER_FONT_NORMAL, new NumberTextView(activity, null).getPaint().getTypeface());

        TriangleView down = new TriangleView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tv_color, "#ff0000ff").addAttribute(R.attr.tv_direction, "down").build());
        int exactly40 = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        down.measure(exactly40, exactly40);
        down.layout(0, 0, 40, 40);
        Bitmap pixels = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        down.draw(new Canvas(pixels));
        // Pointing down, the triangle has its wide edge at the top: (20, 4) near the top middle is
        // filled blue, and the bottom-left corner (4, 36) stays transparent.
        assertEquals(0xff0000ff, pixels.getPixel(20, 4));
        assertEquals(0, pixels.getPixel(4, 36));
        // redrawn at half the size, no part of the first triangle stays
        int exactly20 = View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY);
        down.measure(exactly20, exactly20);
        down.layout(0, 0, 20, 20);
        pixels.eraseColor(0);
        down.draw(new Canvas(pixels));
        // At 20 pixels the same shape fills (10, 2), while (30, 2), which the 40-pixel triangle
        // covered, stays clear. So nothing sized for 40 pixels is drawn again.
        assertEquals(0xff0000ff, pixels.getPixel(10, 2));
        assertEquals(0, pixels.getPixel(30, 2));
        // With no size given, the width falls back to the dp_12 dimension.
        down.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.dp_12), down.getMeasuredWidth());
    }

    @Test
    public void nestedListGrowsToItsContentAndAsksForMoreAtTheEnd() {
        PullDownListViewOnNestedScroll list = new PullDownListViewOnNestedScroll(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(30, "星运资讯")));
        list.setOnFootRefreshListener(() -> reported.add("more"));
        NestedScrollView scroll = new NestedScrollView(activity);
        scroll.addView(list);
        shown(scroll);

        // Inside a NestedScrollView the list grows tall enough to lay out all 30 rows at once,
        // plus one further child, which makes 31.
        assertEquals(31, list.getChildCount());
        // Starting a vertical nested scroll succeeds because the NestedScrollView accepts it as
        // the parent.
        assertTrue(list.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertTrue(list.hasNestedScrollingParent());

        // With the end in view, an idle scroll state asks for more and shows footLoading. While
        // loading, a second idle asks nothing until onFootRefreshComplete.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("more"), reported);
        assertEquals(View.VISIBLE, list.footLoading.getVisibility());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("asked again while loading", 1, reported.size());
        list.onFootRefreshComplete();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("more", "more"), reported);
        // setFootCanLoad(false) shows footNotNext and stops any further requests.
        list.setFootCanLoad(false);
        assertEquals(View.VISIBLE, list.footNotNext.getVisibility());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, reported.size());
    }
}

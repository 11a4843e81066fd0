/*
 * Robolectric tests of the shop home, with one local cloud server per class and a fresh process
 * logged in as member 1001 before each test. One test taps a series image and a brand row and
 * checks the brand detail screen each opens. The other two feed JSON-built items straight into the
 * series and brand adapters and bind views by hand. They check how long titles and infos are cut,
 * that a series image gets loaded, and that a reused brand row is cleared.
 */
package com.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.shop.detail.ShopDetailActivity;
import com.activity.shop.home.BrandItemAdapter;
import com.activity.shop.home.newBrandAdapter;
import com.http.JsonUtil;
import com.sansheng.model.Brand;
import com.sansheng.model.Jplist;
import com.talvarel.sansheng.Driver;
import com.talvarel.sansheng.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    /**
     * The server is started once for the class, unlike the balance tests, while the process is
     * still reset before each test.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("cloud.base", CloudServer.start());
    }

    @Before
    public void logIn() throws Exception {
        Driver.freshProcess();
        // Only the user id is stored; no password is needed for these screens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("host_userid", "1001").commit();
    }

    /** The shop home shows the series pages and the brands; a series item and a brand row open their brand. */
    @Test
    public void seriesAndBrandsOpenTheirBrand() {
        Driver d = Driver.start(ShopActivity.class);
        assertTrue(d.texts(), d.texts().contains("[Tv_Introduce] 康源\n[Tv_Introduce_Detail] 保健系列\n"));
        assertTrue(d.texts().contains("全部品牌\n[tv_BrandTitle] 康源\n[tv_Des] 保健系列\n[tv_BrandTitle] 雅颜\n"));

        ((View) d.view("康源").getParent()).findViewById(R.id.Img_Row_1).performClick();
        // settle lets the queued click work and activity start run before the top activity is
        // checked.
        d.settle();
        assertEquals(ShopDetailActivity.class, d.top().getClass());
        assertEquals("康源 保健系列", d.text("tv_BrandName") + " " + d.text("tv_BrandInfo"));

        d.click("Btn_Back").click("雅颜");
        assertEquals("雅颜 个人护理系列", d.text("tv_BrandName") + " " + d.text("tv_BrandInfo"));
    }

    /** A series page cuts a title longer than 12 and an info longer than 40 (trimmed), adding "...". */
    @Test
    public void seriesPageShortensTitleAndInfo() {
        Driver d = Driver.start(ShopActivity.class);
        // Item X's title has 14 characters and its info is filled in below. Item Y's title has 13
        // characters with its spaces, but 9 once trimmed.
        String json = "{\"l\":[{\"id\":\"X\",\"title\":\"一二三四五六七八九十壹贰叁肆\",\"info\":\"%s\"},"
                + "{\"id\":\"Y\",\"title\":\"  十个字的品牌名称啊  \",\"info\":\"short\"}]}";
        char[] info = new char[50];
        // 50 'i's, ten over the info limit of 40.
        Arrays.fill(info, 'i');
        List<Jplist> items = JsonUtil.json2ObList(String.format(json, new String(info)), "l", Jplist.class);
        BrandItemAdapter adapter = new BrandItemAdapter((ShopActivity) d.top());
        View page = d.top().getLayoutInflater().inflate(R.layout.layout_shop_series_item, null);
        // Two pages: page 0 holds both items and page 1 only item Y, so bindView(page, 1) shows Y
        // in the first slot.
        adapter.setBrands(Arrays.asList(items, Collections.singletonList(items.get(1))));
        adapter.bindView(page, 0);
        // 14 characters is over the limit of 12, so the first 12 are kept and "..." added; the
        // info likewise keeps 40 of its 50.
        assertEquals("一二三四五六七八九十壹贰...", ((TextView) page.findViewById(R.id.Tv_Introduce)).getText().toString());
        assertEquals(new String(info, 0, 40) + "...", ((TextView) page.findViewById(R.id.Tv_Introduce_Detail)).getText().toString());
        adapter.bindView(page, 1);
        // Y's trimmed title is 9 characters, under 12, so it is shown whole with its spaces.
        assertEquals("  十个字的品牌名称啊  ", ((TextView) page.findViewById(R.id.Tv_Introduce)).getText().toString());
    }

    /** The first series slot shows the big image; a reused brand row without name or info shows none. */
    @Test
    public void seriesImageAndBrandRowWithoutText() {
        Driver d = Driver.start(ShopActivity.class);
        ShopActivity shop = (ShopActivity) d.top();
        // The image address points at the local server, so the image can be fetched during the
        // test.
        List<Jplist> items = JsonUtil.json2ObList("{\"l\":[{\"id\":\"X\",\"bimg\":\"" + System.getProperty("cloud.base")
                + "/img/X.png\"}]}", "l", Jplist.class);
        BrandItemAdapter series = new BrandItemAdapter(shop);
        View page = shop.getLayoutInflater().inflate(R.layout.layout_shop_series_item, null);
        series.setBrands(Collections.singletonList(items));
        series.bindView(page, 0);
        // settle lets the queued image loading run before the drawable is checked.
        d.settle();
        assertNotNull(((ImageView) page.findViewById(R.id.Img_Row_1)).getDrawable());
        newBrandAdapter brands = new newBrandAdapter(shop);
        brands.setBrands(JsonUtil.json2ObList("{\"l\":[{\"brandName\":\"A\",\"brandinfo\":\"a\"},{\"id\":\"Y\"}]}", "l", Brand.class));
        // Row 1 reuses the view bound for row 0. Item Y has neither brandName nor brandinfo, so
        // both fields must come back empty rather than keep "A" and "a".
        View row = brands.getView(1, brands.getView(0, null, null), null);
        assertEquals("|", ((TextView) row.findViewById(R.id.tv_BrandTitle)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_Des)).getText());
    }
}

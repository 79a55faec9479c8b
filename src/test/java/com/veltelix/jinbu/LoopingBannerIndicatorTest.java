package com.veltelix.jinbu;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.ViewPager;

import com.dalritix.util.network.model.Banner;
import com.veltelix.jinbu.adapter.BannerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The indicator shows the real banner of BannerRepo's looping list (a copy at each end). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoopingBannerIndicatorTest {

    @Test
    public void endCopiesShowTheBannerTheyMirror() {
        Application app = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(app);
        BannerAdapter adapter = new BannerAdapter(app);
        pager.setAdapter(adapter);
        LoopingBannerIndicator indicator = new LoopingBannerIndicator(app);
        // As BannerPresenter does: the indicator is set before the adapter is told of the list.
        indicator.setViewPager(pager);
        adapter.setList(new ArrayList<Banner.Result>(Collections.nCopies(5, (Banner.Result) null)));
        adapter.notifyAdapter();

        assertEquals(3, indicator.getRealCount());
        int[] expected = {2, 0, 1, 2, 0};
        for (int page = 0; page < 5; page++) {
            pager.setCurrentItem(page, false);
            assertEquals("page " + page, expected[page], indicator.getRealPosition());
        }

        // A single banner comes without copies.
        adapter.setList(new ArrayList<Banner.Result>(Collections.nCopies(1, (Banner.Result) null)));
        adapter.notifyAdapter();
        pager.setCurrentItem(0, false);
        assertEquals(1, indicator.getRealCount());
        assertEquals(0, indicator.getRealPosition());
    }
}

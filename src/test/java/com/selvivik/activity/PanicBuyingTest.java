package com.selvivik.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.activity.panic_buying.PanicBuyingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 53: the panic-buying page of an advert shows the advert's goods with its price. */
@RunWith(ShopTestRunner.class)
public class PanicBuyingTest {

    @Test
    public void advertGoodsIsShownWithItsDetails() throws Exception {
        OldScreens.freshStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanicBuyingMainActivity.class)
                .putExtra("advId", "A200").putExtra("activityDesc", "限时抢购").putExtra("type", "adv_Procuct");
        final PanicBuyingMainActivity page = Robolectric.buildActivity(PanicBuyingMainActivity.class, intent).setup().get();
        final View content = page.findViewById(R.id.sc_product_detail);
        OldScreens.await(() -> content.getVisibility() == View.VISIBLE);

        assertEquals("不粘炒锅", ((TextView) page.findViewById(R.id.tv_product_detail_name)).getText().toString());
        assertEquals("129元", ((TextView) page.findViewById(R.id.tv_product_detail_ugo_price)).getText().toString());
    }
}

/*
 * Reviews order 5 from the 待评价 list. The detail's 去评价 is checked only for the order_no it passes
 * on. The review itself is then made from the list row with stars, words and one picture, and the
 * last server comment is checked.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavozo.freshmall.standin.ShopApi;
import com.quavozo.freshmall.ui.EvaluateActivity;
import com.quavozo.freshmall.ui.OrderDetailActivity;
import com.quavozo.freshmall.ui.OrderManageActivity;

import java.util.List;

import org.junit.Test;

/** J58: reviewing a received order (stars, words, a picture), offered in the detail and the list. */
public class J58ReviewOrderTest extends OrderTestBase {
    @Test
    public void reviewFromDetailAndList() throws Exception {
        OrderManageActivity orders = fromPerson("待评价");
        View row = row(page(orders), null, "订单号：201600000005");
        row.performClick();
        OrderDetailActivity detail = next(null);
        shown(detail, "去评价");
        tap(detail, "去评价");
        // From the detail, only the order_no handed to the next screen is checked.
        assertEquals("201600000005", next(null).getIntent().getStringExtra("order_no"));

        tap(row, "去评价");
        EvaluateActivity review = next(null);
        // Child 2 of the rating view is the third star, stored as point 3.
        review.mRatingView.getChildAt(2).performClick();
        review.mPublishContent.setText("土豆很面");
        // Adds one picture to the grid, which the server comment counts as one photo.
        pickPicture(review, review.mGridLayout);
        review.mSubmitEvaluate.performClick();
        // Once submitted, the order leaves the 待评价 list, which then shows the empty message.
        shown(orders, "暂无相关订单，去分类看看吧");
        List<ShopApi.Comment> comments = server.area(ShopApi.class).comments;
        ShopApi.Comment last = comments.get(comments.size() - 1);
        // Goods 104, three points, the words and one photo, joined into one string.
        assertEquals("104 3 土豆很面 1", last.goods_id + " " + last.point + " " + last.contents + " " + last.photo.size());
    }
}

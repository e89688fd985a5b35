/*
 * Exercises shared custom widgets directly in a bare Activity: the dialog builder, the nested
 * radio group, the struck-through price text, the looping banner, the zoomable image view, two
 * pull-to-refresh views, the pinned-header expandable list and the dashed line. Drawing is
 * captured by Canvas subclasses that record calls instead of painting. Callbacks are collected
 * into lists and compared with exact expected values. Touch input comes from hand-built
 * MotionEvents, and time from Robolectric's main looper, so each test controls every input the
 * widget sees.
 */
package com.selvivik.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.widget.dialog.DialogButtonListener;
import com.selvivik.widget.photoView.ImageViewTouchBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedWidgetsTest {

    @Test
    public void dialogButtonsReachTheListenerAndAButtonWithoutTextIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<String>();
        AlertDialogBuilder<Integer> builder = new AlertDialogBuilder<Integer>(activity, R.layout.delete_order_ios_dialog);
        builder.setButtonListener(new DialogButtonListener() {
            @Override
            public void onRightClick(Dialog dialog, View view) {
                clicks.add("right");
            }

            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                clicks.add("left");
            }
        });
        // show returns the built dialog, so its button views are found on it after the builder's
        // texts have been applied.
        Dialog dialog = builder.setMessage("确认删除此订单？").setLeftButtonText("取消").setRightButtonText("删除").show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        dialog.findViewById(R.id.tv_cancel).performClick();
        // The list order proves that each view reached its own callback: tv_confirm reached
        // onRightClick and tv_cancel reached onNegativeClick.
        assertEquals(Arrays.asList("right", "left"), clicks);

        // Setting the cancel text to null on the dialog that is already showing hides its button
        // at once.
        builder.setCancelText(null);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void aNestedRadioGroupKeepsOneButtonCheckedAcrossItsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NestRadioGroup group = new NestRadioGroup(activity, null);
        final List<Integer> checked = new ArrayList<Integer>();
        group.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup g, int checkedId) {
                checked.add(checkedId);
            }
        });
        RadioButton[] buttons = new RadioButton[3];
        for (int i = 0; i < 3; i++) {
            // Each button sits in its own row, and each row is given the group, so the group can
            // track buttons nested one level below it.
            RadioGroupLineaLayout row = new RadioGroupLineaLayout(activity);
            row.setNestRadioGroup(group);
            buttons[i] = new RadioButton(activity);
            buttons[i].setId(100 + i);
            row.addView(buttons[i]);
            group.addView(row);
        }
        buttons[0].setChecked(true);
        // Checking the third button unchecks the first even though they sit in different rows. The
        // listener sees ids 100 and then 102.
        buttons[2].setChecked(true);
        assertFalse(buttons[0].isChecked());
        assertTrue(buttons[2].isChecked());
        assertEquals(Arrays.asList(100, 102), checked);
    }

    @Test
    public void theCentreLineIsDrawnAcrossTheViewAtItsOwnMiddle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CenterLineTextView price = new CenterLineTextView(activity, null);
        price.setText("199.00");
        // The view is laid out at left 50 and top 20, 100 wide and 40 high. The line is expected
        // in the view's own coordinates, from x 0 to x 100 at y 20, which is half the height, not
        // the top offset.
        price.layout(50, 20, 150, 60);
        final List<Float> line = new ArrayList<Float>();
        // The Canvas subclass records the coordinates of each drawLine call instead of drawing.
        price.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                line.addAll(Arrays.asList(startX, startY, stopX, stopY));
            }
        });
        assertEquals(Arrays.asList(0f, 20f, 100f, 20f), line);
    }

    @Test
    public void aBannerTurnsItsPicturesAgainAfterLeavingAndReenteringTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoopBannerView banner = new LoopBannerView(activity);
        banner.setImages(Arrays.asList(new AdvertisementBean(), new AdvertisementBean()));
        activity.setContentView(banner);
        ViewGroup parent = (ViewGroup) banner.getParent();
        // Removing and re-adding the banner detaches it from the window and attaches it again.
        // After one TURN_DELAY it must move from item 0 to item 1, which shows that its turning
        // restarted.
        parent.removeView(banner);
        parent.addView(banner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoopBannerView.TURN_DELAY));
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void aZoomedWidePictureStaysCentredOnTheAxisWhereItIsShorterThanTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewTouchBase view = new ImageViewTouchBase(activity);
        view.layout(0, 0, 100, 100);
        GradientDrawable picture = new GradientDrawable();
        picture.setSize(200, 50);
        view.setImageDrawable(picture);
        // The picture is 200 by 50 in a 100 by 100 view. After zooming, it is expected to span the
        // full 200 across, but only 50 down. That leaves (100 - 50) / 2 = 25 above and below, so
        // the image keeps top 25 and bottom 75 on the short axis.
        view.zoomTo(2f, 0, 0);
        RectF shown = new RectF(0, 0, 200, 50);
        view.getImageMatrix().mapRect(shown);
        assertEquals(new RectF(0, 25, 200, 75), shown);
    }

    @Test
    public void aPullUpDraggedFarBackDownStartsNoFooterRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshView pull = new PullToRefreshView(activity);
        pull.addView(new ScrollView(activity));
        pull.onFinishInflate();
        final List<String> refreshes = new ArrayList<String>();
        pull.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refreshes.add("footer");
            }
        });
        // The pull direction is set directly. Both events sit at y 1000, which makes the drag end
        // far downward, and the up event must not fire the footer listener.
        pull.pullDirection = PullToRefreshView.PULL_UP_STATE;
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
        assertTrue(refreshes.isEmpty());
    }

    @Test
    public void anUpwardDragAtTheBottomOfTheUserCentreStartsAFooterPull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterPullToRefreshView pull = new UserCenterPullToRefreshView(activity);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(new View(activity));
        pull.addView(scroll);
        // onFinishInflate is called by hand because the views are built in code, and no inflation
        // calls it.
        pull.onFinishInflate();
        // DOWN at y 500 and MOVE to y 400 is an upward drag of 100. The ScrollView's child is
        // empty, so the scroll is already at its bottom and the view must intercept the move.
        pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        assertTrue(pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0)));
    }

    @Test
    public void aTapOnThePinnedHeaderClicksItsGroupNotTheChildRowBeneath() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinnedHeaderExpandableListView list = new PinnedHeaderExpandableListView(activity, null);
        List<Map<String, String>> children = new ArrayList<Map<String, String>>();
        for (int i = 0; i < 20; i++) {
            children.add(Collections.singletonMap("name", "goods " + i));
        }
        list.setAdapter(new SimpleExpandableListAdapter(activity,
                Collections.singletonList(Collections.singletonMap("name", "today")), android.R.layout.simple_list_item_1,
                new String[] {"name"}, new int[] {android.R.id.text1}, Collections.singletonList(children),
                android.R.layout.simple_list_item_1, new String[] {"name"}, new int[] {android.R.id.text1}));
        list.expandGroup(0);
        final List<String> clicks = new ArrayList<String>();
        list.setOnChildClickListener((parent, v, group, child, id) -> clicks.add("child " + child));
        list.setOnGroupClickListener((parent, v, group, id) -> clicks.add("group " + group), false);
        list.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View createGroupView() {
                TextView header = new TextView(activity);
                // The pinned header is 60 pixels high, so a tap at y 10 lands on it.
                header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 60));
                return header;
            }

            @Override
            public void bindGroupHeader(View headerView, int group) {
            }
        });
        activity.setContentView(list);
        // Selecting position 5 scrolls a child row to the top, so the header is pinned over it.
        // The idle lets layout settle before the touch.
        list.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // DOWN and UP at the same point, 50 ms apart, form a tap. The following second of looper
        // time lets any delayed click run, and only the group click may result.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("group 0"), clicks);
    }

    @Test
    public void theDashedLineRunsOnceAcrossTheViewWithNoReturnOverItsGaps() {
        PathEffectView line = new PathEffectView(Robolectric.buildActivity(Activity.class).setup().get());
        // Dashes are 2 on and 2 off on a view 11 wide and 4 high. The path must be a single length
        // of 11, so the gaps come from the dash effect and not from the path doubling back.
        line.setDashStyle(new float[] {2, 2});
        line.measure(View.MeasureSpec.makeMeasureSpec(11, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY));
        final List<Float> lengths = new ArrayList<Float>();
        line.draw(new Canvas(Bitmap.createBitmap(11, 4, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                // Measures each path handed to drawPath instead of drawing it.
                lengths.add(new PathMeasure(path, false).getLength());
            }
        });
        assertEquals(Arrays.asList(11f), lengths);
    }
}

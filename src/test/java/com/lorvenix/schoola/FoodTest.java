/*
 * Checks the food screens: the day list of the week's plan (two days in the seed), the meals and
 * dishes of the picked day, a dish's detail screen, and the nutrition chart opened from the title
 * bar's text button. The dish detail needs a guid in its intent; without one it shows a toast and
 * finishes.
 */
package com.lorvenix.schoola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvenix.activity.school.FoodListActivity;
import com.lorvenix.activity.school.FoodTipActivity;
import com.lorvenix.activity.school.FooddetailActivity;
import com.lorvenix.home.R;
import com.lorvenix.view.HistogramView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Food: the week's plan by day, a dish, and the nutrition guide.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodTest extends SchoolTabTestBase {

	@Test
	public void pickingADayShowsItsMealsAndADishOpensItsDetail() throws Exception {
		logIn("zhangsan", "123456");
		FoodListActivity food = open(FoodListActivity.class, intentFor(FoodListActivity.class));
		final ListView days = (ListView) food.findViewById(R.id.datalist);
		waitFor(() -> days.getAdapter().getCount() == 2);
		// Tuesday is position 1 of the two days; its view is built from the adapter and then
		// clicked directly.
		View tuesday = days.getAdapter().getView(1, null, days);
		assertEquals("TUE", text(tuesday, R.id.data_eng));
		assertEquals("周二", text(tuesday, R.id.data_cha));

		// The meal list is read straight after the click with no wait, so picking a day must fill
		// it at once.
		tuesday.performClick();
		ListView meals = (ListView) food.findViewById(R.id.daylist);
		assertEquals(1, meals.getAdapter().getCount());
		View lunch = meals.getAdapter().getView(0, null, meals);
		assertEquals("午餐 11:30-12:00", text(lunch, R.id.timetx));
		// Dishes are child views inside the meal row, not an adapter list, so they are counted and
		// clicked as children.
		ViewGroup dishes = (ViewGroup) lunch.findViewById(R.id.foodlist);
		assertEquals(2, dishes.getChildCount());
		assertEquals("清蒸鲈鱼", text(dishes.getChildAt(1), R.id.foodname));

		dishes.getChildAt(1).performClick();
		Intent next = waitForStarted(food);
		assertEquals(FooddetailActivity.class.getName(), next.getComponent().getClassName());
		final FooddetailActivity dish = open(FooddetailActivity.class, next);
		// The detail loads from the server, so the test waits for the name before checking the
		// other fields.
		waitFor(() -> "清蒸鲈鱼".equals(text(dish, R.id.foodname)));
		assertEquals("鲈鱼、姜、葱", text(dish, R.id.material));
		assertEquals("鲈鱼蒸八分钟", text(dish, R.id.step));
	}

	@Test
	public void dishWithoutGuidIsRefused() throws Exception {
		logIn("zhangsan", "123456");
		FooddetailActivity dish = open(FooddetailActivity.class, intentFor(FooddetailActivity.class));
		// The toast is read without waiting, so the refusal happens while the screen is being
		// created.
		assertEquals("无法获取菜式详情", ShadowToast.getTextOfLatestToast());
		assertTrue(dish.isFinishing());
	}

	@Test
	public void nutritionGuideDrawsTheChart() throws Exception {
		logIn("zhangsan", "123456");
		FoodListActivity food = open(FoodListActivity.class, intentFor(FoodListActivity.class));
		assertEquals("营养指导", text(food, R.id.right_right_text_bt));
		// click returns the intent that the button started, and the tip screen is built from it.
		FoodTipActivity tip = open(FoodTipActivity.class, click(food, food.findViewById(R.id.right_right_text_bt)));
		ViewGroup chart = (ViewGroup) tip.findViewById(R.id.viewlayout);
		assertEquals(1, chart.getChildCount());
		// The chart is read without waiting, so its ten values are already set while the screen is
		// created.
		assertEquals(10, ((HistogramView) chart.getChildAt(0)).getData().size());
	}
}

/*
 * Tests GridViewExampleActivity and GridItemClickListener. The list shows 17 apps, with the
 * butterfly wallpaper at row 16, and the page that a click opens depends only on the position
 * passed in, not on the row view. A position with no case, such as 17, opens the previously opened
 * link again.
 */
package galsavio.neon_flowers_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridViewExampleActivityTest {
	private static final String STORE = "https://play.google.com/store/apps/details?id=galsavio.";

	@Test
	public void listsSeventeenAppsAndTappingARowOpensItsPage() {
		GridViewExampleActivity grid = Robolectric.buildActivity(GridViewExampleActivity.class).setup().get();
		ListView list = grid.findViewById(R.id.listView1);
		assertEquals(17, list.getAdapter().getCount());
		View row = list.getAdapter().getView(16, null, list);
		assertEquals("3D Butterfly Live Wallpaper", ((TextView) row.findViewById(R.id.txt)).getText().toString());
		assertEquals(R.mipmap.butterfly_icon_1, shadowOf(((android.widget.ImageView) row.findViewById(R.id.img))
				.getDrawable()).getCreatedFromResId());
		// The item id argument is 0 here, and the link still follows position 16.
		list.performItemClick(row, 16, 0);
		assertEquals(STORE + "butterfly_3d_live_wallpaper", shadowOf(grid).getNextStartedActivity().getDataString());
		// The same row view clicked at position 0 opens hungry_monkey_game, so the link is chosen
		// by position.
		list.performItemClick(row, 0, 0);
		assertEquals(STORE + "hungry_monkey_game", shadowOf(grid).getNextStartedActivity().getDataString());
	}

	@Test
	public void aPositionWithNoCaseOpensTheLastLinkAgain() {
		GridViewExampleActivity grid = Robolectric.buildActivity(GridViewExampleActivity.class).setup().get();
		GridItemClickListener listener = new GridItemClickListener(grid);
		// The parent and the view are null and the click still works, since only the position is
		// used; position 3 opens the analog clock page.
		listener.onItemClick(null, null, 3, 0);
		// Takes that first intent off the queue, so the next read returns the one for position 17.
		shadowOf(grid).getNextStartedActivity();
		listener.onItemClick(null, null, 17, 0);
		assertEquals(STORE + "analog_clock_live_wallpaper", shadowOf(grid).getNextStartedActivity().getDataString());
	}
}

package jp.zalleno.android.milkcow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NativeCodeADTest {

	@Test
	public void startShowsEngineLayoutAndLetterboxesTallScreen() throws Exception {
		MilkCow activity = Screen.start().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertSame(activity.getCococs2dxActivityFrameLayout(), content.getChildAt(0));
		assertEquals(0, NativeCodeAD.sharedManager().getMarginW());
		assertEquals(64, NativeCodeAD.sharedManager().getMarginH());
	}
}

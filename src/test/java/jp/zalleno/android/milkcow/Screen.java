package jp.zalleno.android.milkcow;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import jp.maru.mrd.IconContent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: a fresh start of MilkCow, an icon as the SDK hands it, a row's titles,
 * the main looper run, and a view looked up in a window's tree.
 */
class Screen {

	// Robolectric keeps static fields between tests, so the singleton and astStatus start anew here.
	static ActivityController<MilkCow> start() throws Exception {
		// The names must match NativeCodeAD's fields; a rename fails here with
		// NoSuchFieldException.
		for(String name : new String[] { "_instance", "astStatus" }) {
			Field field = NativeCodeAD.class.getDeclaredField(name);
			field.setAccessible(true);
			// The 0 is boxed because Field.set takes an Object and unboxes it into the int field.
			field.set(null, name.equals("astStatus") ? (Object) 0 : null);
		}
		return Robolectric.buildActivity(MilkCow.class).setup();
	}

	static IconContent icon(String title) {
		// A plain white 57x57 bitmap is enough; the tests check only that a drawable is set.
		Bitmap bitmap = Bitmap.createBitmap(57, 57, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return new IconContent(title, bitmap);
	}

	// a row's slots in order: an icon's title, or "-" for a spacer
	static String titles(LinearLayout row) {
		StringBuilder slots = new StringBuilder();
		for(int i = 0; i < row.getChildCount(); i++) {
			TextView text = row.getChildAt(i).findViewById(R.id.icon_text);
			slots.append(i == 0 ? "" : ", ").append(text == null ? "-" : text.getText());
		}
		return "[" + slots + "]";
	}

	static void idle() {
		// Runs what is queued on the main looper, such as UI work posted by a hook.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the first view of that type in the tree
	static <T extends View> T find(View view, Class<T> type) {
		if(type.isInstance(view)) {
			return type.cast(view);
		}
		// Depth first: a parent is checked before its children, and earlier children before later
		// ones.
		for(int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if(found != null) {
				return found;
			}
		}
		return null;
	}
}
